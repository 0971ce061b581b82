/*
 * Drives the app's main weather screen: it finds coordinates, downloads a forecast as JSON and
 * spreads the result over labels, icons, two line charts and a bar chart. onCreate binds the
 * views, snapshots their layout text as label prefixes with cacheTextViews, and may send the user
 * to LoginActivity. onResume then either fetches for the saved coordinates or goes through the
 * GPS, permission and location steps that end in fetchWeather. fetchWeather stores the
 * "currently", hourly and daily data in fields that every update method reads, so those methods
 * are valid only after a successful response. The screen's texts are sent to LanguageActivity as
 * 28 newline-separated lines, and a "converted" extra in the starting intent is written back into
 * the views by position through restoreFromConvertedText.
 */
package com.solrivo.weather;

import android.Manifest;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationServices;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;
import com.koushikdutta.ion.builder.LoadBuilder;
import com.koushikdutta.ion.future.ResponseFuture;
import app.weather.forecast.gps.GpsChecker;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solrivo.weather.BarChart.MyBarChart;
import app.weather.chart.BarEntryHolder;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MainActivity extends AppCompatActivity {

    /**
     * Written only by restoreFromConvertedText, from slots 17 and 18; none of the forecast update
     * methods touch these two views.
     */
    public TextView rainChanceView, snowChanceView;

    /**
     * hourlyChart gets 12 points, one per hourly entry in whole Celsius degrees; dailyChart gets
     * the 7 daily minimums. Each fetch replaces the data of both.
     */
    public LineChart dailyChart, hourlyChart;

    CharSequence languages[] = {"عربى", "English", "Français", "Deutsche", "Español", "Türkçe"};

    /**
     * Static, so every MainActivity instance shares them, including one started from the Home menu
     * item; onResume overwrites both from the LATITUDE and LONGITUDE preference files each time
     * before use.
     */
    public static double lastLatitude;
    public static double lastLongitude;

    /**
     * Receives two entries per day from buildBarEntries: the maximum and the negated minimum.
     */
    public MyBarChart barChart;
    public TextView marqueeView, dateView, timeView, temperatureView, skyView,
            humidityView, windSpeedView, visibilityArrowView, uvArrowView,
            rainChancesView, snowChancesView;

    /**
     * The update loops index the hourly arrays 0 to 11 and the daily ones 0 to 6, pairing slot i
     * with entry i of hourlyData or dailyData. The forecast must therefore hold at least 12 hourly
     * and 7 daily entries, or JsonArray.get throws.
     */
    public TextView[] hourTimeViews = new TextView[12];
    public ImageView[] hourIconViews = new ImageView[12];
    public ImageView[] dayIconViews = new ImageView[7];

    public TextView[] hourPrecipViews = new TextView[12];

    public TextView[] dayLabelViews = new TextView[7];
    public TextView[] dayPrecipViews = new TextView[7];
    public ImageView weatherIconView, footerWeatherIconView;

    /**
     * Layout text of the hourly and daily views as cacheTextViews found it, index-aligned with the
     * view arrays.
     */
    public String[] hourTimeTexts = new String[12],
            hourPrecipTexts = new String[12];

    public String[] dayLabelTexts = new String[7],
            dayPrecipTexts = new String[7];

    public NotificationManagerCompat notificationManager;
    /**
     * Each successful fetch replaces these three containers. The update methods read keys from
     * them directly, so each expects its key to be present: a missing key makes get return null
     * and the following getAs call throw.
     */
    public JsonObject currentlyData = new JsonObject();
    public JsonArray hourlyData = new JsonArray();
    public JsonArray dailyData = new JsonArray();
    /**
     * Each of these ends up showing a label prefix captured by cacheTextViews followed by the raw
     * value its update method appends.
     */
    public TextView humidityPercentView,
            precipIntensityView, precipProbabilityView, dewPointView,
            cloudCoverView, windGustView, windBearingView,
            visibilityView, ozoneView, uvIndexView;

    /**
     * The fixed text shareWeather sends; it carries no weather data.
     */
    public String shareMessage = "This is my Weather App. Please give it a try!!!";

    /**
     * Last address lookupAddress resolved. A failed lookup leaves it as it was, so the marquee
     * repeats the previous address.
     */
    public String address = "";

    public Intent intent, shareIntent;
    /**
     * The "converted" extra of the starting intent, or null. fetchWeather applies it once more
     * after the first response and then sets it to null.
     */
    public String convertedText;

    public DrawerLayout drawerLayout;
    public NavigationView navigationView;
    public RelativeLayout actionBarLayout;

    public LinearLayout firstBox, secondBox, thirdBox, fourthBox;

    public ActionBarDrawerToggle drawerToggle;

    /**
     * Rebuilt by each fetchWeather call from the coordinates it is given.
     */
    public String forecastUrl;

    public FusedLocationProviderClient locationClient;
    public LocationCallback locationCallback;
    public LocationRequest locationRequest;
    public ProgressDialog loadingDialog;
    public LocationManager locationManager;
    public ScrollView scrollView;

    /**
     * Both files are read with a default of 0 for their int keys, so when neither key is stored
     * both codes are 0 and the check in onCreate does not redirect.
     */
    public SharedPreferences loginPreferences, lockPreferences;
    public int loginCode, lockCode;
    public SharedPreferences.Editor loginEditor;


    /**
     * Snapshots of the top-of-screen views' layout text, taken once in onCreate.
     */
    public String marqueeText;
    public String dateText;
    public String timeText;
    public String temperatureText;
    public String skyText;
    public String humidityText;
    public String windSpeedText;
    public String rainChancesText;
    public String snowChancesText;

    public String rainChanceText;
    public String snowChanceText;

    /**
     * Prefixes for the detail views. They must be read before the first update writes into a view,
     * otherwise the prefix would already contain an old value and each update would stack a new
     * value after it.
     */
    public String humidityPercentText;
    public String precipIntensityText;
    public String precipProbabilityText;
    public String dewPointText;
    public String cloudCoverText;
    public String windGustText;
    public String windBearingText;
    public String visibilityText;
    public String ozoneText;
    public String uvIndexText;


    /**
     * Order matters here: findViews must bind the views before cacheTextViews reads their text,
     * and both must precede startMarquee, the drawer setup and restoreFromConvertedText, which all
     * use those fields. No forecast is requested here; the first request starts in onResume.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        // Shown while a fetch or a first location result is pending, and dismissed by
        // fetchWeather's callback or by a null location result. setCancelable(false) keeps the
        // back button from hiding it.
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setTitle("Loading");
        loadingDialog.setMessage("Please wait ...");
        loadingDialog.setCancelable(false);

        locationClient = LocationServices.getFusedLocationProviderClient(this);
        // Balanced-power location updates, asked for every 10 seconds (10 × 1000 ms) and accepted
        // no more often than every 5 seconds. This request is only used when getLastLocation
        // yields nothing.
        locationRequest = new LocationRequest();
        locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        locationRequest.setInterval(DateUtils.SECOND_IN_MILLIS * 10);
        locationRequest.setFastestInterval(DateUtils.SECOND_IN_MILLIS * 5);

        // Works as a one-shot request: the first non-null location starts a fetch and unregisters
        // this callback. A batch holding several non-null locations still calls fetchWeather once
        // for each of them within this loop.
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                // With no result the dialog is closed, but the updates stay registered, so a later
                // result can still arrive and start a fetch.
                if (locationResult == null) {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    return;
                }
                for (Location location : locationResult.getLocations()) {
                    if (location != null) {
                        fetchWeather(location.getLatitude(), location.getLongitude());
                        if (locationClient != null) {
                            locationClient.removeLocationUpdates(locationCallback);
                        }
                    }
                }
            }
        };

        // Mode 0 is MODE_PRIVATE. Both int keys read as 0 when absent.
        loginPreferences = getApplicationContext().getSharedPreferences("LOGIN", 0);
        lockPreferences = getApplicationContext().getSharedPreferences("LOCK", 0);
        lockCode = lockPreferences.getInt("lock", 0);
        // Edits the same LOGIN file loginPreferences reads, so the reset below is seen by the next
        // read of "login".
        loginEditor = getSharedPreferences("LOGIN", MODE_PRIVATE).edit();
        loginCode = loginPreferences.getInt("login", 0);

        NotificationManagerCompat.from(this);
        // The first clause implies the second, so the branch runs exactly when the login code
        // differs from the lock code. Example: lock 1234 and login 0 reset login to 0 and open
        // LoginActivity; with both at 0 nothing happens. onCreate does not stop after
        // startActivity, so the setup below still runs.
        if ((lockCode != 0 && loginCode != lockCode) || (loginCode != lockCode)) {
            System.out.println(lockCode);
            System.out.println(loginCode);
            loginEditor.putInt("login", 0);
            loginEditor.apply();
            startActivity(new Intent(this, LoginActivity.class));
        }

        // Must come first among the view steps: every later call reads the fields it fills.
        findViews();

        // Runs while the views still hold their layout text, before restoreFromConvertedText or
        // any fetch writes into them; the detail update methods rely on getting bare label
        // prefixes from it.
        cacheTextViews();

        intent = getIntent();
        convertedText = intent.getStringExtra("converted");

        startMarquee();

        setupDrawerToggle();


        // Fills the screen from the saved text right away, before any response; fetchWeather
        // applies it again after the first response overwrites the views.
        if (convertedText != null) {

            restoreFromConvertedText();
        }

        // drawerStart raises drawerLayout above the content; on close this listener raises the
        // action bar, scroll view and four boxes again. Each bringToFront puts its view on top, so
        // the last call, fourthBox, ends up topmost.
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View view, float v) {

            }

            @Override
            public void onDrawerClosed(View view) {

                actionBarLayout.bringToFront();
                scrollView.bringToFront();
                firstBox.bringToFront();
                secondBox.bringToFront();
                thirdBox.bringToFront();
                fourthBox.bringToFront();

            }

            @Override
            public void onDrawerOpened(View view) {

            }

            @Override
            public void onDrawerStateChanged(int i) {

            }
        });

        // Returning false tells NavigationView not to mark the tapped item as selected. Home
        // starts a new MainActivity over this one rather than returning to it; notif and status
        // both post the same notification.
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case R.id.share:
                        shareWeather();
                        Log.e("Share", "Item");
                        break;
                    case R.id.manage:
                        Intent intent2 = new Intent(MainActivity.this, AddLocation.class);
                        startActivity(intent2);
                        Log.e("Manage", "Item");
                        break;
                    case R.id.lock:
                        Intent intent1 = new Intent(MainActivity.this, LockScreen.class);
                        startActivity(intent1);
                        Log.e("Lock", "Item");
                        break;
                    case R.id.about:
                        openAboutActivity();
                        Log.e("Share", "Item");
                        break;
                    case R.id.language:
                        openLanguageActivity();
                        Log.e("Language", "Item");
                        break;
                    case R.id.home:
                        Intent intent = new Intent(MainActivity.this, MainActivity.class);
                        startActivity(intent);
                        Log.e("Home", "Item");
                        break;
                    case R.id.notif:
                        showWeatherNotification();
                        Log.e("Notification", "Item");
                        break;
                    case R.id.status:
                        showWeatherNotification();
                        Log.e("Status", "Item");
                        break;

                }
                return false;
            }
        });
    }


    /**
     * Reads "summary" and "icon" from currentlyData; the single drawable from getIconDrawable is
     * set on both the main and the footer icon views.
     */
    public void updateSummaryAndIcon() {
        String summary = currentlyData.get("summary").getAsString();

        skyView.setText(summary);
        String icon = currentlyData.get("icon").getAsString();

        Drawable d = getIconDrawable(icon);

        weatherIconView.setImageDrawable(d);
        footerWeatherIconView.setImageDrawable(d);
    }


    /**
     * Maps a forecast icon key to a drawable. Ten keys have their own case, and any other key
     * falls back to the partly-cloudy-day image, so "hail" would show cloudy_day. A null key makes
     * the string switch throw a NullPointerException.
     */
    public final Drawable getIconDrawable(String icon) {
        Drawable d;
        switch (icon) {
            case "clear-day":

                d = getResources().getDrawable(R.drawable.clear_day);
                break;

            case "clear-night":

                d = getResources().getDrawable(R.drawable.clear_night);
                break;

            case "rain":

                d = getResources().getDrawable(R.drawable.rain_icon);
                break;

            case "snow":

                d = getResources().getDrawable(R.drawable.snow);
                break;

            case "sleet":

                d = getResources().getDrawable(R.drawable.sleet);
                break;

            case "wind":

                d = getResources().getDrawable(R.drawable.wind);
                break;

            case "fog":
                d = getResources().getDrawable(R.drawable.fog);
                break;

            case "cloudy":

                d = getResources().getDrawable(R.drawable.cloudy);
                break;

            case "partly-cloudy-day":

                d = getResources().getDrawable(R.drawable.cloudy_day);
                break;

            case "partly-cloudy-night":

                d = getResources().getDrawable(R.drawable.cloudy_night);
                break;


            default:
                d = getResources().getDrawable(R.drawable.cloudy_day);
        }


        return d;
    }


    /**
     * Opens the system chooser with a plain-text message; subject and text are fixed strings, not
     * the current forecast.
     */
    public void shareWeather() {
        shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "My App");
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
        startActivity(Intent.createChooser(shareIntent, "Share via"));
    }

    /**
     * Converts the current Fahrenheit value to Celsius, truncating toward zero: 50 °F gives (50 −
     * 32) × 5/9 = 10, and 30 °F gives −1.11, shown as −1. It then redraws the hourly chart, the
     * daily chart and the bar chart, which all use the same conversion.
     */
    public void updateTemperature() {
        double temperatureDegF = currentlyData.get("temperature").getAsDouble();

        int temperatureDegC = (int) ((temperatureDegF - 32) * (5.0 / 9));
        temperatureView.setText(String.valueOf(temperatureDegC));

        updateHourlyTemperatures();
        updateDailyTemperatures();
    }

    /**
     * Builds the date and time labels from "time", a count of seconds, and records hour12, minute
     * and meridiem. Date.toString formats in the device's default time zone, so the response's
     * "timezone" field plays no part here. The 24-hour hour and the weekday abbreviation then
     * drive the hourly and daily rows.
     */
    public void updateDateTime() {

        String timeZone = currentlyData.get("time").getAsString();

        // Seconds to milliseconds: 1709647629 becomes 1709647629000. parseLong throws if "time" is
        // not written as a plain integer.
        Long milliSeconds = Long.parseLong(timeZone);
        Date date0 = new Date();
        date0.setTime(milliSeconds * 1000);
        String s = String.valueOf(date0);

        // Slices the fixed Date.toString() layout "EEE MMM dd HH:mm:ss zzz yyyy", for example "Tue
        // Mar 05 14:07:09 GMT 2024" becomes "Tue, Mar 05 2024". The zone name varies in length,
        // so the year is taken from the last five characters.
        String weekDay = s.substring(0, 3) + "," + s.substring(3, 10) + s.substring(s.length() - 5);
        String time;
        // Hours 12 to 23 become 12 and 1 to 11 "p.m"; hour 00 is shown as 12 "a.m".
        if (Integer.valueOf(s.substring(11, 13)) >= 12) {
            int t = (Integer.valueOf(s.substring(11, 13)) + 11) % 12 + 1;

            // Afternoon times carry three spaces before the suffix and morning times one; hour12
            // holds the 12-hour value, for example 1 at 13:05.
            time = t + ":" + s.substring(14, 16) + "   " + "p.m";
            hour12 = Integer.valueOf(t);
            minute = Integer.valueOf(s.substring(14, 16));
            meridiem = "p.m";

        } else {

            // Before noon the 24-hour text is kept and only midnight is rewritten: "00:07" becomes
            // "12:07 a.m" while "09:30" stays "09:30 a.m" with its leading zero. hour12 keeps the
            // raw hour, so it is 0 at midnight rather than 12.
            time = (s.startsWith("00", 11) ? "12" + s.substring(13, 16) : s.substring(11, 16)) + " " + "a.m";
            hour12 = Integer.valueOf(s.substring(11, 13));
            minute = Integer.valueOf(s.substring(14, 16));
            meridiem = "a.m";

        }
        System.out.println("Long:" + time);
        System.out.println("Hours: " + hour12);
        System.out.println("Minutes: " + minute);
        dateView.setText(weekDay);
        timeView.setText(time);

        // updateHourLabels receives the 24-hour hour (0 to 23) and folds it itself;
        // updateDayLabels receives the three-letter English weekday that Date.toString prints.
        updateHourLabels(hourTimeViews, hourPrecipViews, hourIconViews, Integer.valueOf(s.substring(11, 13)), meridiem);
        updateDayLabels(dayLabelViews, dayIconViews, s.substring(0, 3));
    }

    /**
     * The humidity fraction times 100, with "##.##" keeping at most two decimals and dropping
     * trailing zeros: 0.5 gives "Humidity: 50%" and 0.8345 gives "Humidity: 83.45%".
     */
    public void updateHumidityLabel() {
        double humidity = 100 * currentlyData.get("humidity").getAsDouble();
        humidityView.setText("Humidity: " + new DecimalFormat("##.##").format(humidity) + "%");
    }

    /**
     * The value is shown as received with " km/h" appended; no unit conversion happens.
     */
    public void updateWindSpeed() {
        String windSpeed = currentlyData.get("windSpeed").getAsString();
        windSpeedView.setText( "Wind Speed: " + windSpeed +" km/h");


    }

    /**
     * The local visibilityText hides the field of the same name, so no cached prefix is used; the
     * arrow and the raw value replace the whole text.
     */
    public void updateVisibilityArrow() {
        String visibilityText = currentlyData.get("visibility").getAsString();
        visibilityArrowView.setText("\u2191" + " " + visibilityText);


    }

    /**
     * Same pattern with a down arrow; the local uvIndexText likewise hides the field.
     */
    public void updateUvArrow() {
        String uvIndexText = currentlyData.get("uvIndex").getAsString();
        uvArrowView.setText("\u2193" + " " + uvIndexText);


    }

    /**
     * Takes the first 12 hourly entries and converts each to whole Celsius degrees. Double.valueOf
     * parses the element's JSON text, so the value must be a JSON number: a quoted string would
     * keep its quotes and throw NumberFormatException.
     */
    public void updateHourlyTemperatures() {
        int[] hourlyTemperatures = new int[12];

        for (int i = 0; i < 12; i++) {
            JsonObject hour = hourlyData.get(i).getAsJsonObject();

            Double temperature = Double.valueOf(hour.get("temperature").toString());

            int temperatureDegC = (int) ((temperature - 32) * (5.0 / 9));

            hourlyTemperatures[i] = temperatureDegC;
        }
        drawHourlyChart(hourlyTemperatures);

    }

    /**
     * Plots item[0] to item[11] at x = 0 to 11, so item needs at least 12 values. Dragging is on
     * and pinch scaling off; setData replaces whatever the chart held before.
     */
    public void drawHourlyChart(int item[]) {
        hourlyChart.setDragEnabled(true);
        hourlyChart.setScaleEnabled(false);

        List<Entry> entries = new ArrayList<Entry>();


        for (int i = 0; i < 12; i++) {

            entries.add(new Entry(i, (float) item[i]));
        }


        LineDataSet dataSet = new LineDataSet(entries, "Data Set 1");

        dataSet.E = 110;

        dataSet.c(Color.GREEN);
        dataSet.c(1f);
        dataSet.a(10f);
        dataSet.d(Color.WHITE);
        dataSet.x = Color.WHITE;
        dataSet.J = Color.WHITE;
        dataSet.f(Color.WHITE);


        List<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(dataSet);

        LineData lineData = new LineData(dataSets);

        hourlyChart.setData(lineData);
    }

    /**
     * Same set-up as drawHourlyChart, with the seven daily minimums at x = 0 to 6; the maximums go
     * only to the bar chart.
     */
    public void drawDailyChart(int item[]) {
        dailyChart.setDragEnabled(true);
        dailyChart.setScaleEnabled(false);

        List<Entry> entries = new ArrayList<Entry>();

        entries.add(new Entry(0, (float) item[0]));
        entries.add(new Entry(1, (float) item[1]));

        entries.add(new Entry(2, (float) item[2]));
        entries.add(new Entry(3, (float) item[3]));

        entries.add(new Entry(4, (float) item[4]));
        entries.add(new Entry(5, (float) item[5]));

        entries.add(new Entry(6, (float) item[6]));


        LineDataSet dataSet = new LineDataSet(entries, "Data Set 1");

        dataSet.E = 110;

        dataSet.c(Color.GREEN);
        dataSet.c(1f);
        dataSet.a(10f);
        dataSet.d(Color.WHITE);
        dataSet.x = Color.WHITE;
        dataSet.J = Color.WHITE;
        dataSet.f(Color.WHITE);


        List<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(dataSet);

        LineData lineData = new LineData(dataSets);

        dailyChart.setData(lineData);

    }


    public void updateOzone() {
        String ozone = currentlyData.get("ozone").getAsString();

        // ozoneText was captured by cacheTextViews in onCreate, before any value was written, so
        // it holds the label text alone.
        ozoneView.setText(ozoneText + ozone);


    }

    /**
     * Unlike updateHumidityLabel, which writes a fixed "Humidity: " prefix, this writes the cached
     * layout prefix; both apply the same ×100 and "##.##" formatting.
     */
    public void updateHumidity() {
        double humidity = 100 * currentlyData.get("humidity").getAsDouble();

        humidityPercentView.setText(humidityPercentText + new DecimalFormat("##.##").format(humidity) + "%");


    }

    /**
     * Uses the uvIndexText field as prefix; updateUvArrow shows the same value in the arrow view.
     */
    public void updateUvIndex() {
        String uvIndex = currentlyData.get("uvIndex").getAsString();

        uvIndexView.setText(uvIndexText + uvIndex);


    }

    /**
     * The raw string follows the layout prefix, with no unit or scaling.
     */
    public void updatePrecipIntensity() {
        String precipIntensity = currentlyData.get("precipIntensity").getAsString();

        precipIntensityView.setText(precipIntensityText + precipIntensity);


    }

    /**
     * The probability is shown as the raw fraction, such as "0.3", unlike the percentages in the
     * hourly and daily rows.
     */
    public void updatePrecipProbability() {
        String precipProbability = currentlyData.get("precipProbability").getAsString();

        precipProbabilityView.setText(precipProbabilityText + precipProbability);


    }

    /**
     * Raw value with no unit appended, unlike updateWindSpeed's " km/h".
     */
    public void updateWindGust() {
        String windGust = currentlyData.get("windGust").getAsString();

        windGustView.setText(windGustText + windGust);


    }

    /**
     * Shown as received, not converted to Celsius the way the temperatures are.
     */
    public void updateDewPoint() {
        String dewPoint = currentlyData.get("dewPoint").getAsString();

        dewPointView.setText(dewPointText + dewPoint);


    }

    /**
     * The fraction is shown raw, for example "0.75", not as a percentage.
     */
    public void updateCloudCover() {
        String cloudCover = currentlyData.get("cloudCover").getAsString();

        cloudCoverView.setText(cloudCoverText + cloudCover);


    }

    /**
     * The bearing is shown as the raw number from the response.
     */
    public void updateWindBearing() {
        String windBearing = currentlyData.get("windBearing").getAsString();

        windBearingView.setText(windBearingText + windBearing);


    }

    /**
     * Here the cached visibilityText field is used as prefix, unlike in updateVisibilityArrow.
     */
    public void updateVisibility() {
        String visibility = currentlyData.get("visibility").getAsString();

        visibilityView.setText(visibilityText + visibility);


    }

    /**
     * Reads temperatureMin and temperatureMax from the first seven daily entries and converts both
     * with the same truncating formula as updateTemperature. Maximums and minimums go to the bar
     * chart as pairs; only the minimums go to the line chart.
     */
    public void updateDailyTemperatures() {
        int[] dailyTemperatures = new int[7];
        int[] dailyTemperaturesMax = new int[7];

        for (int i = 0; i < 7; i++) {
            JsonObject day = dailyData.get(i).getAsJsonObject();

            double temperatureDegF = day.get("temperatureMin").getAsDouble();
            double temperatureDegFMax = day.get("temperatureMax").getAsDouble();

            int temperatureDegC = (int) ((temperatureDegF - 32) * (5.0 / 9));

            int temperatureDegCMax = (int) ((temperatureDegFMax - 32) * (5.0 / 9));

            dailyTemperatures[i] = temperatureDegC;
            dailyTemperaturesMax[i] = temperatureDegCMax;
        }

        // buildBarEntries takes the maximums first; swapping the arguments would negate the
        // maximums instead.
        List<BarEntryHolder> mList = buildBarEntries(dailyTemperaturesMax, dailyTemperatures);
        barChart.setBarEntries(mList);

        drawDailyChart(dailyTemperatures);
    }




    /**
     * A TextView with marquee ellipsizing scrolls only while selected; setSelected(true) starts it
     * without the view needing focus.
     */
    public void startMarquee() {
        marqueeView.setSelected(true);
    }


    /**
     * Writes line t, counting from 1, of convertedText into the view that openLanguageActivity put
     * in that slot. Missing lines leave their views untouched and lines past 28 are ignored; since
     * String.split drops trailing empty strings, empty last fields also leave their views
     * unchanged. Example: "A\nB" sets only the marquee to A and the date to B.
     */
    public void restoreFromConvertedText() {
        String[] parts = convertedText.split("\n");
        int t = 1;
        for (String i : parts) {
            if (t == 1) { //MarqueeText
                marqueeView.setText(i);
            }

            if (t == 2) { //Date
                dateView.setText(i);
                System.out.println(i);
            }
            if (t == 3) { //Time
                timeView.setText(i);
            }
            if (t == 4) { //Temperature
                temperatureView.setText(i);
            }
            if (t == 5) { //Sky
                skyView.setText(i);
            }

            if (t == 6) { //Humidity
                humidityView.setText(i);
            }
            if (t == 7) { //WindSpeed
                windSpeedView.setText(i);
            }

            if (t == 8) { //Get rain chances
                rainChancesView.setText(i);
            }
            if (t == 9) { //Get Snow Chances
                snowChancesView.setText(i);
            }

            if (t == 10) { //Day 1
                dayLabelViews[0].setText(i);
            }
            if (t == 11) { //Day 2
                dayLabelViews[1].setText(i);
            }
            if (t == 12) { //Day 3
                dayLabelViews[2].setText(i);
            }
            if (t == 13) { // Day 4
                dayLabelViews[3].setText(i);
            }
            if (t == 14) { //Day 5
                dayLabelViews[4].setText(i);
            }
            if (t == 15) { // Day 6
                dayLabelViews[5].setText(i);
            }
            if (t == 16) {
                dayLabelViews[6].setText(i);
            }
            if (t == 17) {
                rainChanceView.setText(i);
            }
            if (t == 18) {
                snowChanceView.setText(i);
            }
            if (t == 19) {
                humidityPercentView.setText(i);
            }
            if (t == 20) {
                precipIntensityView.setText(i);
            }
            if (t == 21) {
                precipProbabilityView.setText(i);
            }
            if (t == 22) {
                dewPointView.setText(i);
            }
            if (t == 23) {
                cloudCoverView.setText(i);
            }
            if (t == 24) {
                windGustView.setText(i);
            }
            if (t == 25) {
                windBearingView.setText(i);
            }
            if (t == 26) {
                visibilityView.setText(i);
            }
            if (t == 27) {
                ozoneView.setText(i);
            }
            if (t == 28) {
                uvIndexView.setText(i);
            }


            t++;
        }
    }

    /**
     * Returns 14 entries, two per day at x = p + 1 (1 to 7): the maximum, then the minimum
     * negated. For maxi[0] = 20 and mini[0] = 12 the first day gets (1, 20) and (1, −12); a
     * minimum of −3 is stored as +3. Both arrays need at least seven values.
     */
    public List<BarEntryHolder> buildBarEntries(int maxi[], int mini[]) {
        List<BarEntryHolder> entries = new ArrayList<BarEntryHolder>();
        for (int p = 0; p < 7; p++) {
            entries.add(new BarEntryHolder("", new BarEntry(p + 1, maxi[p])));
            entries.add(new BarEntryHolder("", new BarEntry(p + 1, -mini[p])));
        }
        return entries;
    }

    /**
     * Its View parameter fits an onClick handler. bringToFront lifts the drawer above the content
     * views; the listener set in onCreate restores their order on close.
     */
    public void drawerStart(View view) {
        drawerLayout.openDrawer(Gravity.LEFT);
        drawerLayout.bringToFront();


    }


    /**
     * Set by updateDateTime; hour12 runs 1 to 12 in the afternoon but keeps the raw 0 to 11 before
     * noon, and meridiem is "a.m" or "p.m".
     */
    public int hour12, minute;
    public String meridiem;

    /**
     * Binds every view field once per onCreate. Array slots follow the order in which the update
     * loops walk the forecast: slot i of each hourly array shows hourlyData entry i, and slot i of
     * each daily array shows dailyData entry i.
     */
    public void findViews() {
        rainChanceView = findViewById(R.id.rainchance);
        snowChanceView = findViewById(R.id.snowchance);

        dailyChart = findViewById(R.id.linechart2);
        hourlyChart = findViewById(R.id.linechart);

        navigationView = findViewById(R.id.navigationview);

        marqueeView = findViewById(R.id.MarqueeText);

        firstBox = findViewById(R.id.firstbox);
        secondBox = findViewById(R.id.secondbox);
        thirdBox = findViewById(R.id.thirdbox);
        fourthBox = findViewById(R.id.fourthbox);

        actionBarLayout = findViewById(R.id.actionbar);
        scrollView = findViewById(R.id.scrollview);


        drawerLayout = findViewById(R.id.drawer);




        dateView = findViewById(R.id.date);

        timeView = findViewById(R.id.time);

        temperatureView = findViewById(R.id.temperature);

        skyView = findViewById(R.id.sky);

        weatherIconView = findViewById(R.id.iv_weather);

        footerWeatherIconView = findViewById(R.id.iv_weather_footer);

        // humidityView, which updateHumidityLabel writes, is bound to id direction; the id
        // humidity belongs to humidityPercentView further down.
        humidityView = findViewById(R.id.direction);

        windSpeedView = findViewById(R.id.speed);

        visibilityArrowView = findViewById(R.id.arrowup);

        uvArrowView = findViewById(R.id.arrowdown);

        // updateHourLabels rewrites these labels in one-hour steps from the current hour, so their
        // text comes from that method, not from the layout.
        hourTimeViews[0] = findViewById(R.id.am12);

        hourTimeViews[1] = findViewById(R.id.am02);

        hourTimeViews[2] = findViewById(R.id.am04);

        hourTimeViews[3] = findViewById(R.id.am06);


        hourTimeViews[4] = findViewById(R.id.am08);

        hourTimeViews[5] = findViewById(R.id.am10);

        hourTimeViews[6] = findViewById(R.id.pm12);

        hourTimeViews[7] = findViewById(R.id.pm02);

        hourTimeViews[8] = findViewById(R.id.pm04);

        hourTimeViews[9] = findViewById(R.id.pm06);

        hourTimeViews[10] = findViewById(R.id.pm08);

        hourTimeViews[11] = findViewById(R.id.pm10);

        hourPrecipViews[0] = findViewById(R.id.r1);

        hourPrecipViews[1] = findViewById(R.id.r2);


        hourPrecipViews[2] = findViewById(R.id.r3);

        hourPrecipViews[3] = findViewById(R.id.r4);


        hourPrecipViews[4] = findViewById(R.id.r5);


        hourPrecipViews[5] = findViewById(R.id.r6);


        hourPrecipViews[6] = findViewById(R.id.r7);


        hourPrecipViews[7] = findViewById(R.id.r8);


        hourPrecipViews[8] = findViewById(R.id.r9);


        hourPrecipViews[9] = findViewById(R.id.r10);


        hourPrecipViews[10] = findViewById(R.id.r11);


        hourPrecipViews[11] = findViewById(R.id.r12);

        hourIconViews[0] = findViewById(R.id.iv1);

        hourIconViews[1] = findViewById(R.id.iv2);


        hourIconViews[2] = findViewById(R.id.iv3);


        hourIconViews[3] = findViewById(R.id.iv4);


        hourIconViews[4] = findViewById(R.id.iv5);


        hourIconViews[5] = findViewById(R.id.iv6);

        hourIconViews[6] = findViewById(R.id.iv7);


        hourIconViews[7] = findViewById(R.id.iv8);


        hourIconViews[8] = findViewById(R.id.iv9);


        hourIconViews[9] = findViewById(R.id.iv10);


        hourIconViews[10] = findViewById(R.id.iv11);


        hourIconViews[11] = findViewById(R.id.iv12);

        dayIconViews[0] = findViewById(R.id.iv21);

        dayIconViews[1] = findViewById(R.id.iv22);


        dayIconViews[2] = findViewById(R.id.iv23);


        dayIconViews[3] = findViewById(R.id.iv24);


        dayIconViews[4] = findViewById(R.id.iv25);


        dayIconViews[5] = findViewById(R.id.iv26);

        dayIconViews[6] = findViewById(R.id.iv27);

        rainChancesView = findViewById(R.id.chancesrain);

        snowChancesView = findViewById(R.id.chancessnow);

        humidityPercentView = findViewById(R.id.humidity);

        precipProbabilityView = findViewById(R.id.prob);

        precipIntensityView = findViewById(R.id.intensity);

        dewPointView = findViewById(R.id.dew);

        cloudCoverView = findViewById(R.id.cover);

        windGustView = findViewById(R.id.gust);

        windBearingView = findViewById(R.id.bearing);

        visibilityView = findViewById(R.id.visible);

        ozoneView = findViewById(R.id.ozone);

        uvIndexView = findViewById(R.id.index);

        dayLabelViews[0] = findViewById(R.id.d1);

        dayLabelViews[1] = findViewById(R.id.d2);

        dayLabelViews[2] = findViewById(R.id.d3);

        dayLabelViews[3] = findViewById(R.id.d4);

        dayLabelViews[4] = findViewById(R.id.d5);

        dayLabelViews[5] = findViewById(R.id.d6);

        dayLabelViews[6] = findViewById(R.id.d7);

        dayPrecipViews[0] = findViewById(R.id.r21);

        dayPrecipViews[1] = findViewById(R.id.r22);

        dayPrecipViews[2] = findViewById(R.id.r23);

        dayPrecipViews[3] = findViewById(R.id.r24);

        dayPrecipViews[4] = findViewById(R.id.r25);

        dayPrecipViews[5] = findViewById(R.id.r26);

        dayPrecipViews[6] = findViewById(R.id.r27);

        barChart = findViewById(R.id.chart_bar);

    }


    /**
     * Reads each bound view's current text. Called from onCreate right after findViews, so the
     * values are the layout's own texts; calling it after a fetch would store on-screen values,
     * and the detail update methods would then put old values in front of new ones.
     */
    public void cacheTextViews() {
        marqueeText = marqueeView.getText().toString(); //MarqueeText
        dateText = dateView.getText().toString(); //Date
        timeText = timeView.getText().toString(); // Time

        temperatureText = temperatureView.getText().toString();   //Temperature

        skyText = skyView.getText().toString(); //Sky

        humidityText = humidityView.getText().toString(); //Humidity

        windSpeedText = windSpeedView.getText().toString(); //WindSpeed


        String visibilityArrowText = visibilityArrowView.getText().toString();

        String uvArrowText = uvArrowView.getText().toString();

        rainChancesText = rainChancesView.getText().toString(); //Get rain chances

        snowChancesText = snowChancesView.getText().toString(); //Get Snow Chances

        for (int a = 0; a < 12; a++) {
            hourPrecipTexts[a] = hourPrecipViews[a].getText().toString();
            hourTimeTexts[a] = hourTimeViews[a].getText().toString();
        }

        for (int b = 0; b < 7; b++) {
            dayLabelTexts[b] = dayLabelViews[b].getText().toString();
            dayPrecipTexts[b] = dayPrecipViews[b].getText().toString();

        }
        rainChanceText = rainChanceView.getText().toString();
        snowChanceText = snowChanceView.getText().toString();


        humidityPercentText = humidityPercentView.getText().toString();
        precipIntensityText = precipIntensityView.getText().toString();

        precipProbabilityText = precipProbabilityView.getText().toString();


        dewPointText = dewPointView.getText().toString();


        cloudCoverText = cloudCoverView.getText().toString();


        windGustText = windGustView.getText().toString();

        windBearingText = windBearingView.getText().toString();

        visibilityText = visibilityView.getText().toString();


        ozoneText = ozoneView.getText().toString();

        uvIndexText = uvIndexView.getText().toString();
    }

    /**
     * Starts AboutActivity over this screen; no data is passed.
     */
    public void openAboutActivity() {
        Intent intent = new Intent(this, AboutActivity.class);
        startActivity(intent);
    }

    /**
     * Collects the visible text of 28 views and starts LanguageActivity with it.
     */
    public void openLanguageActivity() {

        Intent intent1 = new Intent(this, LanguageActivity.class);

        // The texts are read from the views here: cacheTextViews' fields keep the label prefixes
        // that the update methods write in front of each new value.
        // The order of these 28 lines is a contract: restoreFromConvertedText reads the returned
        // "converted" extra back by position, so adding, removing or reordering a field here must
        // be mirrored there. A field whose text contains a newline would shift every later field
        // by one slot.
        String s = marqueeView.getText() + "\n" + dateView.getText() + "\n" + timeView.getText() + "\n" + temperatureView.getText() + "\n"
                + skyView.getText() + "\n" + humidityView.getText() + "\n" + windSpeedView.getText() + "\n" + rainChancesView.getText() + "\n"
                + snowChancesView.getText() + "\n" + dayLabelViews[0].getText() + "\n" + dayLabelViews[1].getText() + "\n" + dayLabelViews[2].getText()
                + "\n" + dayLabelViews[3].getText() + "\n" + dayLabelViews[4].getText() + "\n" + dayLabelViews[5].getText() + "\n" + dayLabelViews[6].getText()
                + "\n" + rainChanceView.getText() + "\n" + snowChanceView.getText() + "\n" + humidityPercentView.getText() + "\n" + precipIntensityView.getText()
                + "\n" + precipProbabilityView.getText() + "\n" + dewPointView.getText() + "\n" + cloudCoverView.getText() + "\n" + windGustView.getText()
                + "\n" + windBearingView.getText() + "\n" + visibilityView.getText() + "\n" + ozoneView.getText() + "\n" + uvIndexView.getText();

        // The outgoing key is "convert", while onCreate reads incoming text from "converted".
        intent1.putExtra("convert", s);
        startActivity(intent1);
    }

    /**
     * Posts a notification with the temperature and sky text, so before the first fetch the text
     * comes from the layout. Tapping the body opens MainActivity. The fixed id 1 passed to notify
     * makes each call replace the previous notification instead of adding another.
     */
    public void showWeatherNotification() {
        notificationManager = NotificationManagerCompat.from(this);

        Intent notificationIntent = new Intent(this, MainActivity.class);
        PendingIntent pendingIntent =
                PendingIntent.getActivity(this, 0, notificationIntent, 0);

        Intent switchIntent = new Intent(this, MainActivity.class);
        PendingIntent pendingSwitchIntent = PendingIntent.getBroadcast(this, 0, switchIntent, PendingIntent.FLAG_UPDATE_CURRENT);


        // The temperature and sky as the screen shows them now.
        String weatherInfo = "Temparature in your areas is " + temperatureView.getText() + "C & Conditions are " + skyView.getText();

        System.out.println(weatherInfo);
        // On Android 8 and later a notification is shown only if a channel with the id "channel1"
        // exists.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "channel1");
        builder.setSmallIcon(R.drawable.moon);
        builder.setContentTitle("Weather Alert");
        builder.setColor(Color.GREEN);
        builder.setContentText(weatherInfo);
        // 1 is NotificationCompat.PRIORITY_HIGH, which applies on versions before notification
        // channels.
        builder.setPriority(1);
        builder.setContentIntent(pendingIntent);
        builder.addAction(new NotificationCompat.Action(R.mipmap.ic_launcher, "SWIPE TO CLEAR", pendingSwitchIntent));


        Notification notification = builder.build();
        notificationManager.notify(1, notification);


    }

    /**
     * Request code 1000 is the one requestLocation uses. Only the first result is checked, which
     * is ACCESS_FINE_LOCATION in that request; when it is granted the flow repeats
     * requestLocation's own path: last known location, else live updates with the dialog shown.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1000) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                locationClient.getLastLocation().addOnSuccessListener(this, location -> {
                    if (location != null) {
                        fetchWeather(location.getLatitude(), location.getLongitude());
                    } else {
                        loadingDialog.show();
                        locationClient.requestLocationUpdates(locationRequest, locationCallback, null);
                    }
                });
            } else {
                Toast.makeText(this, "Permission denied", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Runs on every return to the screen, so each resume starts a new location or forecast
     * request. The drawer is closed without animation first. Double.parseDouble throws on a stored
     * value that is not a number; with "48.85" and "2.35" stored, the GPS steps are skipped and
     * the forecast is fetched for them directly.
     */
    @Override
    public void onResume() {
        super.onResume();
        drawerLayout.closeDrawer(Gravity.LEFT, false);
        // The coordinates (0, 0) mean no saved position. lastLatitude and lastLongitude are the
        // ones AddLocation stored, so without a chosen country this branch asks for a location.
        lastLatitude = Double.parseDouble(getSharedPreferences("LATITUDE", MODE_PRIVATE).getString("latitude", "0"));
        lastLongitude = Double.parseDouble(getSharedPreferences("LONGITUDE", MODE_PRIVATE).getString("longitude", "0"));
        if (lastLatitude == 0 && lastLongitude == 0) {
            // With GPS off, GpsChecker is asked to turn it on and its listener ignores the result;
            // onActivityResult with request code 1001 then calls requestLocation if GPS is on.
            if (!isGpsEnabled()) {
                new GpsChecker(this).turnGpsOn(new GpsChecker.GpsCheckListener() {
                    @Override
                    public void gpsStatus(boolean result) {
                    }
                });
            } else {
                requestLocation();
            }
        } else {
            fetchWeather(lastLatitude, lastLongitude);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Updates still waiting for a first fix end with the screen.
        if (locationClient != null) locationClient.removeLocationUpdates(locationCallback);
    }

    /**
     * Handles request code 1001: only RESULT_OK with the GPS provider enabled leads to
     * requestLocation; every other outcome shows the same toast.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001) {
            if (resultCode == RESULT_OK) {
                if (isGpsEnabled()) {
                    requestLocation();
                } else {
                    Toast.makeText(this, "Please turn on GPS", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "Please turn on GPS", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Checks the GPS provider alone; network-based location being on does not count. The manager
     * is fetched again and stored in locationManager on each call.
     */
    public boolean isGpsEnabled() {
        locationManager = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        boolean statusOfGPS = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        return statusOfGPS;
    }

    /**
     * Lets the drawer toggle consume the home/up press first; other items go to the default
     * handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (drawerToggle.onOptionsItemSelected(item))
            return true;

        return super.onOptionsItemSelected(item);
    }

    /**
     * Click handler that asks for the device position even when saved coordinates exist; it
     * mirrors the no-saved-position branch of onResume.
     */
    public void myPositionClicked(View view) {
        if (!isGpsEnabled()) {
            new GpsChecker(this).turnGpsOn(new GpsChecker.GpsCheckListener() {
                @Override
                public void gpsStatus(boolean result) {
                }
            });
        } else {
            requestLocation();
        }
    }

    public void setupDrawerToggle() {
        // R.string.open and R.string.close are the accessibility descriptions for opening and
        // closing the drawer.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.open, R.string.close);
        drawerLayout.addDrawerListener(drawerToggle);
        // sync the toggle indicator with the current drawer state
        drawerToggle.syncState();
    }

    /**
     * Shows the loading dialog, builds the request from the coordinates and loads it
     * asynchronously with Ion as a JsonObject. The callback copies "currently", the hourly "data"
     * and the daily "data" into the shared fields and then runs the update methods; the arrays
     * must be set before updateDateTime, which reads them through the row label methods.
     */
    public void fetchWeather(final double latitude, final double longitude) {
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        // The base can be replaced through the "forecast.url" system property; latitude and
        // longitude are appended as "lat,lng" in Double's default text, for example "48.85,2.35".
        forecastUrl = System.getProperty("forecast.url", "https://api.darksky.net/forecast/") + "YOUR_DARKSKY_API_KEY/"+latitude + ","
                + longitude + "?fbclid=IwAR0IsvQaaws9H26XXIaisYI8oSL6g8fbwZVtqvST3nYIrcalVUXSSISG9_0";
        LoadBuilder<Builders.Any.B> requestBuilder = Ion.with(this);
        Builders.Any.B loadedBuilder = requestBuilder.load(forecastUrl);
        ResponseFuture<JsonObject> future = loadedBuilder.asJsonObject();
        future.setCallback(new FutureCallback<JsonObject>() {
            @Override
            public void onCompleted(Exception e, JsonObject result) {

                // The exception argument is not read; a failed request arrives as a null result,
                // which closes the dialog and leaves every view as it was.
                JsonObject topLevelObject = result;

                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }

                if (topLevelObject == null) {
                    return;
                }

                // The response must contain "currently", "hourly" with "data", "daily" with "data"
                // and "timezone"; a missing one makes a later call throw.
                currentlyData = topLevelObject.getAsJsonObject("currently");

                JsonObject hourlyObject = topLevelObject.getAsJsonObject("hourly");

                hourlyData = hourlyObject.getAsJsonArray("data");

                JsonObject dailyObject = topLevelObject.getAsJsonObject("daily");

                dailyData = dailyObject.getAsJsonArray("data");

                String timeZone = topLevelObject.get("timezone").getAsString();
                Log.e("Time: ", timeZone);

                // A coordinate of exactly 0 on either axis skips the address, so the marquee keeps
                // its previous text. The leading tabs put blank space before the address in the
                // scrolling text, and lookupAddress waits for the geocoder before returning.
                if (latitude != 0 && longitude != 0) {
                    marqueeView.setText("\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t" + lookupAddress(latitude, longitude));
                }

                // updateDateTime runs first and also fills the hourly and daily rows;
                // updateTemperature redraws all three charts.
                updateDateTime();
                updateTemperature();
                updateSummaryAndIcon();
                updateWindSpeed();
                updateHumidityLabel();
                updateUvArrow();
                updateVisibilityArrow();


                updateHumidity();
                updatePrecipProbability();
                updatePrecipIntensity();
                updateDewPoint();
                updateCloudCover();
                updateUvArrow();
                updateWindBearing();
                updateWindGust();
                updateVisibility();
                updateUvIndex();

                updateOzone();


                // Reapplies the translated text once, after the first fresh values, so the language
                // strings override what was just drawn; later fetches show their own values.
                if (convertedText != null) {

                    restoreFromConvertedText();
                    convertedText = null;
                }


            }
        });
    }


    /**
     * Asks for both location permissions only when neither fine nor coarse is granted, with
     * request code 1000, which onRequestPermissionsResult picks up. With either granted it tries
     * the last known location and falls back to live updates through locationCallback, showing the
     * dialog while it waits.
     */
    public final void requestLocation() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
            }, 1000);
        } else {
            locationClient.getLastLocation().addOnSuccessListener(this, location -> {
                if (location != null) {
                    fetchWeather(location.getLatitude(), location.getLongitude());
                } else {
                    loadingDialog.show();
                    locationClient.requestLocationUpdates(locationRequest, locationCallback, null);
                }
            });
        }
    }

    /**
     * Returns the first address line of at most one reverse-geocoding result and blocks until the
     * geocoder answers. An IOException or an empty list leaves the address field unchanged, so the
     * method returns the previous address or the field's initial empty value. Latitude outside −90
     * to 90 or longitude outside −180 to 180 makes Geocoder throw IllegalArgumentException, which
     * this catch does not cover.
     */
    public String lookupAddress(double lat, double lng) {
        Geocoder geocoder = new Geocoder(getApplicationContext(), Locale.getDefault());

        try {
            List<Address> list = geocoder.getFromLocation(lat, lng, 1);
            if (list != null && !list.isEmpty()) {
                address = list.get(0).getAddressLine(0);
            }

        } catch (IOException e) {
            e.printStackTrace();

        }

        return address;
    }

    /**
     * Rotates the seven weekday names so slot 0 shows today: "Fri" gives Fri, Sat, Sun, Mon, Tue,
     * Wed, Thu. A value other than the seven English abbreviations leaves the labels unchanged.
     * The loop then writes each day's precipitation percentage and icon from dailyData entries 0
     * to 6; the percentages go to the dayPrecipViews field rather than to a parameter.
     */
    public void updateDayLabels(TextView[] dayLabels, ImageView[] dayIcons, String s) {
        System.out.println("DAY: " + s);
        if (s.equals("Mon")) {
            dayLabels[0].setText("Mon");
            dayLabels[1].setText("Tue");
            dayLabels[2].setText("Wed");
            dayLabels[3].setText("Thu");
            dayLabels[4].setText("Fri");
            dayLabels[5].setText("Sat");
            dayLabels[6].setText("Sun");
        } else if (s.equals("Tue")) {
            dayLabels[0].setText("Tue");
            dayLabels[1].setText("Wed");
            dayLabels[2].setText("Thu");
            dayLabels[3].setText("Fri");
            dayLabels[4].setText("Sat");
            dayLabels[5].setText("Sun");
            dayLabels[6].setText("Mon");
        } else if (s.equals("Wed")) {
            dayLabels[0].setText("Wed");
            dayLabels[1].setText("Thu");
            dayLabels[2].setText("Fri");
            dayLabels[3].setText("Sat");
            dayLabels[4].setText("Sun");
            dayLabels[5].setText("Mon");
            dayLabels[6].setText("Tue");
        } else if (s.equals("Thu")) {
            dayLabels[0].setText("Thu");
            dayLabels[1].setText("Fri");
            dayLabels[2].setText("Sat");
            dayLabels[3].setText("Sun");
            dayLabels[4].setText("Mon");
            dayLabels[5].setText("Tue");
            dayLabels[6].setText("Wed");
        } else if (s.equals("Fri")) {
            dayLabels[0].setText("Fri");
            dayLabels[1].setText("Sat");
            dayLabels[2].setText("Sun");
            dayLabels[3].setText("Mon");
            dayLabels[4].setText("Tue");
            dayLabels[5].setText("Wed");
            dayLabels[6].setText("Thu");
        } else if (s.equals("Sat")) {
            dayLabels[0].setText("Sat");
            dayLabels[1].setText("Sun");
            dayLabels[2].setText("Mon");
            dayLabels[3].setText("Tue");
            dayLabels[4].setText("Wed");
            dayLabels[5].setText("Thu");
            dayLabels[6].setText("Fri");
        } else if (s.equals("Sun")) {
            dayLabels[0].setText("Sun");
            dayLabels[1].setText("Mon");
            dayLabels[2].setText("Tue");
            dayLabels[3].setText("Wed");
            dayLabels[4].setText("Thu");
            dayLabels[5].setText("Fri");
            dayLabels[6].setText("Sat");
        }

        for (int i = 0; i < 7; i++) {
            // The fraction times 100: 0.35 becomes "35%", with "##.##" keeping at most two
            // decimals.
            double h = (100 * dailyData.get(i).getAsJsonObject().get("precipProbability").getAsDouble());
            dayPrecipViews[i].setText(new DecimalFormat("##.##").format(h) + "%");
            String icon = dailyData.get(i).getAsJsonObject().get("icon").getAsString();

            Drawable d = getIconDrawable(icon);

            dayIcons[i].setImageDrawable(d);
        }
    }


    /**
     * Labels twelve consecutive hours starting at the current one and fills each slot's
     * precipitation and icon from hourlyData entry i. The 24-hour input is first folded to 1 to
     * 12: 13 to 23 lose 12 and 0 becomes 12. Each step adds one hour, switches the suffix when the
     * count reaches 12 and wraps 13 to 1.
     */
    public void updateHourLabels(TextView[] hourTimeViews, TextView[] hourPrecipViews, ImageView[] hourToUseIcons, int hour, String period) {

        if (hour > 12) {
            hour -= 12;
        }
        if (hour == 0) {
            hour = 12;
        }
        String p = "p.m";
        // Example from 10 a.m: 10:00 a.m, 11:00 a.m, 12:00 p.m, 1:00 p.m and on to 9:00 p.m in the
        // last slot. From midnight the slots run 12:00 a.m to 11:00 a.m.
        if (period.equals("a.m")) {
            for (int i = 0; i < 12; i++) {
                hourTimeViews[i].setText(hour + ":00 " + period);
                double h = (hourlyData.get(i).getAsJsonObject().get("precipProbability").getAsDouble());
                // The probability fraction times 100, as in the daily row: 0.2 shows "20%".
                hourPrecipViews[i].setText(new DecimalFormat("##.##").format(100 * h) + "%");
                String icon = hourlyData.get(i).getAsJsonObject().get("icon").getAsString();

                Drawable d = getIconDrawable(icon);

                hourToUseIcons[i].setImageDrawable(d);
                hour += 1;
                if (hour == 12) {
                    p = "p.m";
                    period = p;
                }
                if (hour == 13) {
                    hour = 1;
                }

                if (hour == 14) {
                    p = "p.m";
                    period = p;
                    hour = 2;
                }

            }
        } else if (period.equals("p.m")) {
            // Example from 22:xx, folded to 10: 10:00 p.m, 11:00 p.m, 12:00 a.m, then 1:00 a.m to
            // 9:00 a.m. Every label ends in ":00", so the current minutes are not shown.
            for (int i = 0; i < 12; i++) {
                hourTimeViews[i].setText(hour + ":00 " + period);
                double p0 = (hourlyData.get(i).getAsJsonObject().get("precipProbability").getAsDouble());
                hourPrecipViews[i].setText(new DecimalFormat("##.##").format(p0 * 100) + "%");
                String icon = hourlyData.get(i).getAsJsonObject().get("icon").getAsString();

                Drawable d = getIconDrawable(icon);

                hourToUseIcons[i].setImageDrawable(d);
                hour += 1;
                if (hour == 12) {
                    p = "a.m";
                    period = p;
                }
                if (hour == 13) {
                    hour = 1;
                }

                if (hour == 14) {
                    p = "a.m";
                    period = p;
                    hour = 2;
                }
            }
        }
    }
}
