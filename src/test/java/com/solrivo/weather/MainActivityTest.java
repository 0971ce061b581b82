/*
 * Robolectric tests that run the classic MainActivity against the TestSupport servers, with the
 * device placed at 40.4168, -3.7038. They check the screen it builds from the forecast, how its
 * drawer items start other screens or post a notification, and how AddLocation and a stored lock
 * feed into it. Most tests first wait until dailyData fills, which marks a finished fetch, and
 * refetch uses pause and resume to force another.
 */
package com.solrivo.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.widget.ListView;
import android.widget.TextView;

import com.solrivo.weather.stubs.ForecastServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/** The classic main screen, choosing a country, the notification and about. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestSupport.DeviceGeocoder.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServers();
        TestSupport.devicePosition(40.4168, -3.7038);
    }

    /**
     * Builds and sets up a MainActivity, then idles until the daily forecast has arrived.
     */
    static MainActivity loaded() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.idleUntil(() -> activity.dailyData.size() > 0);
        return activity;
    }

    /**
     * Empties earlier started intents, fires the drawer item, and returns what it started, or
     * null.
     */
    static Intent started(MainActivity activity, int item) {
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // what an earlier item started
        }
        activity.navigationView.getMenu().performIdentifierAction(item, 0);
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Implicit intents such as the share chooser have no component, so their action names them.
     */
    static String name(Intent intent) {
        return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction();
    }

    @Test
    public void showsTheForecastOfTheDevicePosition() {
        MainActivity activity = loaded();
        // The forecast URL carries the device coordinates exactly as given.
        assertTrue(activity.forecastUrl.contains("/40.4168,-3.7038?"));
        assertEquals(new SimpleDateFormat("EEE, MMM dd yyyy", Locale.US).format(new Date()), activity.dateView.getText().toString());
        double fahrenheit = activity.currentlyData.get("temperature").getAsDouble();
        // Fahrenheit from the feed becomes whole Celsius by truncation: 50 gives 10, and 30 gives
        // -1, cut from -1.11 toward zero.
        assertEquals(String.valueOf((int) ((fahrenheit - 32) * 5 / 9)), activity.temperatureView.getText().toString());
        assertEquals(activity.currentlyData.get("summary").getAsString(), activity.skyView.getText().toString());
        // The place line ends with Near and the device coordinates.
        assertTrue(activity.marqueeView.getText().toString().endsWith("Near 40.4168, -3.7038"));
        int hour = ZonedDateTime.now().getHour();
        // Hour labels use a twelve-hour clock where 0 and 12 both read 12: hour 13 gives 1:00 p.m,
        // hour 0 gives 12:00 a.m.
        assertEquals((hour % 12 == 0 ? 12 : hour % 12) + ":00 " + (hour >= 12 ? "p.m" : "a.m"), activity.hourTimeViews[0].getText().toString());
        String[] days = {"Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun"};
        // getDayOfWeek counts Monday as 1, so this indexes days; on a Saturday, index 5, the third
        // label is days[(5 + 2) % 7], Mon.
        int today = ZonedDateTime.now().getDayOfWeek().getValue() - 1;
        for (int i = 0; i < 7; i++) {
            assertEquals(days[(today + i) % 7], activity.dayLabelViews[i].getText().toString());
        }
        assertEquals(14, activity.barChart.entries.size());

        activity.findViewById(R.id.iv_drawer).performClick();
        // Sixty 16 ms frames, with computeScroll on each, let the drawer's slide settle before it
        // is checked as open.
        for (int frame = 0; frame < 60; frame++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            activity.drawerLayout.computeScroll();
        }
        assertTrue(activity.drawerLayout.isDrawerOpen(Gravity.START));
        // Moving the device and then tapping the my-position button makes the screen fetch again
        // for the new coordinates.
        TestSupport.devicePosition(41.9, 12.5);
        activity.findViewById(R.id.iv_mypos).performClick();
        TestSupport.idleUntil(() -> activity.forecastUrl.contains("/41.9,12.5?"));
        assertTrue(activity.forecastUrl.contains("/41.9,12.5?"));
    }

    @Test
    public void noonAndMidnightReadTwelve() {
        // The default zone is restored in finally so later tests see the real one.
        TimeZone zone = TimeZone.getDefault();
        try {
            for (int hour : new int[]{12, 0}) {
                // The zone from WeatherPagesTest.zoneAt is expected to put the local hour at 12 or
                // 0, so the clock and the first hour label both read 12.
                TimeZone.setDefault(TimeZone.getTimeZone(WeatherPagesTest.zoneAt(hour)));
                MainActivity activity = loaded();
                String period = hour == 12 ? "p.m" : "a.m";
                assertTrue(activity.timeView.getText().toString().matches("12:\\d\\d +" + period));
                assertEquals("12:00 " + period, activity.hourTimeViews[0].getText().toString());
                // The label after noon is 1:00 p.m, not 13:00.
                assertEquals("1:00 " + period, activity.hourTimeViews[1].getText().toString());
            }
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    /** Pauses and resumes the screen, which fetches the forecast again, and waits for it. */
    static void refetch(ActivityController<MainActivity> controller) {
        // Clearing currentlyData lets the wait below tell the new fetch from the old one.
        controller.get().currentlyData = null;
        controller.pause().resume();
        TestSupport.idleUntil(() -> controller.get().currentlyData != null);
    }

    @Test
    public void aFetchAfterTheLanguageScreenShowsFreshValuesOnce() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.idleUntil(() -> controller.get().dailyData.size() > 0);
        started(controller.get(), R.id.language);
        refetch(controller);
        // After a visit to the language screen, the refetch still shows the feed's fresh ozone
        // value.
        assertEquals("Ozone: " + controller.get().currentlyData.get("ozone").getAsString(), controller.get().ozoneView.getText().toString());

        // Twenty-eight lines, the same count the language screen is sent, each set to Translated.
        Intent converted = new Intent(TestSupport.app(), MainActivity.class).putExtra("converted", String.join("\n", Collections.nCopies(28, "Translated")));
        ActivityController<MainActivity> translated = Robolectric.buildActivity(MainActivity.class, converted).setup();
        TestSupport.idleUntil(() -> translated.get().dailyData.size() > 0);
        assertEquals("Translated", translated.get().temperatureView.getText().toString());
        // The translated texts are shown only for the first load; after a refetch the temperature
        // is computed again from the feed.
        refetch(translated);
        double fahrenheit = translated.get().currentlyData.get("temperature").getAsDouble();
        assertEquals(String.valueOf((int) ((fahrenheit - 32) * 5 / 9)), translated.get().temperatureView.getText().toString());
    }

    @Test
    public void drawerItemsStartWhatTheyName() {
        MainActivity activity = loaded();
        assertEquals(Intent.ACTION_CHOOSER, name(started(activity, R.id.share)));
        assertEquals(AddLocation.class.getName(), name(started(activity, R.id.manage)));
        assertEquals(LockScreen.class.getName(), name(started(activity, R.id.lock)));
        assertEquals(AboutActivity.class.getName(), name(started(activity, R.id.about)));
        assertEquals(MainActivity.class.getName(), name(started(activity, R.id.home)));
        Intent language = started(activity, R.id.language);
        assertEquals(LanguageActivity.class.getName(), name(language));
        String[] lines = language.getStringExtra("convert").split("\n");
        assertEquals(28, lines.length);
        assertEquals(activity.marqueeView.getText().toString(), lines[0]);
        assertEquals(activity.dayLabelViews[0].getText().toString(), lines[9]);

        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The about text starts with the app name line and then the version line, as
        // InfoDialog.describe builds it.
        assertTrue(((TextView) about.findViewById(R.id.tv_info)).getText().toString().startsWith("Solrivo Weather\nVersion 1.0"));
    }

    @Test
    public void notificationCarriesTheWeatherOnScreen() {
        MainActivity activity = loaded();
        // -- would mean no temperature is shown yet; the notification must carry the loaded value.
        assertNotEquals("--", activity.temperatureView.getText().toString());
        activity.navigationView.getMenu().performIdentifierAction(R.id.notif, 0);
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is posted under id 1 on channel1, with its text built from the
        // temperature and sky views.
        Notification notification = shadowOf(manager).getNotification(1);
        assertEquals("channel1", notification.getChannelId());
        assertEquals("Weather Alert", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Temparature in your areas is " + activity.temperatureView.getText() + "C & Conditions are " + activity.skyView.getText(),
                notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("SWIPE TO CLEAR", notification.actions[0].title.toString());
        // After everything is cancelled, the status item posts exactly one notification again.
        manager.cancelAll();
        activity.navigationView.getMenu().performIdentifierAction(R.id.status, 0);
        assertEquals(1, shadowOf(manager).size());
    }

    @Test
    public void choosingGermanyShowsItsForecast() {
        AddLocation choose = Robolectric.buildActivity(AddLocation.class).setup().get();
        ListView list = choose.findViewById(R.id.listview);
        // Five places are listed; each click stores that place's coordinates as strings in the
        // LATITUDE and LONGITUDE files and starts MainActivity.
        assertEquals(5, list.getAdapter().getCount());
        shadowOf(list).performItemClick(2);
        assertEquals("-7.0926", TestSupport.app().getSharedPreferences("LONGITUDE", Context.MODE_PRIVATE).getString("longitude", ""));
        shadowOf(list).performItemClick(4);
        assertEquals("-3.7492", TestSupport.app().getSharedPreferences("LONGITUDE", Context.MODE_PRIVATE).getString("longitude", ""));
        // Discards the two screens started by the earlier clicks, so the next read gets the third.
        shadowOf(choose).getNextStartedActivity();
        shadowOf(choose).getNextStartedActivity();
        shadowOf(list).performItemClick(1);
        assertEquals("51.1657", TestSupport.app().getSharedPreferences("LATITUDE", Context.MODE_PRIVATE).getString("latitude", ""));
        assertEquals("10.4515", TestSupport.app().getSharedPreferences("LONGITUDE", Context.MODE_PRIVATE).getString("longitude", ""));
        Intent next = shadowOf(choose).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TestSupport.idleUntil(() -> activity.dailyData.size() > 0);
        assertTrue(activity.forecastUrl.contains("/51.1657,10.4515?"));
        // Etc/GMT-1 is one hour ahead of UTC, since such zone names invert the sign; the
        // temperature must match the stub server's value within 0.5.
        assertEquals(ForecastServer.temperature(51.1657, ZonedDateTime.now(ZoneId.of("Etc/GMT-1"))),
                activity.currentlyData.get("temperature").getAsDouble(), 0.5);
    }

    @Test
    public void aLockWithoutLoginOpensTheLoginScreen() {
        TestSupport.app().getSharedPreferences("LOCK", Context.MODE_PRIVATE).edit().putInt("lock", 1234).apply();
        // Only create runs: the redirect to the login screen already happens in onCreate when a
        // lock is stored but no login is.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().get();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
