/*
 * Robolectric tests of MainActivity2's ViewPager of WeatherFragment pages: page 0 is the device
 * position, and each place saved as JSON under "listPositions" in "myPrefs" adds one page. page
 * scrolls the pager to an index and fetches its fragment, and loadedPage then waits until the
 * forecast fills dailyArray. Several tests call ForecastCallback.onCompleted directly with JSON
 * from ForecastServer.forecast, after changing its timezone, time or temperature, to check the
 * hour labels, day names and Celsius truncation. Other tests cover the lock and login preferences
 * and the page buttons.
 */
package com.solrivo.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.weather.forecast.ForecastCallback;
import app.weather.forecast.InfoDialog;
import app.weather.forecast.WeatherFragment;

import com.google.gson.JsonObject;
import com.solrivo.weather.BarChart.MyBarChart;
import com.solrivo.weather.stubs.ForecastServer;
import com.viewpagerindicator.CirclePageIndicator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;


import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/** The weather pages and the forecast page against the forecast stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestSupport.DeviceGeocoder.class)
public class WeatherPagesTest {
    /**
     * Index 0 is Monday, matching DayOfWeek.getValue() - 1.
     */
    static final String[] DAYS = {"MON", "TUE", "WED", "THU", "FRI", "SAT", "SUN"};

    @Before
    public void setUp() throws Exception {
        TestSupport.startServers();
        // Two saved places give three pages, counting the device page.
        savePositions("[{\"name\":\"Paris\",\"lat\":48.85,\"lng\":2.35},{\"name\":\"Tokyo\",\"lat\":35.68,\"lng\":139.69}]");
    }

    static void savePositions(String json) {
        // apply() updates the in-memory preferences at once, so the activity built next already
        // sees them.
        TestSupport.app().getSharedPreferences("myPrefs", Context.MODE_PRIVATE).edit().putString("listPositions", json).apply();
    }

    /** The page at index i of the home pager, shown. */
    static WeatherFragment page(MainActivity2 activity, int i) {
        ViewPager pager = activity.findViewById(R.id.vpPager);
        // false skips the scroll animation, so the page is current immediately.
        pager.setCurrentItem(i, false);
        TestSupport.idleUntil(() -> true);
        return (WeatherFragment) pager.getAdapter().instantiateItem(pager, i);
    }

    /** The page at index i of the home pager, once its forecast has been shown. */
    static WeatherFragment loadedPage(MainActivity2 activity, int i) {
        WeatherFragment page = page(activity, i);
        // dailyArray is filled only once the forecast callback has run, so an empty array means
        // the page is not loaded yet.
        TestSupport.idleUntil(() -> page.dailyArray.size() > 0);
        return page;
    }

    @Test
    public void homeShowsTheDevicePageThenOnePagePerSavedPlace() throws Exception {
        ActivityController<MainActivity2> controller = Robolectric.buildActivity(MainActivity2.class).setup();
        ViewPager pager = controller.get().findViewById(R.id.vpPager);
        CirclePageIndicator indicator = controller.get().findViewById(R.id.page_indicator);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, indicator.getCount());
        // The device page has an empty positionName.
        assertEquals("", page(controller.get(), 0).positionName);
        assertEquals("Paris", page(controller.get(), 1).positionName);
        assertEquals("Tokyo", page(controller.get(), 2).positionName);

        // The saved places are rewritten while the activity is paused, and resume rebuilds the
        // pager with four pages, so the list is re-read on resume.
        controller.pause();
        savePositions("[{\"name\":\"Paris\",\"lat\":48.85,\"lng\":2.35},{\"name\":\"Tokyo\",\"lat\":35.68,\"lng\":139.69},"
                + "{\"name\":\"Lima\",\"lat\":-12.05,\"lng\":-77.04}]");
        controller.resume();
        TestSupport.idleUntil(() -> true);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(4, indicator.getCount());
        assertEquals("Lima", page(controller.get(), 3).positionName);
    }

    @Test
    public void savedPlacePageShowsTheForecastOfItsZone() throws Exception {
        MainActivity2 activity = Robolectric.buildActivity(MainActivity2.class).setup().get();
        WeatherFragment page = loadedPage(activity, 2);
        ZoneId zone = ZoneId.of("Etc/GMT-9");
        ZonedDateTime now = ZonedDateTime.now(zone);

        assertEquals("Tokyo", page.marqueeText.getText().toString());
        double fahrenheit = page.weatherJson.get("temperature").getAsDouble();
        assertEquals(ForecastServer.temperature(35.68, now), fahrenheit, 0.5);
        // The cast truncates the converted value; for example, 50 °F gives (50 - 32) * 5 / 9 = 10.
        assertEquals(String.valueOf((int) ((fahrenheit - 32) * 5 / 9)), page.temperatureText.getText().toString());
        assertEquals("°C", page.temperatureLabel.getText().toString());
        // "hh" is the two-digit 12-hour hour, so 15:xx reads "03".
        assertEquals(now.format(DateTimeFormatter.ofPattern("hh", Locale.US)), page.timeText.getText().toString().substring(0, 2));
        assertTrue(page.dateText.getText().toString().contains(String.valueOf(now.getYear())));
        assertEquals(page.weatherJson.get("summary").getAsString(), page.skyText.getText().toString());

        // The first label uses a 12-hour clock with no leading zero: hours 0 and 12 become 12, and
        // 15 becomes 3.
        int hour = now.getHour() % 12 == 0 ? 12 : now.getHour() % 12;
        assertTrue(page.hourTimeViews[0].getText().toString().startsWith(hour + ":00 "));
        for (int i = 1; i < 12; i++) {
            String label = page.hourTimeViews[i].getText().toString();
            // The other eleven labels read like "7:00 p.m", with no dot after the "m".
            assertTrue(label, label.matches("([1-9]|1[0-2]):00 [ap]\\.m"));
        }
        for (int i = 0; i < 7; i++) {
            // Day i is today plus i, wrapped; on a Saturday (index 5), i = 2 gives (5 + 2) % 7 =
            // 0, MON.
            assertEquals(DAYS[(now.getDayOfWeek().getValue() - 1 + i) % 7], page.dayNameViews[i].getText().toString());
            assertEquals(1, page.chartFrame0.getChildCount());
        }
        assertEquals(14, ((MyBarChart) page.barChart).entries.size());
        // The line chart holds 12 entries, the same number as the hour labels.
        assertEquals(12, page.lineChart.getData().getDataSets().get(0).getEntries().size());
        assertTrue(page.speedText.getText().toString().endsWith("km/h"));
    }

    @Test
    public void devicePageShowsTheGeocodedAddress() throws Exception {
        TestSupport.devicePosition(40.4168, -3.7038);
        // DeviceGeocoder is the test's geocoder shadow, and the address set here is what the
        // device page shows.
        TestSupport.DeviceGeocoder.setAddress("Puerta del Sol, Madrid");
        MainActivity2 activity = Robolectric.buildActivity(MainActivity2.class).setup().get();
        WeatherFragment page = loadedPage(activity, 0);
        assertEquals("Puerta del Sol, Madrid", page.marqueeText.getText().toString());
        assertEquals(40.4168, page.latitude, 1e-9);

        // With no addresses for a point at sea, the marquee stays empty while the sky text still
        // comes from the forecast summary.
        TestSupport.devicePosition(0.5, -160.0);
        TestSupport.DeviceGeocoder.addresses.clear();
        WeatherFragment atSea = loadedPage(Robolectric.buildActivity(MainActivity2.class).setup().get(), 0);
        assertEquals("", atSea.marqueeText.getText().toString());
        assertEquals(atSea.weatherJson.get("summary").getAsString(), atSea.skyText.getText().toString());
    }

    /** A zone whose hour is zoneHour now. */
    static String zoneAt(int zoneHour) {
        // The offset is chosen from the current UTC hour, so the returned zone reads zoneHour
        // right now.
        int utcHour = ZonedDateTime.now(ZoneId.of("UTC")).getHour();
        int offset = Math.floorMod(zoneHour - utcHour, 24);
        // floorMod gives 0 to 23, and values above 14 move to -9 to -1, so the offset stays within
        // UTC-12 to UTC+14, the range Etc zones cover. With UTC hour 3 and zoneHour 22, 19 becomes
        // -5, giving "Etc/GMT+5".
        if (offset > 14) {
            offset -= 24;
        }
        // Etc names invert the sign, so a positive offset such as +14 becomes "Etc/GMT-14".
        return offset == 0 ? "UTC" : "Etc/GMT" + (offset > 0 ? "-" : "+") + Math.abs(offset);
    }

    /** A forecast from the stand-in whose zone reads zoneHour now and whose data time reads dataHour on this JVM. */
    static JsonObject forecastAt(int zoneHour, int dataHour) {
        JsonObject json = ForecastServer.forecast(48.85, 2.35, System.currentTimeMillis() / 1000);
        json.addProperty("timezone", zoneAt(zoneHour));
        // The data time is set in the JVM's default zone, keeping today's date and the current
        // minutes, so it can differ from the forecast zone's hour.
        json.getAsJsonObject("currently").addProperty("time",
                ZonedDateTime.now().withHour(dataHour).toEpochSecond());
        return json;
    }

    static String[] hourLabels(WeatherFragment page) {
        String[] labels = new String[12];
        for (int i = 0; i < 12; i++) {
            labels[i] = page.hourTimeViews[i].getText().toString();
        }
        return labels;
    }

    @Test
    public void hourLabelsRollOverAtTwelve() throws Exception {
        MainActivity2 activity = Robolectric.buildActivity(MainActivity2.class).setup().get();
        WeatherFragment page = loadedPage(activity, 1);
        // The labels start at the zone's current hour (10), not at the data time's hour (9). The
        // second case checks that 11 p.m rolls over to 12:00 a.m, and the third that noon reads
        // 12:00 p.m.
        new ForecastCallback(page, 48.85, 2.35).onCompleted(null, forecastAt(10, 9));
        assertEquals("10:00 a.m,11:00 a.m,12:00 p.m,1:00 p.m,2:00 p.m,3:00 p.m,4:00 p.m,5:00 p.m,6:00 p.m,7:00 p.m,8:00 p.m,9:00 p.m",
                String.join(",", hourLabels(page)));
        new ForecastCallback(page, 48.85, 2.35).onCompleted(null, forecastAt(22, 15));
        assertEquals("10:00 p.m,11:00 p.m,12:00 a.m,1:00 a.m,2:00 a.m,3:00 a.m,4:00 a.m,5:00 a.m,6:00 a.m,7:00 a.m,8:00 a.m,9:00 a.m",
                String.join(",", hourLabels(page)));
        new ForecastCallback(page, 48.85, 2.35).onCompleted(null, forecastAt(12, 9));
        assertEquals("12:00 p.m,1:00 p.m,2:00 p.m,3:00 p.m,4:00 p.m,5:00 p.m,6:00 p.m,7:00 p.m,8:00 p.m,9:00 p.m,10:00 p.m,11:00 p.m",
                String.join(",", hourLabels(page)));
    }

    @Test
    public void dayNamesStartAtTodayInTheForecastZone() throws Exception {
        MainActivity2 activity = Robolectric.buildActivity(MainActivity2.class).setup().get();
        WeatherFragment page = loadedPage(activity, 1);
        int utcHour = ZonedDateTime.now(ZoneId.of("UTC")).getHour();
        // Before 12:00 UTC, UTC-12 is still on the previous day; from 12:00, UTC+14 is already on
        // the next day. Either way, the zone's weekday differs from UTC's, which the last
        // assertion checks.
        String zone = utcHour < 12 ? "Etc/GMT+12" : "Etc/GMT-14";
        JsonObject json = ForecastServer.forecast(48.85, 2.35, System.currentTimeMillis() / 1000);
        json.addProperty("timezone", zone);
        new ForecastCallback(page, 48.85, 2.35).onCompleted(null, json);
        int today = ZonedDateTime.now(ZoneId.of(zone)).getDayOfWeek().getValue() - 1;
        for (int i = 0; i < 7; i++) {
            assertEquals(DAYS[(today + i) % 7], page.dayNameViews[i].getText().toString());
        }
        assertTrue(!DAYS[today].equals(DAYS[ZonedDateTime.now(ZoneId.of("UTC")).getDayOfWeek().getValue() - 1]));
    }

    @Test
    public void fahrenheitIsTruncatedTowardZeroInCelsius() throws Exception {
        MainActivity2 activity = Robolectric.buildActivity(MainActivity2.class).setup().get();
        WeatherFragment page = loadedPage(activity, 1);
        JsonObject json = ForecastServer.forecast(48.85, 2.35, System.currentTimeMillis() / 1000);
        // (20 - 32) * 5 / 9 = -6.67, and truncation toward zero gives -6, not -7; 33 °F gives
        // 0.55, shown as 0.
        json.getAsJsonObject("currently").addProperty("temperature", 20.0);
        new ForecastCallback(page, 48.85, 2.35).onCompleted(null, json);
        assertEquals("-6", page.temperatureText.getText().toString());
        json.getAsJsonObject("currently").addProperty("temperature", 33.0);
        new ForecastCallback(page, 48.85, 2.35).onCompleted(null, json);
        assertEquals("0", page.temperatureText.getText().toString());
        // With the unit set to "f", the raw Fahrenheit value and the °F label are shown.
        AppSettings.INSTANCE.setTemperatureUnit(activity, "f");
        new ForecastCallback(page, 48.85, 2.35).onCompleted(null, json);
        assertEquals("33", page.temperatureText.getText().toString());
        assertEquals("°F", page.temperatureLabel.getText().toString());
    }

    @Test
    public void aLockWithoutLoginOpensTheLoginScreen() throws Exception {
        // A lock value with no matching login makes the activity start LoginActivity.
        TestSupport.app().getSharedPreferences("LOCK", Context.MODE_PRIVATE).edit().putInt("lock", 1234).apply();
        ActivityController<MainActivity2> locked = Robolectric.buildActivity(MainActivity2.class).setup();
        Intent started = shadowOf(locked.get()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        // The queue of started activities is drained so that the locked activity's further starts
        // are not seen later.
        while (shadowOf(locked.get()).getNextStartedActivity() != null) {
            // every page of the locked screen asks for the login
        }

        // A login equal to the lock value means no LoginActivity is started.
        TestSupport.app().getSharedPreferences("LOGIN", Context.MODE_PRIVATE).edit().putInt("login", 1234).apply();
        MainActivity2 loggedIn = Robolectric.buildActivity(MainActivity2.class).setup().get();
        for (Intent next; (next = shadowOf(loggedIn).getNextStartedActivity()) != null; ) {
            // Intents without a component are allowed; only LoginActivity is ruled out.
            assertTrue(next.getComponent() == null || !next.getComponent().getClassName().equals(LoginActivity.class.getName()));
        }
    }

    @Test
    public void pageButtonsOpenTheDrawerTheInfoAndTheDevicePage() {
        MainActivity2 activity = Robolectric.buildActivity(MainActivity2.class).setup().get();
        WeatherFragment page = page(activity, 1);
        // This button shows an InfoDialog whose text begins with the app's name.
        page.rateButton.performClick();
        Dialog info = ShadowDialog.getLatestDialog();
        assertTrue(info instanceof InfoDialog && info.isShowing());
        assertTrue(((TextView) info.findViewById(R.id.tv_info)).getText().toString().startsWith("Solrivo Weather"));
        info.findViewById(R.id.btn_close).performClick();
        assertTrue(!info.isShowing());

        // This button moves the pager back to page 0, the device page.
        page.myPosButton.performClick();
        TestSupport.idleUntil(() -> true);
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.vpPager)).getCurrentItem());

        page.getView().findViewById(R.id.iv_drawer).performClick();
        // The drawer opens by animation: 60 steps of 16 ms, about 960 ms, with computeScroll
        // moving it on after each step.
        for (int frame = 0; frame < 60; frame++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            activity.drawerLayout.computeScroll();
        }
        assertTrue(activity.drawerLayout.isDrawerOpen(Gravity.START));
    }
}
