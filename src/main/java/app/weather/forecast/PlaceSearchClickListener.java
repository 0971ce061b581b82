/*
 * Opens the Places plugin's autocomplete screen when a view is clicked, on behalf of the
 * AddLocation2 object given to the constructor. onClick builds an Intent carrying the access
 * token, card-mode place options and an empty country list, then starts the activity through that
 * object so the result returns with request code 1.
 */
package app.weather.forecast;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.mapbox.mapboxsdk.Mapbox;

import com.mapbox.mapboxsdk.plugins.places.autocomplete.model.PlaceOptions;
import com.mapbox.mapboxsdk.plugins.places.autocomplete.ui.PlaceAutocompleteActivity;
import com.solrivo.weather.AddLocation2;
import com.solrivo.weather.R;

import java.util.ArrayList;

/**
 * Click listener that opens the Place Autocomplete screen of the Places plugin.
 */
public class PlaceSearchClickListener implements View.OnClickListener {

  public final AddLocation2 location;

  public PlaceSearchClickListener(AddLocation2 location) {
    this.location = location;
  }

  @Override
  public void onClick(View v) {
    ArrayList<String> countryList = new ArrayList<String>();
    Intent intent = new Intent();
    // The access token is Mapbox.getAccessToken() when that returns non-null, otherwise the
    // R.string.mapbox_access_token resource.
    intent.putExtra("com.mapbox.mapboxsdk.plugins.places.accessToken",
            Mapbox.getAccessToken() != null ?
                    Mapbox.getAccessToken() : location.getString(R.string.mapbox_access_token));
    PlaceOptions.Builder builder = PlaceOptions.builder();
    int color = Color.parseColor("#EEEEEE");
    builder.backgroundColor(color);
    // Results are capped at 10 and restricted to the "place" geocoding type.
    builder.limit(10);
    builder.geocodingTypes("place");

    intent.putExtra("com.mapbox.mapboxsdk.plugins.places.placeOptions", builder.build(PlaceOptions.MODE_CARDS));
    FragmentActivity activity = location.getActivity();

    // The country list is always empty when it is attached here.
    intent.putStringArrayListExtra("com.mapbox.mapboxsdk.plugins.places.countries", countryList);
    intent.setClass(activity, PlaceAutocompleteActivity.class);
    location.startActivityForResult(intent, 1);
  }

}
