/* Stand-in for Google Play services' Api handle (see README). */
package com.google.android.gms.common.api;

public final class Api {
}
