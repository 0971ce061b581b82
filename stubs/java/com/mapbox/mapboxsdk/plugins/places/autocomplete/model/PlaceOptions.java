/*
 * Stand-in for the Mapbox places plugin's PlaceOptions (the served plugin is built on the
 * pre-androidx support library and cannot load here): the options of the place search, built with
 * n() and a(viewMode).
 */
package com.mapbox.mapboxsdk.plugins.places.autocomplete.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PlaceOptions implements Parcelable {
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

    public static a_2 n() {
        return new $AutoValue_PlaceOptions.a_2();
    }

    /** The builder: a(viewMode) builds. */
    public abstract static class a_2 {
        public abstract PlaceOptions a(int viewMode);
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
