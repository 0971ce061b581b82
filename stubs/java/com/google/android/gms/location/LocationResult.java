/* Stand-in for Play services' LocationResult (see FusedLocationProviderClient): n() the fixes. */
package com.google.android.gms.location;

import android.location.Location;

import java.util.List;

public class LocationResult {
    private final List<Location> locations;

    public LocationResult(List<Location> locations) {
        this.locations = locations;
    }

    public List<Location> n() {
        return locations;
    }
}
