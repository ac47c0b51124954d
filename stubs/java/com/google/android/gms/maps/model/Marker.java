/* Stand-in for Google Play services' map model (see GoogleMap and README). */
package com.google.android.gms.maps.model;

import android.view.View;

import java.util.List;

public final class Marker {
    private final MarkerOptions options;
    private final List<Marker> markers;
    private final View mapView;

    public Marker(MarkerOptions options, List<Marker> markers, View mapView) {
        this.options = options;
        this.markers = markers;
        this.mapView = mapView;
    }

    /**
     * Reads the MarkerOptions given at creation, so later calls to its position() move this marker
     * too, unlike Play services.
     */
    public LatLng getPosition() {
        return options.position;
    }

    public void remove() {
        markers.remove(this);
        mapView.invalidate();
    }
}
