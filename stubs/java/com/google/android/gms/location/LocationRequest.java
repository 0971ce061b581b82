/* Stand-in for Play services' LocationRequest (see FusedLocationProviderClient). */
package com.google.android.gms.location;

public class LocationRequest {
    public static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;
    public int priority = PRIORITY_BALANCED_POWER_ACCURACY;
    public long interval = 3600000;
    public long fastestInterval = 600000;

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    /** Interval in ms. */
    public LocationRequest setInterval(long interval) {
        // Unlike Play services, setting the interval here does not also move an unset fastest
        // interval to a sixth of it.
        this.interval = interval;
        return this;
    }

    /** Fastest interval in ms. */
    public LocationRequest setFastestInterval(long fastestInterval) {
        this.fastestInterval = fastestInterval;
        return this;
    }
}
