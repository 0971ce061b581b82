/*
 * Shows a web map centred on the device's position inside this fragment's WebView.
 * onActivityCreated prepares the WebView and a fused location client, then checks the GPS provider
 * and location permission before asking for the last known fix. A cached fix loads the map at
 * once. Without one, periodic updates start, and their callback loads the map at the first fix and
 * then unregisters itself. Both paths write latitude and longitude.
 */
package app.weather.forecast;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import app.weather.forecast.gps.GpsChecker;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationServices;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.solrivo.weather.R;

public class RadarFragment extends Fragment {
    public WebView webView;
    public FusedLocationProviderClient locationClient;
    public LocationRequest mLocationRequest;
    public LocationCallback locationCallback;
    public double latitude = 0.0;
    public double longitude = 0.0;


    public RadarFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_radar, container, false);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView() returns the layout from onCreateView, which runs before this callback, so the
        // WebView is found in it.
        webView = getView().findViewById(R.id.activity_main_webview);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing URLs
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);

        locationClient = LocationServices.getFusedLocationProviderClient(getActivity());

        mLocationRequest = new LocationRequest();

        mLocationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        // Updates are asked for every 10,000 ms but may arrive as often as every 5,000 ms when
        // other requests supply them.
        mLocationRequest.setInterval(10 * 1000);
        mLocationRequest.setFastestInterval(5 * 1000);


        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                if (locationResult == null) {
                    return;
                }
                // Each non-null location in the batch reloads the page, so when a batch holds
                // several fixes the last one in the list stays shown.
                for (Location location : locationResult.getLocations()) {
                    if (location != null) {
                        latitude = location.getLatitude();
                        longitude = location.getLongitude();

                        // The coordinates are appended with Double.toString, so 59.33 and 18.06
                        // give "@temperature,59.33,18.06,3".
                        webView.loadUrl("https://maps.darksky.net/@temperature," + latitude + "," + longitude + ",3");

                        if (locationClient != null) {
                            // Removing the callback after the first usable fix turns the periodic
                            // request into a one-shot lookup.
                            locationClient.removeLocationUpdates(locationCallback);
                        }
                    }
                }
            }
        };


        //läser av om gps är påslagna
        LocationManager locationManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);

        // Only the GPS provider is checked. When it is off, the status listener does nothing, so
        // this pass loads no map.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            new GpsChecker(getActivity()).turnGpsOn(new GpsChecker.GpsCheckListener() {
                @Override
                public void gpsStatus(boolean isGpsOn) {
                }
            });
        }
       else {
            // The permission request fires only when both fine and coarse access are denied;
            // holding either one goes on to getLastLocation.
            if (androidx.core.content.ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED && androidx.core.content.ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // Request code 1000 identifies this prompt; after asking, this pass loads no map.
                androidx.core.app.ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                        1000);

            } else {

                // The activity-scoped success listener is removed when the activity stops, so a
                // late result does not reach a stopped screen.
                locationClient.getLastLocation().addOnSuccessListener(getActivity(), location -> {
                    if (location != null) {
                        latitude = location.getLatitude();
                        longitude = location.getLongitude();

                        webView.loadUrl("https://maps.darksky.net/@temperature," + latitude + "," + longitude + ",3");

                    } else {
                        // A null Looper delivers the callbacks on the calling thread's looper,
                        // here the main thread.
                        locationClient.requestLocationUpdates(mLocationRequest, locationCallback, null);

                    }

                });

            }
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Updates still waiting for a first fix end with the screen.
        if (locationClient != null) locationClient.removeLocationUpdates(locationCallback);
    }
}
