/*
 * Opens the settings and language screens from the drawer of a MainActivity2 that has Paris saved
 * as its one place. It checks that validate writes every unit to AppSettings, returns to the
 * weather pages and that both the page and a reopened settings screen reflect the stored units. It
 * also checks how WeatherFormat converts forecast values, and that choosing French restarts the
 * activity in French. Positions are saved before the activity is built so that page 1 exists.
 */
package com.solrivo.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import app.weather.forecast.WeatherFragment;

import app.weather.forecast.WeatherFormat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.ZoneId;
import java.time.ZonedDateTime;

/** Settings and language, with the unit helpers they rest on. */
@RunWith(RobolectricTestRunner.class)
public class SettingsLanguageTest {
    MainActivity2 activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServers();
        WeatherPagesTest.savePositions("[{\"name\":\"Paris\",\"lat\":48.85,\"lng\":2.35}]");
        activity = Robolectric.buildActivity(MainActivity2.class).setup().get();
    }

    SettingsFragment openSettings() {
        TestSupport.tapDrawerItem(activity, R.id.nav_settings);
        return (SettingsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
    }

    @Test
    public void validateStoresTheUnitsAndThePageUsesThem() throws Exception {
        SettingsFragment settings = openSettings();
        // Celsius and the 12 hour format are the unset defaults.
        assertTrue(settings.celsiusButton.isChecked() && settings.hour12Button.isChecked());
        settings.fahrenheitButton.performClick();
        settings.hour24Button.performClick();
        // Wind position 3, precipitation position 2 and pressure position 2 store m/s, in and
        // inHg, as the joined string below shows.
        settings.windSpinner.setSelection(3);
        settings.precipSpinner.setSelection(2);
        settings.pressureSpinner.setSelection(2);
        settings.validate.performClick();
        // An always-true condition idles the main looper once, running the posted work such as the
        // switch to the weather pages.
        TestSupport.idleUntil(() -> true);
        Context c = TestSupport.app();
        assertEquals("f,24,m/s,in,inHg", String.join(",", AppSettings.INSTANCE.getTemperatureUnit(c), AppSettings.INSTANCE.getTimeFormat(c), AppSettings.INSTANCE.getWindUnit(c),
                AppSettings.INSTANCE.getPrecipitationUnit(c), AppSettings.INSTANCE.getPressureUnit(c)));
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment) instanceof MainWeatherActivity);

        WeatherFragment page = WeatherPagesTest.loadedPage(activity, 1);
        assertEquals("°F", page.temperatureLabel.getText().toString());
        // In Fahrenheit the shown number is the forecast temperature truncated, with no
        // conversion, because the forecast data is in Fahrenheit.
        assertEquals(String.valueOf(page.weatherJson.get("temperature").getAsInt()), page.temperatureText.getText().toString());
        assertTrue(page.speedText.getText().toString(), page.speedText.getText().toString().endsWith(" m/s"));

        // The reopened screen reads its checked buttons and spinner positions back from the stored
        // units.
        SettingsFragment again = openSettings();
        assertTrue(again.fahrenheitButton.isChecked() && again.hour24Button.isChecked());
        assertEquals(3, again.windSpinner.getSelectedItemPosition());
        assertEquals(2, again.precipSpinner.getSelectedItemPosition());
        assertEquals(2, again.pressureSpinner.getSelectedItemPosition());
    }

    @Test
    public void eachSpinnerPositionStoresItsUnitAndShowsItAgain() {
        // Stored unit for each spinner position. Positions 0 and 2 both store km/h, so both come
        // back at position 2; the same holds for pressure, where 0 and 4 both store mbar and show
        // 4.
        String[] wind = {"km/h", "mph", "km/h", "m/s", "knots", "ft/s"};
        int[] windBack = {2, 1, 2, 3, 4, 5};
        String[] precip = {"in", "mm", "in"};
        String[] pressure = {"mbar", "mmHg", "inHg", "hPa", "mbar"};
        int[] pressureBack = {4, 1, 2, 3, 4};
        for (int i = 0; i < 6; i++) {
            SettingsFragment settings = openSettings();
            settings.windSpinner.setSelection(i);
            // Math.min keeps the shorter spinners on their last item. For i = 5 the test picks
            // wind ft/s, precipitation position 2 (in) and pressure position 4 (mbar).
            settings.precipSpinner.setSelection(Math.min(i, 2));
            settings.pressureSpinner.setSelection(Math.min(i, 4));
            settings.validate.performClick();
            TestSupport.idleUntil(() -> true);
            assertEquals(wind[i], AppSettings.INSTANCE.getWindUnit(activity));
            assertEquals(precip[Math.min(i, 2)], AppSettings.INSTANCE.getPrecipitationUnit(activity));
            assertEquals(pressure[Math.min(i, 4)], AppSettings.INSTANCE.getPressureUnit(activity));
            SettingsFragment shown = openSettings();
            assertEquals(windBack[i], shown.windSpinner.getSelectedItemPosition());
            // Precipitation shows 1 for mm and 2 otherwise, so "in" stored from position 0 returns
            // at 2.
            assertEquals(precip[Math.min(i, 2)].equals("mm") ? 1 : 2, shown.precipSpinner.getSelectedItemPosition());
            assertEquals(pressureBack[Math.min(i, 4)], shown.pressureSpinner.getSelectedItemPosition());
            // Leaves the reopened settings screen before the next round opens it again.
            activity.onBackPressed();
        }
    }

    @Test
    public void unitTextsConvertFromTheForecastUnits() {
        // Forecast values are in mph, mbar and in/h. For example, 10 mph becomes 16.09 km/h and
        // 4.47 m/s, 1000 mbar becomes 750.06 mmHg and 29.53 inHg, and 0.1 in/h becomes 2.54 mm/h.
        String[][] wind = {{"mph", "10 mph"}, {"km/h", "16.09 km/h"}, {"m/s", "4.47 m/s"}, {"knots", "8.69 knots"}, {"ft/s", "14.67 ft/s"}};
        for (String[] unit : wind) {
            AppSettings.INSTANCE.setWindUnit(activity, unit[0]);
            assertEquals(unit[1], WeatherFormat.windSpeed(activity, 10));
        }
        String[][] pressure = {{"mbar", "1000 mbar"}, {"hPa", "1000 hPa"}, {"mmHg", "750.06 mmHg"}, {"inHg", "29.53 inHg"}};
        for (String[] unit : pressure) {
            AppSettings.INSTANCE.setPressureUnit(activity, unit[0]);
            assertEquals(unit[1], WeatherFormat.pressure(activity, 1000));
        }
        AppSettings.INSTANCE.setPrecipitationUnit(activity, "mm");
        assertEquals("2.54 mm/h", WeatherFormat.precipitation(activity, 0.1));
        AppSettings.INSTANCE.setPrecipitationUnit(activity, "in");
        assertEquals("0.1 in/h", WeatherFormat.precipitation(activity, 0.1));
        // Equal constant states show the "clear-night" key maps to the clear_night drawable
        // resource.
        assertEquals(activity.getResources().getDrawable(R.drawable.clear_night).getConstantState(),
                WeatherFormat.icon(activity, "clear-night").getConstantState());
    }

    @Test
    public void choosingFrenchRestartsInFrench() throws Exception {
        TestSupport.tapDrawerItem(activity, R.id.nav_language);
        LanguageFragment2 language = (LanguageFragment2) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        assertTrue(language.englishButton.isChecked());
        // Drains earlier starts so the null check below sees only what the language button does.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // the location permission request of the first page
        }
        language.englishButton.performClick();
        language.changeLangButton.performClick();
        // Choosing English while English is already set starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());

        language.frenchButton.performClick();
        language.changeLangButton.performClick();
        assertEquals("fr", AppSettings.INSTANCE.getLanguage(activity));
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity2.class.getName(), restart.getComponent().getClassName());
        // The restart clears the old task and finishes this activity.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());
        assertTrue(activity.isFinishing());

        // The activity rebuilt from the restart intent loads French resources, so Sat reads "SAM".
        MainActivity2 french = Robolectric.buildActivity(MainActivity2.class, restart).setup().get();
        assertEquals("SAM", french.getString(R.string.Sat));
        WeatherFragment page = WeatherPagesTest.loadedPage(french, 1);
        String[] days = {"LUN", "MAR", "MER", "JEU", "VEN", "SAM", "DIM"};
        // getValue is 1 for Monday, hence the minus 1; the first day view shows today's name in
        // UTC.
        assertEquals(days[ZonedDateTime.now(ZoneId.of("UTC")).getDayOfWeek().getValue() - 1], page.dayNameViews[0].getText().toString());
    }
}
