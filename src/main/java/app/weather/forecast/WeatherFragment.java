/*
 * Shows the forecast for one place. The coordinates come from the fragment arguments or, when both
 * are zero, from the device's location. onCreateView binds the widgets and prepares the progress
 * dialog, the location request and its callback, and it sends the user to the login screen when
 * the two stored preference values differ. It also fills labels from a "converted" text extra on
 * the host activity's intent. onResume then either loads weather for the stored coordinates or
 * goes through GPS and permission checks, uses a last-known location or waits for a fresh fix, and
 * ends in loadWeather. loadWeather fetches JSON with Ion and hands the result, with this fragment,
 * to ForecastCallback; the JSON fields it keeps are what the show-more buttons and buildCharts
 * read.
 */
package app.weather.forecast;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.weather.forecast.gps.GpsChecker;
import app.weather.forecast.gps.GpsChecker.GpsCheckListener;

import androidx.core.app.NotificationManagerCompat;

import com.github.mikephil.charting.charts.LineChart;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.koushikdutta.ion.Ion;
import com.solrivo.weather.AppSettings;
import com.solrivo.weather.BarChart.MyBarChart;
import com.solrivo.weather.LoginActivity;
import com.solrivo.weather.R;
import com.solrivo.weather.ShowMore.ShowMoreActivity;

import org.xclcharts.chart.RangeBarData;

/**
 * Nearly all state sits in public fields, and both ForecastCallback and buildCharts receive the
 * fragment itself rather than separate values.
 */
public class WeatherFragment extends Fragment {

    public TextView directionText;
    public TextView speedText;
    public ImageView myPosButton;
    public ImageView rateButton;
    public TextView showMoreHourly;
    public TextView showMoreDaily;

    public TextView marqueeText;
    public TextView dateText;
    public TextView timeText;
    public TextView temperatureText;
    public TextView temperatureLabel;
    public TextView skyText;
    public TextView chancesRainText;
    public TextView chancesSnowText;
    public TextView rainChanceText;
    public TextView snowChanceText;
    public TextView humidityText;
    public TextView probText;
    public TextView intensityText;
    public TextView dewText;
    public TextView coverText;
    public TextView gustText;
    public TextView bearingText;
    public TextView visibleText;
    public TextView ozoneText;
    public TextView indexText;

    public TextView arrowUpText;
    public TextView arrowDownText;

    public ImageView weatherIcon;
    public ImageView weatherIconFooter;

    /**
     * The hour arrays have 12 slots and the day arrays 7; onCreateView fills every slot, and its
     * loops assume exactly these lengths.
     */
    public TextView[] hourTimeViews = new TextView[12];
    public ImageView[] hourIconViews = new ImageView[12];
    public ImageView[] dayIconViews = new ImageView[7];
    public TextView[] hourTempViews = new TextView[12];
    public ImageView[] hourWeatherIcons = new ImageView[12];
    public TextView[] dayNameViews = new TextView[7];
    public TextView[] dayTempViews = new TextView[7];
    public ImageView[] dayWeatherIcons = new ImageView[7];

    /**
     * These hold the text the layout had at inflation time, copied in onCreateView before any
     * converted text is applied, so later label changes do not reach them.
     */
    public String[] hourTimes = new String[12];
    public String[] hourTemps = new String[12];
    public String[] dayNames = new String[7];
    public String[] dayTemps = new String[7];

    public ScrollView scrollView;

    public Intent launchIntent;
    public String convertedText;
    public ViewPager viewPager;

    public LineChart lineChart,lineChart2;

    /**
     * These are snapshots of the detail labels' initial text, also taken once in onCreateView.
     */
    public String humidity,intensity,prob,dew,cover,gust,bearing,visible,ozone,index;


    public LocationManager locationManager;

    /**
     * The client, request and callback are all created in onCreateView and are null before it
     * runs, which the null check in onDestroy relies on.
     */
    public FusedLocationProviderClient locationClient;
    public LocationRequest locationRequest;
    public LocationCallback locationCallback;
    /**
     * The dialog is created in onCreateView and cannot be cancelled by the user. It is shown by
     * loadWeather and while waiting for a location fix, and dismissed in onDestroy and onDetach.
     */
    public ProgressDialog progressDialog;

