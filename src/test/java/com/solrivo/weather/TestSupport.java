package com.solrivo.weather;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;

import com.solrivo.weather.stubs.ForecastServer;
import com.solrivo.weather.stubs.TranslateServer;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

/** Shared test setup: the two server stand-ins on 127.0.0.1, the device's position, waiting. */
public final class TestSupport {
    /**
     * Static, so every test class in the JVM shares the same two servers and ports.
     */
    private static HttpServer forecast;
    private static HttpServer translate;

    private TestSupport() {
    }

    /** The device's geocoder: every Geocoder the app makes answers with the address set here. */
    @Implements(Geocoder.class)
    public static class DeviceGeocoder {
        /**
         * Shared by every Geocoder instance; setAddress replaces its content.
         */
        public static final List<Address> addresses = new ArrayList<>();

        public static void setAddress(String line) {
            Address address = new Address(Locale.US);
            address.setAddressLine(0, line);
            addresses.clear();
            addresses.add(address);
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // Returns a copy so the app cannot change the shared list.
            return new ArrayList<>(addresses);
        }
    }

    /** Starts the stand-ins once and points the app's settings at them. */
    public static synchronized void startServers() throws Exception {
        if (forecast == null) {
            // Port 0 takes any free port; the real port is read back from the server address.
            forecast = ForecastServer.start(0);
            translate = TranslateServer.start(0);
            // Set only on the first call, so later calls keep the same URLs and ports.
            System.setProperty("forecast.url", "http://127.0.0.1:" + forecast.getAddress().getPort() + "/forecast/");
            System.setProperty("translate.url", "http://127.0.0.1:" + translate.getAddress().getPort() + "/tr.json/");
        }
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** GPS on, location permission granted, a last fix at the given place and its address. */
    public static void devicePosition(double lat, double lng) {
        DeviceGeocoder.setAddress("Near " + lat + ", " + lng);
        // Both permissions are granted so a check for either one passes.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        // Stamped with the current time so the fix reads as recent.
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /** Runs the main looper until the condition holds, for at most 20 s. */
    public static void idleUntil(BooleanSupplier condition) {
        // On reaching the 20 s limit this returns without failing, and the caller's own assertions
        // report the problem.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean() || System.currentTimeMillis() > end) {
                return;
            }
            try {
                // The pause gives other threads time to post their results between idle passes.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Taps a drawer item as a user does: on its row in the NavigationView. */
    public static void tapDrawerItem(MainActivity2 activity, int item) {
        ArrayList<View> found = new ArrayList<>();
        // Matches on the item's title, and the first view with that text is taken.
        activity.navigationView.findViewsWithText(found, activity.navigationView.getMenu().findItem(item).getTitle(),
                View.FIND_VIEWS_WITH_TEXT);
        View row = found.get(0);
        // The text view has no click listener; this climbs to the nearest ancestor that has one,
        // the row.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        // One idle pass runs the fragment change that the tap started.
        idleUntil(() -> true);
    }
}
