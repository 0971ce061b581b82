/*
 * Stand-in for the places plugin's generated PlaceOptions builder (see PlaceOptions): background
 * colour l, limit e, geocoding types h.
 */
package com.mapbox.mapboxsdk.plugins.places.autocomplete.model;

public class $AutoValue_PlaceOptions {
    public static class a_2 extends PlaceOptions.a_2 {
        public Integer l;
        public Integer e;
        public String h;

        @Override
        public PlaceOptions a(int viewMode) {
            return new PlaceOptions(l, e, h, viewMode);
        }
    }
}
