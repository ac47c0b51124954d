/* Stand-in for Google Play services' map, whose renderer this host lacks (see GoogleMap and README). */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