    public MyBarChart barChart;
    private final CharSequence[] languages = {
            "عربى",
            "English",
            "Français",
            "Deutsche",
            "Español",
            "Türkçe"};

    public FrameLayout chartFrame0,chartFrame1,chartFrame2,chartFrame3,chartFrame4,chartFrame5,chartFrame6;


    /**
     * LOGIN and LOCK are separate private preference files; onCreateView compares their stored
     * ints to decide whether to open the login screen.
     */
    public SharedPreferences loginPrefs,lockPrefs;
    public int lockValue,loginValue;
    public SharedPreferences.Editor loginEditor;

    /**
     * A value of 0.0 for both coordinates means no place was given, and onResume then falls back
     * to the device location. A place at exactly 0,0 is therefore treated the same way.
     */
    public double latitude = 0.0;
    public double longitude = 0.0;
    public String positionName = "";
    /**
     * These start as empty objects and arrays. Tapping a show-more button before data has arrived
     * sends "{}" as the extra.
     */
    public JsonObject weatherJson = new JsonObject();
    public String unit = "";
    public JsonObject hourlyJson = new JsonObject();
    public JsonObject dailyJson = new JsonObject();
    /**
     * buildCharts reads indices 0 to 6 of dailyArray, so it needs at least seven day entries.
     */
    public JsonArray hourlyArray = new JsonArray();
    public JsonArray dailyArray = new JsonArray();

    /**
     * Rebuilt on every loadWeather call, so it always reflects the last coordinates requested.
     */
    public String requestUrl;
    public String language;

    /**
     * The keys written here ("lat", "lng", "positionName") must match the ones onCreate reads.
     * Passing 0,0 makes the fragment use the device location.
     */
    public static WeatherFragment newInstance(String positionName, double latitude , double longitude) {
        WeatherFragment fragment = new WeatherFragment();
        Bundle bundle = new Bundle();
        bundle.putDouble("lat", latitude);
        bundle.putDouble("lng", longitude);
        bundle.putString("positionName",positionName);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog from outliving the fragment if a load or location wait
        // is still pending.
        if (progressDialog!=null){
            progressDialog.dismiss();
        }
        // Updates still waiting for a first fix end with the fragment.
        if (locationClient != null) locationClient.removeLocationUpdates(locationCallback);
    }

    @Override
    public void onDetach() {
        // The same dismissal as in onDestroy, for the case where the fragment leaves its activity
        // first.
        super.onDetach();
        if (progressDialog!=null){
            progressDialog.dismiss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This needs arguments set by newInstance. If a key is missing, its coordinate reads as
        // 0.0 and positionName as null.
        Bundle bundle = getArguments();
        latitude = bundle.getDouble("lat");
        longitude = bundle.getDouble("lng");
        positionName = bundle.getString("positionName");

    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume scrolls back to the top; scrollView is bound in onCreateView, which runs
        // before onResume.
        scrollView.smoothScrollTo(0,0);
        // Either coordinate being non-zero counts as a given place, for example 0.0,12.5 still
        // loads directly.
        if (latitude != 0 || longitude != 0){
            loadWeather(latitude,longitude);
        }else {
            if (!isGpsEnabled()) {
                // The listener does nothing with the GPS status. Continuing after the user's
                // choice depends on onActivityResult receiving request code 1001.
                new GpsChecker(getActivity()).turnGpsOn(new GpsCheckListener() {
                    @Override
                    public void gpsStatus(boolean isOpen) {
                    }
                });
            }else {
                requestLocation();
            }
        }
    }

    public boolean isGpsEnabled() {
        // This caches the system LocationManager in the field on each check and reports only the
        // GPS provider's state.
        locationManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public final void requestLocation() {
        // Permission is requested only when both fine and coarse location are missing; holding
        // either one is enough to go ahead.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Request code 1000 is the one onRequestPermissionsResult matches.
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1000);
        } else {
            // The last known location can be null when the provider has no cached fix; only then
            // does the code wait for live updates.
            locationClient.getLastLocation().addOnSuccessListener(getActivity(), location -> {
                if (location != null) {
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                    loadWeather(location.getLatitude(),location.getLongitude());
                } else {
                    // The dialog stays up while locationCallback waits for the first fix. Updates
                    // use the request built in onCreateView (10 s interval, 5 s fastest) and a
                    // null looper, so they are delivered on the calling thread's looper.
                    progressDialog.show();
                    locationClient.requestLocationUpdates(locationRequest, locationCallback, null);
                }
            });
        }
    }

