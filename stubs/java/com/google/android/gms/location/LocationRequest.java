/* Stand-in for Google Play services' fused location, which this host lacks: it hands on to Android's LocationManager (see README). */
package com.google.android.gms.location;

public class LocationRequest {
    public static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;
    long interval = 3600000L;
    long fastestInterval = 600000L;

    /** Sets the interval between updates. */
    public LocationRequest setInterval(long millis) {
        interval = millis;
        return this;
    }

    /** Sets the fastest interval between updates. */
    public LocationRequest setFastestInterval(long millis) {
        fastestInterval = millis;
        return this;
    }

    /** Every enabled provider serves every priority here. */
    public LocationRequest setPriority(int priority) {
        return this;
    }
}
