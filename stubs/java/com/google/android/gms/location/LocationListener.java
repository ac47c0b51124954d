/* Stand-in for Google Play services' fused location, which this host lacks: it hands on to Android's LocationManager (see README). */
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {
    void onLocationChanged(Location location);
}
