/*
 * Stand-in for the Mapbox places plugin's PlaceAutocompleteActivity: the served plugin cannot
 * load here, and place search needs Mapbox's servers. A form for the place's name, latitude and
 * longitude, on the background colour of the given PlaceOptions; its search button finishes with
 * RESULT_OK and that place as CarmenFeature JSON, back with RESULT_CANCELED.
 */
package com.mapbox.mapboxsdk.plugins.places.autocomplete.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.gson.JsonObject;
import com.mapbox.api.geocoding.v5.models.CarmenFeature;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.plugins.places.autocomplete.model.PlaceOptions;

public class PlaceAutocompleteActivity extends Activity {
    public EditText nameInput;
    public EditText latitudeInput;
    public EditText longitudeInput;
    public Button searchButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout form = new LinearLayout(this);
        form.setOrientation(LinearLayout.VERTICAL);
        PlaceOptions options = getIntent().getParcelableExtra("com.mapbox.mapboxsdk.plugins.places.placeOptions");
        if (options != null && options.backgroundColor != null) {
            form.setBackgroundColor(options.backgroundColor);
        }
        nameInput = field(form, "Place", InputType.TYPE_CLASS_TEXT);
        int number = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED;
        latitudeInput = field(form, "Latitude", number);
        longitudeInput = field(form, "Longitude", number);
        searchButton = new Button(this);
        searchButton.setText("Search");
        // The plugin searches Mapbox's geocoder as the user types, but this one builds the feature
        // straight from the typed name and coordinates. A blank or non-numeric latitude or
        // longitude makes parseDouble throw NumberFormatException on the click.
        searchButton.setOnClickListener(v -> {
            CarmenFeature feature = CarmenFeature.builder()
                    .placeName(nameInput.getText().toString())
                    .geometry(Point.fromLngLat(Double.parseDouble(longitudeInput.getText().toString()),
                            Double.parseDouble(latitudeInput.getText().toString())))
                    .properties(new JsonObject())
                    .build();
            setResult(RESULT_OK, new Intent().putExtra("com.mapbox.mapboxsdk.plugins.places.carmenfeat", feature.toJson()));
            finish();
        });
        form.addView(searchButton);
        setContentView(form);
    }

    private EditText field(LinearLayout form, String hint, int inputType) {
        EditText input = new EditText(this);
        input.setHint(hint);
        input.setInputType(inputType);
        form.addView(input);
        return input;
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        finish();
    }
}
