/*
 * Stand-in for the Mapbox places plugin's PlaceOptions (the served plugin is built on the
 * pre-androidx support library and cannot load here): the options of the place search, built with
 * builder() and build(viewMode).
 */
package com.mapbox.mapboxsdk.plugins.places.autocomplete.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class PlaceOptions implements Parcelable {
    public static final int MODE_CARDS = 2;
    public final Integer backgroundColor;
    public final Integer limit;
    public final String geocodingTypes;
    public final int viewMode;

    PlaceOptions(Integer backgroundColor, Integer limit, String geocodingTypes, int viewMode) {
        this.backgroundColor = backgroundColor;
        this.limit = limit;
        this.geocodingTypes = geocodingTypes;
        this.viewMode = viewMode;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * The plugin's builder offers more options, such as country and language; this one keeps only
     * the background colour, the result limit and the geocoding types.
     */
    public static class Builder {
        private Integer backgroundColor;
        private Integer limit;
        private String geocodingTypes;

        public Builder backgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public Builder limit(int limit) {
            this.limit = limit;
            return this;
        }

        public Builder geocodingTypes(String... types) {
            this.geocodingTypes = TextUtils.join(",", types);
            return this;
        }

        public PlaceOptions build(int viewMode) {
            return new PlaceOptions(backgroundColor, limit, geocodingTypes, viewMode);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeValue(backgroundColor);
        out.writeValue(limit);
        out.writeString(geocodingTypes);
        out.writeInt(viewMode);
    }

    public static final Creator<PlaceOptions> CREATOR = new Creator<PlaceOptions>() {
        @Override
        public PlaceOptions createFromParcel(Parcel in) {
            ClassLoader loader = PlaceOptions.class.getClassLoader();
            return new PlaceOptions((Integer) in.readValue(loader), (Integer) in.readValue(loader),
                    in.readString(), in.readInt());
        }

        @Override
        public PlaceOptions[] newArray(int size) {
            return new PlaceOptions[size];
        }
    };
}
