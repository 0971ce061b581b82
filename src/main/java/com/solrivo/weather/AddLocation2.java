/*
 * Keeps a user-built list of places as JSON under "listPositions" in the "myPrefs" preferences and
 * shows it in a RecyclerView. onActivityCreated loads the list, builds the adapter over it, and
 * hands this fragment to the search button's PlaceSearchClickListener. onActivityResult appends
 * the place returned by the search, rewrites the whole JSON, refreshes the adapter and then closes
 * the screen. It relies on prefs, gson, prefsEditor and positionAdapter having been set in
 * onActivityCreated first.
 */
package com.solrivo.weather;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mapbox.api.geocoding.v5.models.CarmenFeature;
import app.weather.forecast.PlaceSearchClickListener;
import app.weather.location.PositionAdapter;

import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.Mapbox;
import com.solrivo.weather.Model.Position;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class AddLocation2 extends Fragment {

    public RecyclerView recyclerView;
    public PositionAdapter positionAdapter;
    public ArrayList<Position> positions;
    public SharedPreferences prefs;
    /**
     * One editor is created in onActivityCreated and reused for every save.
     */
    public SharedPreferences.Editor prefsEditor;
    public Gson gson;

    /** Handed to the adapter, so that a row's delete button reaches this screen's list and prefs. */
    public static class PositionDeleteListener implements PositionAdapter.PositionClickListener {
        public final AddLocation2 addLocation;

        public PositionDeleteListener(AddLocation2 addLocation) {
            this.addLocation = addLocation;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @androidx.annotation.Nullable Intent data) {
        // Only request code 1 with RESULT_OK (-1) is handled. Any other result leaves both the
        // list and the stored JSON unchanged.
        if (resultCode == -1 && requestCode == 1) {
            // Retrieve selected location's CarmenFeature
            CarmenFeature selectedCarmenFeature = CarmenFeature.fromJson(data.getStringExtra("com.mapbox.mapboxsdk.plugins.places.carmenfeat"));
             // The list is already made when the view is created; this keeps it from being null.
             if(positions==null)
                positions=new ArrayList<>();
            CarmenFeature selectedCarmenFeature1 = selectedCarmenFeature;
             // A feature without geometry adds no row, but the list is still saved and refreshed,
             // and the screen is still closed.
             if(selectedCarmenFeature1.geometry()!=null){
                 Position position=new Position();

                 position.setName(selectedCarmenFeature1.placeName());
                 // The Point's latitude() and longitude() become the new row's lat and lng, next
                 // to the place name from placeName().
                 position.setLat(((Point) selectedCarmenFeature1.geometry()).latitude());
                 position.setLng(((Point) selectedCarmenFeature1.geometry()).longitude());
                 positions.add(position);

            }
             // The whole list is serialized each time, so the stored string is replaced rather
             // than appended to.
             String json = gson.toJson(positions);
             // set the json in editor
            prefsEditor.putString("listPositions", json);
             // save in shared prefs
            prefsEditor.apply();
            /* noinspection ConstantConditions */
            positionAdapter.notifyDataSetChanged();
            // The screen is closed by a back press after 500 ms. The null check covers the
            // fragment being detached from its activity during that delay.
            new Handler().postDelayed(() -> {
                if (getActivity() != null) {
                    /* noinspection ConstantConditions */
                    getActivity().onBackPressed();

                }
            }, 500);

        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup container,
                             @androidx.annotation.Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_add_location_2, container, false);
    }

    @Override
    public void onActivityCreated( @androidx.annotation.Nullable  Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        View fab=requireView().findViewById(R.id.fab_location_search);
        // Setup the click listener
        fab.setOnClickListener( new  PlaceSearchClickListener(this));
        prefs = getActivity().getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
        // get the prefs editor
        prefsEditor = prefs.edit();
        gson = new Gson();
        // An empty default string gives back a null list, so an empty one is made in its place.
        String json = prefs.getString("listPositions", "");
        // TypeToken keeps the generic ArrayList<Position> type, so Gson builds Position objects
        // instead of generic maps.
        Type type = new TypeToken<ArrayList<Position>>() {}.getType();
        positions = gson.fromJson(json, type);
        if (positions == null)
            positions = new ArrayList<>();
        recyclerView = requireView().findViewById(R.id.recycler_view);
        positionAdapter=new PositionAdapter(positions);
        // This tells RecyclerView that item changes never resize the view itself, so it can skip a
        // full relayout on updates.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager recyca=new LinearLayoutManager(Mapbox.getApplicationContext());
recyclerView.setLayoutManager(recyca);
        recyclerView.addItemDecoration(new DividerItemDecoration(Mapbox.getApplicationContext(), DividerItemDecoration.VERTICAL));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        recyclerView.setAdapter(positionAdapter);
        // The adapter's listener gets a PositionDeleteListener bound to this fragment. The empty
        // anonymous body adds nothing to that class.
        positionAdapter.listener=new PositionDeleteListener(this) {
        };
    }
}
