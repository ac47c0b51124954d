/* Stand-in for Google Play services' map model (see GoogleMap and README). */
package com.google.android.gms.maps.model;

/** The map draws every marker alike, so the descriptor carries nothing. */
public final class BitmapDescriptor {
}