    public void showUvIndex(){
        // weatherJson must already contain uvIndex; Gson's get returns null for a missing key and
        // getAsString then throws.
        String uvIndex = this.weatherJson.get("uvIndex").getAsString();
        arrowDownText.setText("↓ "+uvIndex);
    }

    public void showConvertedText(){
        String convertedStylus = convertedText;
        // String.split drops trailing empty strings, so "a\nb\n\n" gives two lines. Empty lines in
        // the middle still take a slot and blank their label.
        String[] textSeperator = convertedStylus.split("\n");
        // Each line of the converted text goes to the label at its position
        int i = 1;
        // For example, "A\n\nC" puts A in marqueeText, clears dateText and puts C in timeText.
        // Labels past the last line keep their layout text.
        for (String line : textSeperator) {
            if (i==1){
                marqueeText.setText(line);
            }
            if (i==2 ){
                dateText.setText(line);
                System.out.println(line);
            }
            if (i==3 ){
                timeText.setText(line);
            }
            if (i==4 ){
                temperatureText.setText(line);
            }
            if (i==5){
                skyText.setText(line);
            }
            if (i== 6 ){
                directionText.setText(line);
            }
            if (i== 7){
                speedText.setText(line);
            }
            if (i== 8){
                chancesRainText.setText(line);
            }
            if (i== 9){
                chancesSnowText.setText(line);
            }
            if (i== 10){
                dayNameViews[0].setText(line);
            }
            if (i== 11){
                dayNameViews[1].setText(line);
            }
            if (i== 12){
                dayNameViews[2].setText(line);
            }
            if (i== 13){
                dayNameViews[3].setText(line);
            }
            if (i== 14){
                dayNameViews[4].setText(line);
            }
            if (i== 15){
                dayNameViews[5].setText(line);
            }
            if (i== 16){
                dayNameViews[6].setText(line);
            }
            if (i== 17){
                rainChanceText.setText(line);
            }
            if (i== 18){
                snowChanceText.setText(line);
            }
            if (i== 19){
                humidityText.setText(line);
            }
            if (i== 20){
                intensityText.setText(line);
            }
            if (i== 21){
                probText.setText(line);
            }
            if (i== 22){
                dewText.setText(line);
            }
            if (i== 23){
                coverText.setText(line);
            }
            if (i== 24){
                gustText.setText(line);
            }
            if (i== 25){
                bearingText.setText(line);
            }
            if (i== 26){
                visibleText.setText(line);
            }
            if (i== 27){
                ozoneText.setText(line);
            }
            if (i== 28){
                indexText.setText(line);
            }
            i++;
        }
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated without attaching it, because the fragment manager adds the
        // returned view to the container.
        View view = inflater.inflate(R.layout.frag_main_weather,container,false);

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setTitle("Loading");
        progressDialog.setMessage("Please wait ...");
        progressDialog.setCancelable(false);


        locationClient = LocationServices.getFusedLocationProviderClient(getActivity());
        // This uses balanced power accuracy, with updates at most every 10000 ms and no faster
        // than every 5000 ms while requested.
        locationRequest = new LocationRequest();
        locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(5000);

        ImageView imageView = view.findViewById(R.id.iv_drawer);

        // The drawer belongs to the host activity, which must contain a DrawerLayout with id
        // drawer_layout. Each tap opens the start drawer if it is closed and closes it if it is
        // open.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DrawerLayout drawerLayout = (DrawerLayout) getActivity().findViewById(R.id.drawer_layout);
                if (drawerLayout.isDrawerOpen(Gravity.START))
                    drawerLayout.closeDrawer(Gravity.START);
                else drawerLayout.openDrawer(Gravity.START);
            }
        });


        // Used only while waiting for a first fix, after getLastLocation returned null.
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                // A null result ends the wait visually by dismissing the dialog, but the updates
                // stay registered.
                if (locationResult == null) {
                    if (progressDialog != null) progressDialog.dismiss();
                    return;
                }
                // Every non-null location in a batch triggers a load. A batch of two fixes calls
                // loadWeather twice, and the fields keep the second fix.
                for (Location location : locationResult.getLocations()) {
                    if (location != null) {
                        latitude = location.getLatitude();
                        longitude = location.getLongitude();
                        loadWeather(location.getLatitude(),location.getLongitude());
                        if (locationClient != null) {
                            // Removing the updates inside the loop stops future batches but does
                            // not stop the remaining entries of this batch.
                            locationClient.removeLocationUpdates(locationCallback);
                        }
                    }
                }
            }
        };


        loginPrefs = getContext().getSharedPreferences("LOGIN", Context.MODE_PRIVATE);
        lockPrefs = getContext().getSharedPreferences("LOCK", Context.MODE_PRIVATE);

        // Both values default to 0 when nothing is stored, so a fresh install has equal values and
        // does not redirect.
        lockValue = lockPrefs.getInt("lock",0);
        // This editor writes to the same LOGIN file that loginPrefs reads.
        loginEditor = getActivity().getSharedPreferences("LOGIN",Context.MODE_PRIVATE).edit();
        loginValue = loginPrefs.getInt("login", 0);
        Context context = getContext();
        NotificationManagerCompat.from(context);

        // Back to the login screen when the stored login doesn't match the lock
        if((lockValue!= 0 && loginValue != lockValue) || loginValue != lockValue )
        {
            // Resetting login to 0 means the stored value matches the lock again only when the
            // lock is also 0. Starting LoginActivity does not end this method, so the view is
            // still built and returned.
            loginEditor.putInt("login", 0);
            loginEditor.apply();

            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent,null);
        }

        scrollView = view.findViewById(R.id.scrollview);

        rainChanceText = view.findViewById(R.id.rainchance);
        snowChanceText = view.findViewById(R.id.snowchance);



        lineChart2 = view.findViewById(R.id.linechart2);
        lineChart = view.findViewById(R.id.linechart);

        RelativeLayout relativeLayout = view.findViewById(R.id.actionbar);
        LinearLayout firstbox = view.findViewById(R.id.firstbox);
        LinearLayout secondbox = view.findViewById(R.id.secondbox);
        LinearLayout thirdbox = view.findViewById(R.id.thirdbox);
        LinearLayout fourthbox = view.findViewById(R.id.fourthbox);


        marqueeText = view.findViewById(R.id.MarqueeText);
        dateText = view.findViewById(R.id.date);
        timeText = view.findViewById(R.id.time);
        temperatureText = view.findViewById(R.id.temperature);
        temperatureLabel = view.findViewById(R.id.tv_temperature);
        skyText = view.findViewById(R.id.sky);
        weatherIcon = view.findViewById(R.id.iv_weather);
        weatherIconFooter = view.findViewById(R.id.iv_weather_footer);
        directionText = view.findViewById(R.id.direction);
        speedText = view.findViewById(R.id.speed);
        arrowUpText = view.findViewById(R.id.arrowup);
        arrowDownText = view.findViewById(R.id.arrowdown);

        // Index order follows the layout ids from am12 through pm10, twelve labels in two-hour
        // steps, and the snapshot loop below reads them in this order.
        hourTimeViews[0] = view.findViewById(R.id.am12);
        hourTimeViews[1] = view.findViewById(R.id.am02);
        hourTimeViews[2] = view.findViewById(R.id.am04);
        hourTimeViews[3] = view.findViewById(R.id.am06);
        hourTimeViews[4] = view.findViewById(R.id.am08);
        hourTimeViews[5] = view.findViewById(R.id.am10);
        hourTimeViews[6] = view.findViewById(R.id.pm12);
        hourTimeViews[7] = view.findViewById(R.id.pm02);
        hourTimeViews[8] = view.findViewById(R.id.pm04);
        hourTimeViews[9] = view.findViewById(R.id.pm06);
        hourTimeViews[10] = view.findViewById(R.id.pm08);
        hourTimeViews[11] = view.findViewById(R.id.pm10);

        hourTempViews[0] = view.findViewById(R.id.r1);
        hourTempViews[1] = view.findViewById(R.id.r2);
        hourTempViews[2] = view.findViewById(R.id.r3);
        hourTempViews[3] = view.findViewById(R.id.r4);
        hourTempViews[4] = view.findViewById(R.id.r5);
        hourTempViews[5] = view.findViewById(R.id.r6);
        hourTempViews[6] = view.findViewById(R.id.r7);
        hourTempViews[7] = view.findViewById(R.id.r8);
        hourTempViews[8] = view.findViewById(R.id.r9);
        hourTempViews[9] = view.findViewById(R.id.r10);
        hourTempViews[10] = view.findViewById(R.id.r11);
        hourTempViews[11] = view.findViewById(R.id.r12);

        hourWeatherIcons[0] = view.findViewById(R.id.rIcon1);
        hourWeatherIcons[1] = view.findViewById(R.id.rIcon2);
        hourWeatherIcons[2] = view.findViewById(R.id.rIcon3);
        hourWeatherIcons[3] = view.findViewById(R.id.rIcon4);
        hourWeatherIcons[4] = view.findViewById(R.id.rIcon5);
        hourWeatherIcons[5] = view.findViewById(R.id.rIcon6);
        hourWeatherIcons[6] = view.findViewById(R.id.rIcon7);
        hourWeatherIcons[7] = view.findViewById(R.id.rIcon8);
        hourWeatherIcons[8] = view.findViewById(R.id.rIcon9);
        hourWeatherIcons[9] = view.findViewById(R.id.rIcon10);
        hourWeatherIcons[10] = view.findViewById(R.id.rIcon11);
        hourWeatherIcons[11] = view.findViewById(R.id.rIcon12);

        hourIconViews[0] = view.findViewById(R.id.iv1);
        hourIconViews[1] = view.findViewById(R.id.iv2);
        hourIconViews[2] = view.findViewById(R.id.iv3);
        hourIconViews[3] = view.findViewById(R.id.iv4);
        hourIconViews[4] = view.findViewById(R.id.iv5);
        hourIconViews[5] = view.findViewById(R.id.iv6);
        hourIconViews[6] = view.findViewById(R.id.iv7);
        hourIconViews[7] = view.findViewById(R.id.iv8);
        hourIconViews[8] = view.findViewById(R.id.iv9);
        hourIconViews[9] = view.findViewById(R.id.iv10);
        hourIconViews[10] = view.findViewById(R.id.iv11);
        hourIconViews[11] = view.findViewById(R.id.iv12);

        dayIconViews[0] = view.findViewById(R.id.iv21);
        dayIconViews[1] = view.findViewById(R.id.iv22);
        dayIconViews[2] = view.findViewById(R.id.iv23);
        dayIconViews[3] = view.findViewById(R.id.iv24);
        dayIconViews[4] = view.findViewById(R.id.iv25);
        dayIconViews[5] = view.findViewById(R.id.iv26);
        dayIconViews[6] = view.findViewById(R.id.iv27);


        chancesRainText = view.findViewById(R.id.chancesrain);
        chancesSnowText = view.findViewById(R.id.chancessnow);


        humidityText = view.findViewById(R.id.humidity);
        probText = view.findViewById(R.id.prob);
        intensityText = view.findViewById(R.id.intensity);
        dewText = view.findViewById(R.id.dew);
        coverText = view.findViewById(R.id.cover);
        gustText = view.findViewById(R.id.gust);
        bearingText = view.findViewById(R.id.bearing);
        visibleText = view.findViewById(R.id.visible);
        ozoneText = view.findViewById(R.id.ozone);
        indexText = view.findViewById(R.id.index);


        dayNameViews[0] = view.findViewById(R.id.d1);
        dayNameViews[1] = view.findViewById(R.id.d2);
        dayNameViews[2] = view.findViewById(R.id.d3);
        dayNameViews[3] = view.findViewById(R.id.d4);
        dayNameViews[4] = view.findViewById(R.id.d5);
        dayNameViews[5] = view.findViewById(R.id.d6);
        dayNameViews[6] = view.findViewById(R.id.d7);

        dayTempViews[0] = view.findViewById(R.id.r21);
        dayTempViews[1] = view.findViewById(R.id.r22);
        dayTempViews[2] = view.findViewById(R.id.r23);
        dayTempViews[3] = view.findViewById(R.id.r24);
        dayTempViews[4] = view.findViewById(R.id.r25);
        dayTempViews[5] = view.findViewById(R.id.r26);
        dayTempViews[6] = view.findViewById(R.id.r27);

        dayWeatherIcons[0] = view.findViewById(R.id.rIcon21);
        dayWeatherIcons[1] = view.findViewById(R.id.rIcon22);
        dayWeatherIcons[2] = view.findViewById(R.id.rIcon23);
        dayWeatherIcons[3] = view.findViewById(R.id.rIcon24);
        dayWeatherIcons[4] = view.findViewById(R.id.rIcon25);
        dayWeatherIcons[5] = view.findViewById(R.id.rIcon26);
        dayWeatherIcons[6] = view.findViewById(R.id.rIcon27);

        barChart = view.findViewById(R.id.chart_bar);

        myPosButton = view.findViewById(R.id.iv_mypos);

        rateButton = view.findViewById(R.id.iv_rate);
        showMoreHourly = view.findViewById(R.id.tv_show_more_hourly);
        showMoreDaily = view.findViewById(R.id.tv_show_more_daily);
        chartFrame0 = view.findViewById(R.id.fl_chart0);
        chartFrame1 = view.findViewById(R.id.fl_chart1);
        chartFrame2 = view.findViewById(R.id.fl_chart2);
        chartFrame3 = view.findViewById(R.id.fl_chart3);
        chartFrame4 = view.findViewById(R.id.fl_chart4);
        chartFrame5 = view.findViewById(R.id.fl_chart5);
        chartFrame6 = view.findViewById(R.id.fl_chart6);


        RelativeLayout rl_content = view.findViewById(R.id.rl_content);


        marqueeText.getText().toString();
        dateText.getText().toString();
        timeText.getText().toString();
        temperatureText.getText().toString();
        skyText.getText().toString();
        directionText.getText().toString();
        speedText.getText().toString();
        arrowUpText.getText().toString();
        arrowDownText.getText().toString();
        chancesRainText.getText().toString();
        chancesSnowText.getText().toString();
        rainChanceText.getText().toString();
        snowChanceText.getText().toString();

        // These copies are taken before showConvertedText runs, so they hold the layout's original
        // strings and not the converted lines.
        for (int i = 0 ; i < 12 ; i++){
            hourTemps[i] = hourTempViews[i].getText().toString();
            hourTimes[i] = hourTimeViews[i].getText().toString();
        }

        for (int i=0 ; i < 7;i++){
            dayNames[i] = dayNameViews[i].getText().toString();
            dayTemps[i] = dayTempViews[i].getText().toString();
        }
        humidity = humidityText.getText().toString();
        intensity = intensityText.getText().toString();
        prob = probText.getText().toString();
        dew = dewText.getText().toString();
        cover = coverText.getText().toString();
        gust = gustText.getText().toString();
        bearing = bearingText.getText().toString();
        visible = visibleText.getText().toString();
        ozone = ozoneText.getText().toString();
        index = indexText.getText().toString();
        // convertedText is null when the host activity was started without the "converted" extra,
        // and then no labels are overwritten.
        launchIntent = getActivity().getIntent();
        convertedText = launchIntent.getStringExtra("converted");


        // A TextView with marquee ellipsizing scrolls only while it is selected or focused, so
        // this makes the marquee run.
        marqueeText.setSelected(true);
        if (convertedText != null){
            showConvertedText();
        }
        rateButton.setOnClickListener(v -> new InfoDialog(getActivity()).show());
        // The pager is looked up in the host activity with id vpPager. If the activity has no such
        // view, the field stays null and the position button cannot work.
        viewPager = getActivity().findViewById(R.id.vpPager);

        myPosButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap moves the host pager to its first page with a smooth scroll.
                viewPager.setCurrentItem(0,true);
            }
        });
        // OR-ing the flag adds an underline while keeping whatever paint flags the label already
        // had.
        showMoreDaily.setPaintFlags(showMoreDaily.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        showMoreHourly.setPaintFlags(showMoreHourly.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        showMoreDaily.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ShowMoreActivity gets isDaily=true, the place name and dailyJson serialised as a
                // string, which is "{}" if no data has arrived yet.
                Intent intent = new Intent(getActivity(), ShowMoreActivity.class);
                intent.putExtra("isDaily",true);
                intent.putExtra("position_name",positionName);
                intent.putExtra("daily",dailyJson.toString());
                startActivity(intent,null);
            }
        });

        showMoreHourly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is the hourly twin of the daily handler: isDaily=false and the data travels
                // under the key "hourly".
                Intent intent = new Intent(getActivity(), ShowMoreActivity.class);
                intent.putExtra("isDaily",false);
                intent.putExtra("position_name",positionName);
                intent.putExtra("hourly",hourlyJson.toString());
                startActivity(intent,null);

            }
        });

        return view;
    }

    public void loadWeather(double latitude , double longitude){
        // Checking isShowing keeps repeated loads, such as several fixes in one batch, from
        // calling show on a dialog that is already visible.
        if (!progressDialog.isShowing()){
            progressDialog.show();
        }
        // The base comes from the system property forecast.url, or the built-in default, followed
        // by the key path segment and the coordinates joined with a comma in Double's text form.
        // For example, 40.7128 and -74.006 become "40.7128,-74.006".
        requestUrl = System.getProperty("forecast.url", "https://api.darksky.net/forecast/") + "YOUR_DARKSKY_API_KEY/"+latitude + "," + longitude+ "?fbclid=FBCLID_PLACEHOLDER";
        // The language parameter is added only while getActivity() is non-null. Otherwise the request goes
        // out without it.
        if (getActivity() != null){
            // The language code comes from AppSettings for the host activity.
            requestUrl = requestUrl+"&lang="+ AppSettings.INSTANCE.getLanguage(getActivity());
        }

        // The request runs asynchronously. ForecastCallback receives this fragment and the
        // coordinates that were requested, which may differ from the fields if another load starts
        // first.
        Ion.with(this).load(requestUrl).asJsonObject().setCallback(new ForecastCallback(this,latitude,longitude));
    }

    /**
     * Static, and works entirely through the passed fragment. It needs a context, an attached
     * activity, bound chart frames and at least seven entries in dailyArray, each with
     * temperatureMin and temperatureMax.
     */
    public static void buildCharts(WeatherFragment weatherFragment){
        int[] minDays = new int[7];
        int[] maxDays = new int[7];

        String unit = AppSettings.INSTANCE.getTemperatureUnit(weatherFragment.getContext());
        for (int i = 0; i < 7; i++) {
            // The source values are treated as Fahrenheit. For example, 50°F gives (50−32)×5/9 =
            // 10.0, and 30°F gives −1.11.
            double minTemperature = weatherFragment.dailyArray.get(i).getAsJsonObject().get("temperatureMin").getAsDouble();
            double minCelsius = (minTemperature-32) * (5.0 / 9);
            double maxTemperature = weatherFragment.dailyArray.get(i).getAsJsonObject().get("temperatureMax").getAsDouble();
            double maxCelsius = (maxTemperature-32) * (5.0 / 9);

            // Only the setting "c" converts; any other unit keeps the raw values. The int cast
            // truncates toward zero, so −1.11 becomes −1 and 59.9 becomes 59.
            if (unit.equals("c")){
                minDays[i] = (int) minCelsius;
                maxDays[i] = (int) maxCelsius;
            }else{
                minDays[i] = (int)minTemperature;
                maxDays[i] = (int)maxTemperature;
            }
        }
        // The week's lowest minimum and highest maximum are found over all seven days. maxValue is
        // held as a double while minValue stays an int.
        int minValue = minDays[0];
        for (int i : minDays) {
            minValue = Math.min(minValue, i);
        }

        double maxValue = maxDays[0];
        for (int i : maxDays) {
            maxValue = Math.max(maxValue, i);
        }

        DisplayMetrics metrics = weatherFragment.getResources().getDisplayMetrics();
        // Each chart is sized to 90% of the screen in both directions, for example 1080×2340
        // pixels gives 972×2106.
        double x = metrics.widthPixels * 0.90;
        double y = metrics.heightPixels * 0.90;
        int sizeX = (int) x;
        int sizeY = (int) y;

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(sizeX, sizeY);

        // All seven wrappers share this one params object, so every chart gets the same size and
        // horizontal centring.
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);


        // Clearing the frames first lets a repeated build replace the charts instead of stacking
        // new ones on top of the old.
        weatherFragment.chartFrame0.removeAllViews();
        weatherFragment.chartFrame1.removeAllViews();
        weatherFragment.chartFrame2.removeAllViews();
        weatherFragment.chartFrame3.removeAllViews();
        weatherFragment.chartFrame4.removeAllViews();
        weatherFragment.chartFrame5.removeAllViews();
        weatherFragment.chartFrame6.removeAllViews();

        RelativeLayout rl0 = new RelativeLayout(weatherFragment.getActivity());
        // Each day's bar gets its own minimum and maximum plus the week-wide bounds, and the same
        // bounds are passed to all seven charts.
        rl0.addView(new RangeBarChart(weatherFragment.getActivity(),new RangeBarData(1,minDays[0] , maxDays[0]),minValue,maxValue),params);
        weatherFragment.chartFrame0.addView(rl0);

        RelativeLayout rl1 = new RelativeLayout(weatherFragment.getActivity());

        rl1.addView(new RangeBarChart(weatherFragment.getActivity(),new RangeBarData(1,minDays[1] , maxDays[1]),minValue,maxValue),params);
        weatherFragment.chartFrame1.addView(rl1);
        RelativeLayout rl2 = new RelativeLayout(weatherFragment.getActivity());

        rl2.addView(new RangeBarChart(weatherFragment.getActivity(),new RangeBarData(1,minDays[2] , maxDays[2]),minValue,maxValue),params);
        weatherFragment.chartFrame2.addView(rl2);

        RelativeLayout rl3 = new RelativeLayout(weatherFragment.getActivity());

        rl3.addView(new RangeBarChart(weatherFragment.getActivity(),new RangeBarData(1,minDays[3] , maxDays[3]),minValue,maxValue),params);
        weatherFragment.chartFrame3.addView(rl3);

        RelativeLayout rl4 = new RelativeLayout(weatherFragment.getActivity());

        rl4.addView(new RangeBarChart(weatherFragment.getActivity(),new RangeBarData(1,minDays[4] , maxDays[4]),minValue,maxValue),params);
        weatherFragment.chartFrame4.addView(rl4);

        RelativeLayout rl5 = new RelativeLayout(weatherFragment.getActivity());

        rl5.addView(new RangeBarChart(weatherFragment.getActivity(),new RangeBarData(1,minDays[5] , maxDays[5]),minValue,maxValue),params);
        weatherFragment.chartFrame5.addView(rl5);

        RelativeLayout rl6 = new RelativeLayout(weatherFragment.getActivity());

        rl6.addView(new RangeBarChart(weatherFragment.getActivity(),new RangeBarData(1,minDays[6] , maxDays[6]),minValue,maxValue),params);
        weatherFragment.chartFrame6.addView(rl6);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1000 is handled, and only grantResults[0] is checked; that is fine
        // location, since it comes first in the request.
        if (requestCode == 1000) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // This repeats requestLocation's success path: use the last known location if
                // there is one, otherwise show the dialog and wait for updates.
                locationClient.getLastLocation().addOnSuccessListener(getActivity(), location -> {
                    if (location != null) {
                        latitude = location.getLatitude();
                        longitude = location.getLongitude();
                        loadWeather(location.getLatitude(),location.getLongitude());
                    } else {
                        progressDialog.show();
                        locationClient.requestLocationUpdates(locationRequest,locationCallback,null);
                    }
                });
            } else {
                // On denial the user only sees a toast. Nothing retries, so the screen stays
                // without data until the next resume asks again.
                Toast.makeText(getContext(), "Permission denied", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Request code 1001 is handled here. A RESULT_OK still re-checks GPS, because the provider
        // may remain off, and then only a toast is shown.
        if (requestCode == 1001) {
            if (resultCode == Activity.RESULT_OK) {
                if (isGpsEnabled()) {
                    requestLocation();
                } else {
                    Toast.makeText(getContext(), "Please turn on GPS", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getContext(), "Please turn on GPS",  Toast.LENGTH_SHORT).show();
            }
        }
    }


}
