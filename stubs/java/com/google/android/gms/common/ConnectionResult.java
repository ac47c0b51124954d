/* Stand-in for Google Play services' ConnectionResult (see README). */
package com.google.android.gms.common;

public class ConnectionResult {
}
