/*
 * Opens the places screen from the drawer and runs the place search form as a separate activity,
 * passing its result back by hand. It then checks the search intent's extras, the JSON list stored
 * under "listPositions" in the "myPrefs" preferences, the return to the weather pages and deletion
 * from the list. The search helper drains earlier started activities first, so that the next start
 * read is the one the search button made. Each test starts the servers and builds a fresh, resumed
 * MainActivity2.
 */
package com.solrivo.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mapbox.mapboxsdk.plugins.places.autocomplete.model.PlaceOptions;
import com.mapbox.mapboxsdk.plugins.places.autocomplete.ui.PlaceAutocompleteActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Saved places, added through the place search, listed and deleted. */
@RunWith(RobolectricTestRunner.class)
public class SavedPlacesTest {
    MainActivity2 activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServers();
        activity = Robolectric.buildActivity(MainActivity2.class).setup().get();
    }

    AddLocation2 openPlaces() {
        TestSupport.tapDrawerItem(activity, R.id.nav_location);
        // After the drawer tap the host fragment is the places screen; the cast ties the test to
        // that.
        return (AddLocation2) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
    }

    /** Taps search, fills the place form and sends it back to the screen that asked. */
    ShadowActivity.IntentForResult search(AddLocation2 places, String name, String lat, String lng) {
        // Empties the queue of recorded starts so the read after the click returns the search
        // request.
        while (shadowOf(activity).getNextStartedActivityForResult() != null) {
            // earlier starts, such as the location permission request
        }
        places.getView().findViewById(R.id.fab_location_search).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // The form is built from the request intent so it sees the same extras the places screen
        // sent.
        PlaceAutocompleteActivity form = Robolectric.buildActivity(PlaceAutocompleteActivity.class, request.intent).setup().get();
        form.nameInput.setText(name);
        form.latitudeInput.setText(lat);
        form.longitudeInput.setText(lng);
        form.searchButton.performClick();
        assertTrue(form.isFinishing());
        // Delivering the form's result code and intent against the original request makes the
        // places fragment's onActivityResult run as after a real return.
        shadowOf(activity).receiveResult(request.intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        return request;
    }

    String saved() {
        // An empty string stands for nothing saved yet.
        return TestSupport.app().getSharedPreferences("myPrefs", Context.MODE_PRIVATE).getString("listPositions", "");
    }

    @Test
    public void searchAddsPlacesAndDeleteRemovesThem() {
        AddLocation2 places = openPlaces();
        ShadowActivity.IntentForResult request = search(places, "Oslo", "59.91", "10.75");
        assertEquals(PlaceAutocompleteActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals("YOUR_MAPBOX_ACCESS_TOKEN", request.intent.getStringExtra("com.mapbox.mapboxsdk.plugins.places.accessToken"));
        // The search is configured with a light grey background, a limit of ten results,
        // place-type geocoding and an empty country list.
        PlaceOptions options = request.intent.getParcelableExtra("com.mapbox.mapboxsdk.plugins.places.placeOptions");
        assertEquals(0xFFEEEEEE, (int) options.backgroundColor);
        assertEquals(10, (int) options.limit);
        assertEquals("place", options.geocodingTypes);
        assertEquals(0, request.intent.getStringArrayListExtra("com.mapbox.mapboxsdk.plugins.places.countries").size());
        // Saved places are a JSON array of name, lat and lng objects in the order they were added.
        assertEquals("[{\"name\":\"Oslo\",\"lat\":59.91,\"lng\":10.75}]", saved());
        assertEquals(1, places.positions.size());

        // Advancing the main looper 500 ms lets the delayed switch back to the weather pages run,
        // where the new place is on page 1.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment) instanceof MainWeatherActivity);
        assertEquals("Oslo", WeatherPagesTest.page(activity, 1).positionName);

        // The earlier fragment was replaced by the weather pages, so a new places fragment is
        // fetched.
        places = openPlaces();
        search(places, "Rome", "41.9", "12.5");
        assertEquals("[{\"name\":\"Oslo\",\"lat\":59.91,\"lng\":10.75},{\"name\":\"Rome\",\"lat\":41.9,\"lng\":12.5}]", saved());

        RecyclerView list = places.recyclerView;
        // Measuring and laying out the list makes it create view holders; without this,
        // findViewHolderForAdapterPosition finds none.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals("Rome", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.title)).getText().toString());
        // Deleting row 0 removes Oslo from both the stored JSON and the adapter, leaving Rome.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_delete).performClick();
        assertEquals("[{\"name\":\"Rome\",\"lat\":41.9,\"lng\":12.5}]", saved());
        assertEquals(1, places.positionAdapter.getItemCount());
    }

    @Test
    public void aResultThatIsNotAnOkPlaceChangesNothing() {
        AddLocation2 places = openPlaces();
        search(places, "Oslo", "59.91", "10.75");
        String before = saved();
        Intent feature = new Intent().putExtra("com.mapbox.mapboxsdk.plugins.places.carmenfeat",
                "{\"type\":\"Feature\",\"place_name\":\"Nowhere\",\"geometry\":{\"type\":\"Point\",\"coordinates\":[1.0,2.0]}}");
        // Neither a cancelled result under request code 1 nor an OK result under request code 2
        // adds the feature to the list.
        places.onActivityResult(1, Activity.RESULT_CANCELED, feature);
        places.onActivityResult(2, Activity.RESULT_OK, feature);
        assertEquals(before, saved());
        assertEquals(1, places.positions.size());
    }
}
