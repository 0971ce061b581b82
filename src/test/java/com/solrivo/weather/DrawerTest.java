/*
 * Robolectric tests that drive MainActivity2 through its drawer. Screen items swap the fragment in
 * the nav host and check their menu item, action items start intents, back returns home before
 * leaving, and the radar loads its map from a last or live location fix after asking for GPS and
 * permission. Each test builds its own activity after setUp starts the TestSupport servers, and
 * TestSupport.DeviceGeocoder stands in for the geocoder.
 */
package com.solrivo.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.Gravity;
import android.webkit.WebView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import app.weather.forecast.RadarFragment;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The drawer screen and the radar. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestSupport.DeviceGeocoder.class)
public class DrawerTest {
    /**
     * Set by each test; the helpers below read it, so they only work once it is built.
     */
    MainActivity2 activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServers();
    }

    /**
     * The fragment now in the nav host container, used to tell which screen is shown.
     */
    Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
    }

    void select(int item) {
        TestSupport.tapDrawerItem(activity, item);
    }

    /**
     * Pops the next started intent from the shadow's queue, so each call consumes one and returns
     * null once the queue is empty.
     */
    Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Empties the queue so that a later nextStarted sees only what the next tap starts; the loop
     * body is empty because the condition itself consumes an intent.
     */
    void drain() {
        while (nextStarted() != null) {
            // earlier starts, such as the location permission request
        }
    }

    @Test
    public void drawerItemsSwapScreensAndFireIntents() throws Exception {
        activity = Robolectric.buildActivity(MainActivity2.class).setup().get();
        assertTrue(shown() instanceof MainWeatherActivity);
        assertEquals(R.id.nav_home, activity.navigationView.getCheckedItem().getItemId());
        // The two arrays are parallel: items[i] must show an instance of screens[i], and the loop
        // ends on home so the home screen is up afterwards.
        int[] items = {R.id.nav_location, R.id.nav_radar, R.id.nav_settings, R.id.nav_language, R.id.nav_home};
        Class<?>[] screens = {AddLocation2.class, RadarFragment.class, SettingsFragment.class, LanguageFragment2.class, MainWeatherActivity.class};
        for (int i = 0; i < items.length; i++) {
            activity.drawerLayout.openDrawer(Gravity.START);
            select(items[i]);
            assertTrue(screens[i].isInstance(shown()));
            assertEquals(items[i], activity.navigationView.getCheckedItem().getItemId());
            assertFalse(activity.drawerLayout.isDrawerOpen(Gravity.START));
        }
        Fragment home = shown();
        // Selecting home while home is shown keeps the same fragment instance, checked by
        // identity.
        select(R.id.nav_home);
        assertTrue(home == shown());

        drain();
        select(R.id.nav_share);
        Intent share = nextStarted();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        select(R.id.nav_rate);
        assertEquals("market://details?id=com.solrivo.weather", nextStarted().getData().toString());
        select(R.id.nav_more_apps);
        assertTrue(nextStarted().getData().toString().contains("developer?id="));
        // With no app resolving mail intents, report starts nothing.
        select(R.id.nav_report);
        assertNull(nextStarted());
        Intent mail = new Intent(Intent.ACTION_SENDTO);
        mail.setData(android.net.Uri.parse("mailto:"));
        ResolveInfo mailApp = new ResolveInfo();
        mailApp.activityInfo = new android.content.pm.ActivityInfo();
        mailApp.activityInfo.packageName = "mail.app";
        mailApp.activityInfo.name = "mail.app.Compose";
        // Once a mail app resolves both the mailto SENDTO and the SEND intent, report starts a
        // SEND whose selector carries the mailto data.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(mail, mailApp);
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND), mailApp);
        select(R.id.nav_report);
        Intent report = nextStarted();
        assertEquals(Intent.ACTION_SEND, report.getAction());
        assertEquals("feedback@reports.example", report.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("mailto:", report.getSelector().getData().toString());

        AdView banner = activity.findViewById(R.id.adView);
        // In tests both ads are requested but neither fills: the banner gets no child views and
        // the interstitial never loads.
        assertTrue(banner.lastRequest != null && banner.getChildCount() == 0);
        assertTrue(activity.interstitialAd.lastRequest != null && !activity.interstitialAd.isLoaded());
    }

    @Test
    public void backGoesHomeFirstThenLeaves() {
        activity = Robolectric.buildActivity(MainActivity2.class).setup().get();
        select(R.id.nav_settings);
        // The first back from settings goes home and keeps the activity alive, up navigation is
        // not handled, and only the second back finishes.
        activity.onBackPressed();
        TestSupport.idleUntil(() -> true);
        assertTrue(shown() instanceof MainWeatherActivity);
        assertEquals(R.id.nav_home, activity.navigationView.getCheckedItem().getItemId());
        assertFalse(activity.isFinishing());
        assertFalse(activity.onSupportNavigateUp());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    WebView openRadar() {
        select(R.id.nav_radar);
        return activity.findViewById(R.id.activity_main_webview);
    }

    @Test
    public void radarLoadsTheMapAtTheLastFix() {
        TestSupport.devicePosition(52.52, 13.405);
        activity = Robolectric.buildActivity(MainActivity2.class).setup().get();
        WebView map = openRadar();
        TestSupport.idleUntil(() -> shadowOf(map).getLastLoadedUrl() != null);
        // The map URL carries the last fix's coordinates and zoom level 3.
        assertEquals("https://maps.darksky.net/@temperature,52.52,13.405,3", shadowOf(map).getLastLoadedUrl());
    }

    @Test
    public void radarWaitsForOneLiveFixWithoutALastOne() {
        TestSupport.devicePosition(52.52, 13.405);
        activity = Robolectric.buildActivity(MainActivity2.class).setup().get();
        TestSupport.idleUntil(() -> true);
        LocationManager manager = (LocationManager) TestSupport.app().getSystemService(Context.LOCATION_SERVICE);
        // Clearing the last known GPS location makes the radar wait, so no URL loads until a live
        // fix arrives.
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        WebView map = openRadar();
        assertNull(shadowOf(map).getLastLoadedUrl());
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(48.2);
        fix.setLongitude(16.37);
        shadowOf(manager).simulateLocation(fix);
        TestSupport.idleUntil(() -> shadowOf(map).getLastLoadedUrl() != null);
        assertEquals("https://maps.darksky.net/@temperature,48.2,16.37,3", shadowOf(map).getLastLoadedUrl());
        RadarFragment radar = (RadarFragment) shown();
        // A second fix is ignored: the fragment keeps the first latitude, 48.2.
        fix.setLatitude(1);
        shadowOf(manager).simulateLocation(fix);
        TestSupport.idleUntil(() -> true);
        assertEquals(48.2, radar.latitude, 1e-9);
    }

    @Test
    public void radarAsksForGpsThenForPermission() {
        activity = Robolectric.buildActivity(MainActivity2.class).setup().get();
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // With GPS off, opening the radar starts the location settings for result with code 1001
        // and loads no map.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        drain();
        WebView map = openRadar();
        Intent settings = nextStarted();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());
        assertEquals(1001, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        assertNull(shadowOf(map).getLastLoadedUrl());

        // After GPS is switched on, leaving and reopening the radar moves on to the location
        // permission request, code 1000.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        select(R.id.nav_home);
        drain();
        openRadar();
        assertEquals(1000, shadowOf(activity).getLastRequestedPermission().requestCode);
    }
}
