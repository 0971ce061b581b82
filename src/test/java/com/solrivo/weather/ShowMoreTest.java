/*
 * Opens ShowMoreActivity from a loaded weather page's hourly or daily link, or from a bare intent,
 * and checks the rows its adapters bind. The rows cover temperature, date, wind, moon phase and
 * direction in the units held by AppSettings. openFromPage skips other started activities until it
 * finds the list intent, then lays the list out tall enough that every row has a view holder. bind
 * creates and binds one DailyAdapter row directly, with no activity, to test the moon phase and
 * bearing names.
 */
package com.solrivo.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.weather.forecast.WeatherFragment;
import app.weather.forecast2.DailyAdapter;

import com.google.gson.Gson;
import com.solrivo.weather.Model.Daily;
import com.solrivo.weather.ShowMore.ShowMoreActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.DecimalFormat;

/** "Show more" lists the hourly or daily forecast. */
@RunWith(RobolectricTestRunner.class)
public class ShowMoreTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServers();
        // One saved place, Paris, gives the page at index 1 that openFromPage loads.
        WeatherPagesTest.savePositions("[{\"name\":\"Paris\",\"lat\":48.85,\"lng\":2.35}]");
    }

    /** Opens the list from a loaded page's link and lays it out tall enough for every row. */
    static ShowMoreActivity openFromPage(int link) throws Exception {
        MainActivity2 home = Robolectric.buildActivity(MainActivity2.class).setup().get();
        WeatherFragment page = WeatherPagesTest.loadedPage(home, 1);
        page.getView().findViewById(link).performClick();
        Intent started;
        // Other activities, such as a permission request, may have started first, so they are
        // skipped until the list intent appears.
        do {
            started = shadowOf(home).getNextStartedActivity();
        } while (!started.getComponent().getClassName().equals(ShowMoreActivity.class.getName()));
        ShowMoreActivity list = Robolectric.buildActivity(ShowMoreActivity.class, started).setup().get();
        list.recyclerView.measure(0, 0);
        // A 100000 pixel height lets every row, even the 48 hourly ones, be bound for text().
        list.recyclerView.layout(0, 0, 1080, 100000);
        return list;
    }

    static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void dailyListsEightDaysInCelsius() throws Exception {
        ShowMoreActivity activity = openFromPage(R.id.tv_show_more_daily);
        assertEquals("Paris", ((TextView) activity.findViewById(R.id.tv_position_name)).getText().toString());
        Daily daily = ((DailyAdapter) activity.recyclerView.getAdapter()).daily;
        assertEquals(8, activity.recyclerView.getAdapter().getItemCount());
        double min = daily.getData().get(0).getTemperatureMin(), max = daily.getData().get(0).getTemperatureMax();
        // Daily temperatures are in Fahrenheit and converted then truncated. For example, a
        // minimum of 50 and a maximum of 59 show as "10° ≈ 15°".
        assertEquals((int) ((min - 32) * 5 / 9) + "° ≈ " + (int) ((max - 32) * 5 / 9) + "°", text(activity.recyclerView, 0, R.id.tv_temp));
        assertEquals(daily.getData().get(0).getSummary(), text(activity.recyclerView, 0, R.id.tv_summary));
        assertTrue(text(activity.recyclerView, 0, R.id.tv_date_time).endsWith(", " + java.time.Year.now().getValue()));
        // With no wind unit set, km/h is used.
        assertTrue(text(activity.recyclerView, 0, R.id.tv_wind_speed).endsWith(" km/h"));
    }

    @Test
    public void hourlyListsFortyEightHoursInTheChosenUnits() throws Exception {
        // Settings are written before opening the list so the adapter reads them at bind time.
        AppSettings.INSTANCE.setTemperatureUnit(TestSupport.app(), "f");
        AppSettings.INSTANCE.setTimeFormat(TestSupport.app(), "24");
        AppSettings.INSTANCE.setWindUnit(TestSupport.app(), "knots");
        ShowMoreActivity activity = openFromPage(R.id.tv_show_more_hourly);
        assertEquals(48, activity.recyclerView.getAdapter().getItemCount());
        com.solrivo.weather.Model.DataHourly first = ((app.weather.forecast2.HourlyAdapter) activity.recyclerView.getAdapter()).hourly.getData().get(0);
        assertEquals((int) first.getTemperature() + "°F", text(activity.recyclerView, 0, R.id.tv_temp));
        // In 24 hour format the date reads two-digit hour ":00", two spaces, a three-letter month,
        // a two-digit day and the year.
        assertTrue(text(activity.recyclerView, 0, R.id.tv_date_time).matches("\\d\\d:00  \\w{3} \\d\\d, \\d{4}"));
        // Converts mph to knots with at most two decimals, so 10 mph shows as 8.69.
        assertEquals("Wind speed: " + new DecimalFormat("##.##").format(first.getWindSpeed() * 0.868976) + " knots",
                text(activity.recyclerView, 0, R.id.tv_wind_speed));
        String[] directions = {"N", "NE", "E", "SE", "S", "SW", "W", "NW"};
        // The bearing is divided by 45, rounded and taken mod 8. For example, 350 gives 7.78,
        // which rounds to 8 and then wraps to 0, N.
        assertEquals("Wind direction: " + directions[(int) Math.round(first.getWindBearing() % 360 / 45) % 8],
                text(activity.recyclerView, 0, R.id.tv_wind_direction));
    }

    @Test
    public void nothingLoadedListsNothing() {
        Intent intent = new Intent(TestSupport.app(), ShowMoreActivity.class).putExtra("isDaily", true)
                .putExtra("position_name", "").putExtra("daily", "{}");
        ShowMoreActivity activity = Robolectric.buildActivity(ShowMoreActivity.class, intent).setup().get();
        assertEquals(0, activity.recyclerView.getAdapter().getItemCount());
    }

    /** One day bound with the given moon phase and wind bearing, the moon and direction texts. */
    static String[] bind(double moonPhase, double bearing) {
        // One day with a fixed time; only moon phase and bearing vary between calls.
        String json = "{\"data\":[{\"time\":1765500000,\"summary\":\"Clear\",\"icon\":\"clear-day\",\"moonPhase\":" + moonPhase
                + ",\"windBearing\":" + bearing + "}]}";
        DailyAdapter adapter = new DailyAdapter(TestSupport.app(), new Gson().fromJson(json, Daily.class));
        RecyclerView parent = new RecyclerView(TestSupport.app());
        parent.setLayoutManager(new LinearLayoutManager(TestSupport.app()));
        // The holder is created against a RecyclerView with a layout manager and bound directly at
        // position 0.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(holder, 0);
        return new String[]{((TextView) holder.itemView.findViewById(R.id.tv_moon_phases)).getText().toString(),
                ((TextView) holder.itemView.findViewById(R.id.tv_wind_direction)).getText().toString()};
    }

    @Test
    public void moonPhaseNamesChangeAtTheQuarters() {
        // Exact values 0, 0.25, 0.5 and 0.75 give the named phases; values between them give
        // crescent or gibbous, waxing below 0.5 and waning above it.
        assertEquals("Moon phase: New moon", bind(0, 0)[0]);
        assertEquals("Moon phase: Waxing crescent", bind(0.1, 0)[0]);
        assertEquals("Moon phase: First quarter", bind(0.25, 0)[0]);
        assertEquals("Moon phase: Waxing gibbous", bind(0.3, 0)[0]);
        assertEquals("Moon phase: Full moon", bind(0.5, 0)[0]);
        assertEquals("Moon phase: Waning gibbous", bind(0.6, 0)[0]);
        assertEquals("Moon phase: Last quarter", bind(0.75, 0)[0]);
        assertEquals("Moon phase: Waning crescent", bind(0.9, 0)[0]);
    }

    @Test
    public void bearingRoundsToTheNearestPointAndWrapsAtNorth() {
        // 337 divided by 45 is 7.49, so NW. 113 gives 2.51, which rounds to 3 (SE), while 100
        // gives 2.22, which rounds to 2 (E).
        assertEquals("Wind direction: NW", bind(0, 337)[1]);
        assertEquals("Wind direction: N", bind(0, 350)[1]);
        assertEquals("Wind direction: N", bind(0, 360)[1]);
        assertEquals("Wind direction: E", bind(0, 100)[1]);
        assertEquals("Wind direction: SE", bind(0, 113)[1]);
    }
}
