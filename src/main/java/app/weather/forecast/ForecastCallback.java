/*
 * Fills a WeatherFragment's views from a forecast JSON object delivered by an asynchronous
 * request. onCompleted first dismisses the progress dialog. Only when a result arrived does it
 * store the currently, hourly and daily sections and the timezone on the fragment. It then looks
 * up a place name and writes, in order, the date and time, 12 hourly rain rows, 7 daily rows, the
 * current readings and the chart data. The a.m./p.m. flag written to fragment.language in the time
 * step decides which hourly loop runs. populateData turns the daily maxima and minima into bar
 * entries for the fragment's bar chart.
 */
package app.weather.forecast;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrivo.weather.AppSettings;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.google.gson.JsonObject;
import app.weather.chart.BarEntryHolder;
import com.solrivo.weather.BarChart.MyBarChart;
import com.solrivo.weather.R;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDateTime;

import java.io.IOException;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Callback that receives the forecast JSON and fills the
 * views of the weather fragment with it.
 */
public class ForecastCallback implements com.koushikdutta.async.future.FutureCallback<JsonObject> {

    /**
     * The fragment whose fields and views onCompleted reads and writes; the callback holds no
     * other state besides the two coordinates.
     */
    public final WeatherFragment fragment;
    /**
     * The coordinates are used only for the reverse-geocoding step; when either one is exactly 0,
     * that step and the marquee update are skipped.
     */
    public final double latitude;
    public final double longitude;

    /**
     * Stores the target fragment and the request's coordinates so the place name can be looked up
     * once the JSON arrives.
     */
    public ForecastCallback(WeatherFragment weatherFragment, double latitude, double longitude) {
        this.fragment = weatherFragment;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * Receives either an exception or a result. The exception is never inspected, and a null
     * result leaves every view as it was once the dialog is gone. The rest assumes the JSON holds
     * currently, hourly and daily objects and a timezone string; a missing key makes get return
     * null and the next getAs call throw.
     */
    @Override
    public void onCompleted(Exception e, JsonObject result) {

        // Progress Indicator
        if(fragment.progressDialog!=null)
            fragment.progressDialog.dismiss();

        /* Start Showing Weather data after converting JSON String into a JSONObect */

        if(result != null){

/*==================================================================================================*/
            /**All Variables from JSONArrays and JSONOBects*/
            fragment.weatherJson = result.getAsJsonObject("currently");
            // This field holds the response's timezone string, which is later given to DateTimeZone.forID to
            // build the zone for the date and time texts.
            fragment.unit =   result.get("timezone").getAsString();
            // Keeping the sections on the fragment is how the later steps here reach them. The
            // hourly loops need at least 12 data entries and the daily steps at least 7; fewer
            // raises IndexOutOfBoundsException.
            fragment.hourlyArray = result.getAsJsonObject("hourly").getAsJsonArray("data");
            fragment.hourlyJson = result.getAsJsonObject("hourly");
            fragment.dailyArray = result.getAsJsonObject("daily").getAsJsonArray("data");
            fragment.dailyJson = result.getAsJsonObject("daily");
            // Logs the timezone at error level on every successful response.
            Log.e("Time: ", result.get("timezone").getAsString());
/*==================================================================================================*/

            /** Showing the place name of lat,long*/
            if (latitude != 0 && longitude != 0) {
                // The Geocoder runs only while positionName is empty. After an IOException or an
                // empty result the name stays empty, so the next callback tries again.
                if (fragment.positionName.isEmpty()) {
                    // Geocoder.getFromLocation is a synchronous lookup here, asking for at most
                    // one Address for the request's coordinates.
                    try {
                        List<Address> addresses = new Geocoder(
                                fragment.getContext(),
                                Locale.getDefault()).getFromLocation(latitude, longitude, 1);
                        // Only the first address line of the first match becomes the name; a null
                        // or empty list leaves positionName empty.
                        if (addresses != null && !addresses.isEmpty())
                            fragment.positionName = addresses.get(0).getAddressLine(0);
                    } catch (IOException e1) {
                        // The IOException is printed and swallowed, so the remaining views are
                        // still filled.
                        e1.printStackTrace();
                    }
                }
                // The marquee is set even when the lookup failed, and then shows an empty string.
                fragment. marqueeText.setText(fragment.positionName);
            }
/*==================================================================================================*/

            /** Setting 12/24 Hours Format and p.m or a.m   Format according to context*/

            long l = Long.parseLong(  fragment. weatherJson.get("time").getAsString());
            Date date = new Date();
            // The "time" field is in Unix seconds and Date expects milliseconds, so 3,600 becomes
            // 3,600,000.
            date.setTime(l*1000l);

            // Date.toString renders in the device's default timezone, not the forecast's.
            String s = String.valueOf(date);
            // This depends on Date.toString's layout "EEE MMM dd HH:mm:ss zzz yyyy" with a
            // zone name of any length. Characters 0–3 are the day, 3–10 are the month and day, and
            // the last five are the space and year.
            String shortDate = s.substring(0,3) + ","+ s.substring(3,10) +s.substring(s.length() - 5);



            // Only the exact value "24" selects 24-hour text in this method; every other value
            // takes the 12-hour path.
            String timeFormat = AppSettings.INSTANCE.getTimeFormat(fragment.getContext());

            // The a.m./p.m. flag follows the hour in the forecast timezone, as the hourly labels
            // below do; 12 counts as p.m.
            if (new DateTime(DateTimeZone.forID(fragment.unit)).getHourOfDay() >= 12){


                int h = Integer.valueOf(s.substring(11,13)) - 12;
                String Hours = timeFormat.equals("24") ?
                        s.substring(11,16) :
                        (h
                        + ":"
                        + s.substring(14,16)
                        + "   "
                        + "p.m");
                int y1 = Integer.valueOf(h);
                int y2 = Integer.valueOf(s.substring(14,16));


                // The flag stored here is the starting suffix for the hourly labels further down,
                // which read it back from fragment.language.
                fragment.language = "p.m";
            }
            else{



                String Hours1 =  timeFormat.equals("24") ?
                        s.substring(11,16) : (s.substring(11,16)+ " a.m");
                int y1 = Integer.valueOf(s.substring(11,13));
                int y2 = Integer.valueOf(s.substring(14,16));

                // Hours 0 through 11 in the forecast zone start the hourly labels with "a.m".
                fragment.language = "a.m";
            }
/*==================================================================================================*/





/*==================================================================================================*/

            /** Setting Date , Time , Name of DAY*/


            DateTimeZone zone = DateTimeZone.forID(fragment.unit);

            // The clock shown is the current instant in the forecast timezone, not the response's
            // "time" field.
            DateTime zonedDateTime = new DateTime(zone);

            // Copying the millis with the zoned chronology makes the month, weekday, year and day
            // below the ones in the forecast zone rather than the device zone.
            LocalDateTime datetime = new LocalDateTime(zonedDateTime.getMillis(), zonedDateTime.getChronology());


            // Month and weekday names are rendered in the app's configured locale, so they follow
            // the app language.
            Locale appLocale = fragment.getContext().getResources().getConfiguration().locale;


            LocalDateTime.Property monthProperty = datetime.monthOfYear();
            LocalDateTime.Property dateProperty = datetime.dayOfWeek();

            LocalDateTime.Property yearProperty = datetime.year();
            LocalDateTime.Property dayOfMonthProperty = datetime.dayOfMonth();

            String nOM = monthProperty.getAsText(appLocale);
            String date1 =dateProperty.getAsText(appLocale);
            String year=yearProperty.getAsText(appLocale);
            String DOM = dayOfMonthProperty.getAsText(appLocale);
            // The month name goes on the first line, followed by weekday, year and day of month
            // separated by spaces on the second.
            fragment.dateText.setText(nOM+"\n"+date1+" "+year+" "+DOM);

            DateFormat input = new SimpleDateFormat("HH:mm");
            // The output pattern takes its AM/PM marker from the device default locale, so in an
            // English locale 14:05 comes out as "02:05 PM".
            DateFormat output = new SimpleDateFormat("hh:mm a");
            if(timeFormat.equals("24")){
                fragment.timeText.setText(zonedDateTime.hourOfDay().getAsText(appLocale)+":"+zonedDateTime.minuteOfHour().getAsText(appLocale));
            }else {
                try {
                    // Both formatters use the same default timezone, so the parsed wall-clock time
                    // is reformatted unchanged; "14:5" parses as 14:05 and prints as 02:05 in
                    // 12-hour form.
                    Date oneWayTripDate = input.parse(zonedDateTime.hourOfDay().getAsText(appLocale)+":" +
                            ""+zonedDateTime.minuteOfHour().getAsText(appLocale));
                    fragment.timeText.setText(output.format(oneWayTripDate));
                } catch (ParseException e1) {
                    e1.printStackTrace();
                    // If parsing fails, the raw 24-hour text is shown instead, so this branch
                    // still updates the time view.
                    fragment.timeText.setText(zonedDateTime.hourOfDay().getAsText(appLocale)+":"+zonedDateTime.minuteOfHour().getAsText(appLocale));
                }
            }
            String locale = AppSettings.INSTANCE.getLanguage(fragment.getContext());
            // Arabic keeps the full weekday name and every other language is cut to its first
            // three characters. The result is later upper-cased and compared with the R.string day
            // names to rotate the seven-day row.
            String day =  locale.equals("ar") ?
                    zonedDateTime.dayOfWeek().getAsText(appLocale) :
                    zonedDateTime.dayOfWeek().getAsText(appLocale).substring(0,3);


/*==================================================================================================*/

            //**Setting Hourly Temperature and icons */


            TextView[] hourTimeViews = fragment.hourTimeViews;
            // These view arrays come from the fragment and must hold at least 12 hourly entries,
            // and the daily ones 7, for the loops below.
            TextView[] hourTempViews = fragment.hourTempViews;
            ImageView[] hourWeatherIcons = fragment.hourWeatherIcons;
            ImageView[] hourIconViews = fragment.hourIconViews;


            String hours = zonedDateTime.hourOfDay().getAsText(appLocale);
            // The zone's hour text is parsed back to a number from 0 to 23, the base for the first
            // hourly label.
            int y = Integer.valueOf(hours);
            // This converts the zone hour to a 12-hour value: 0 becomes 12 and 13 becomes 1.
            int h = (y >12) ? (y-12) : (y == 0) ? 12 : y;
            // Language is a local copy, so flipping it inside the loops leaves fragment.language
            // unchanged.
            String Language = fragment.language;
            if (Language.equals("a.m")){
                // The label hour counts up from the current hour, switches the suffix to "p.m" on
                // reaching 12 and wraps 13 to 1. Starting at 10, the labels read 10:00 a.m, 11:00
                // a.m, 12:00 p.m, 1:00 p.m and so on to 9:00 p.m.
                for (int i=0;i<12;i++){
                    hourTimeViews[i].setText(h+":00 "+Language);

                    // precipProbability is a fraction from 0 to 1 scaled to percent; "##.##" drops
                    // trailing zeros and keeps at most two decimals, so 0.35 shows "35%" and 0.123
                    // shows "12.3%".
                    double val = fragment.hourlyArray.get(i).getAsJsonObject().get("precipProbability").getAsDouble()*100;
                    hourTempViews[i].setText(new DecimalFormat("##.##").format(val)+"%");

                    // precipType may be absent, so it is null-checked before getAsString; a
                    // missing type, or any value other than "snow", shows the rain drawable.
                    if(fragment.hourlyArray.get(i).getAsJsonObject().get("precipType")!=null && "snow".equals(fragment.hourlyArray.get(i).getAsJsonObject().get("precipType").getAsString())){

                        hourWeatherIcons[i].setImageDrawable(fragment.getResources().getDrawable(R.drawable.snowfall));
                    }
                    else{

                        hourWeatherIcons[i].setImageDrawable(fragment.getResources().getDrawable(R.drawable.rain));
                    }




                    // Hourly entry i supplies the icon key for view i, matching label i;
                    // WeatherFormat.icon turns the key into the drawable shown.
                    String weatherImage = fragment.hourlyArray.get(i).getAsJsonObject().get("icon").getAsString();

                    Drawable icon = WeatherFormat.icon(fragment.getContext(),weatherImage );
                    hourIconViews[i].setImageDrawable(icon);
                    h++;
                    if( h == 12) Language="p.m";
                    if( h == 13) h=1;
                    if( h == 14) { h=2; Language="p.m";}

                }
            }
            // P.M
            else if (Language.equals("p.m")) {

                // Mirrors the morning loop with the suffixes swapped. Starting at 3, the labels
                // run 3:00 p.m through 11:00 p.m, then 12:00 a.m, 1:00 a.m and 2:00 a.m.
                for (int i=0;i<12;i++){

                    hourTimeViews[i].setText(h+":00 "+Language);
                    double val = fragment.hourlyArray.get(i).getAsJsonObject().get("precipProbability").getAsDouble()*100;
                    hourTempViews[i].setText(new DecimalFormat("##.##").format(val)+"%");

                    if(fragment.hourlyArray.get(i).getAsJsonObject().get("precipType")!=null && "snow".equals(fragment.hourlyArray.get(i).getAsJsonObject().get("precipType").getAsString())){

                        hourWeatherIcons[i].setImageDrawable(fragment.getResources().getDrawable(R.drawable.snowfall));
                    }
                    else{

                        hourWeatherIcons[i].setImageDrawable(fragment.getResources().getDrawable(R.drawable.rain));
                    }

                    String weatherImage = fragment.hourlyArray.get(i).getAsJsonObject().get("icon").getAsString();
                    Drawable icon = WeatherFormat.icon(fragment.getContext(), weatherImage);

                    hourIconViews[i].setImageDrawable(icon);

                    h++;
                    if( h == 12) Language="a.m";
                    if( h == 13) h=1;
                    if( h == 14) { h=2; Language="a.m";}

                }

            }


/*==================================================================================================*/

            /** Setting Days in the 7-days forecast*/

            TextView[] dayNameViews = fragment.dayNameViews;
            ImageView[] dayIconViews = fragment.dayIconViews;

            // Upper-casing uses the device default locale, and a branch matches only if its
            // resource text equals this string exactly.
            day=day.toUpperCase();

            // Prints the computed day name to standard output.
            System.out.println("DAY: "+day);



// if : day is Monday
            if (day.equals(fragment.getString(R.string.Mon) ) ){
                // Each branch writes the seven names starting from today and wrapping through the
                // week, so a Thursday start reads Thu, Fri, Sat, Sun, Mon, Tue, Wed. If no branch
                // matches, the views keep their earlier text.
                dayNameViews[0].setText(fragment.getString(R.string.Mon));
                dayNameViews[1].setText(fragment.getString(R.string.Tue));
                dayNameViews[2].setText(fragment.getString(R.string.Wed));
                dayNameViews[3].setText(fragment.getString(R.string.Thu));
                dayNameViews[4].setText(fragment.getString(R.string.Fri));
                dayNameViews[5].setText(fragment.getString(R.string.Sat));
                dayNameViews[6].setText(fragment.getString(R.string.Sun));
            }
            //********************//


// if : day is Tuesday

            else if ( day.equals( fragment.getString(R.string.Tue) ) ){
                dayNameViews[0].setText(fragment.getString(R.string.Tue));
                dayNameViews[1].setText(fragment.getString(R.string.Wed));
                dayNameViews[2].setText(fragment.getString(R.string.Thu));
                dayNameViews[3].setText(fragment.getString(R.string.Fri));
                dayNameViews[4].setText(fragment.getString(R.string.Sat));
                dayNameViews[5].setText(fragment.getString(R.string.Sun));
                dayNameViews[6].setText(fragment.getString(R.string.Mon));
            }
            //********************//

// if : day is Wednesday

            else if ( day.equals( fragment.getString(R.string.Wed) ) ){
                dayNameViews[0].setText(fragment.getString(R.string.Wed));
                dayNameViews[1].setText(fragment.getString(R.string.Thu));
                dayNameViews[2].setText(fragment.getString(R.string.Fri));
                dayNameViews[3].setText(fragment.getString(R.string.Sat));
                dayNameViews[4].setText(fragment.getString(R.string.Sun));
                dayNameViews[5].setText(fragment.getString(R.string.Mon));
                dayNameViews[6].setText(fragment.getString(R.string.Tue));
            }
            //********************//

// if : day is Thursday
            else if ( day.equals( fragment.getString(R.string.Thu))){
                dayNameViews[0].setText(fragment.getString(R.string.Thu));
                dayNameViews[1].setText(fragment.getString(R.string.Fri));
                dayNameViews[2].setText(fragment.getString(R.string.Sat));
                dayNameViews[3].setText(fragment.getString(R.string.Sun));
                dayNameViews[4].setText(fragment.getString(R.string.Mon));
                dayNameViews[5].setText(fragment.getString(R.string.Tue));
                dayNameViews[6].setText(fragment.getString(R.string.Wed));
            }
            //********************//

// if : day is Friday
            else if ( day.equals( fragment.getString(R.string.Fri))){
                dayNameViews[0].setText(fragment.getString(R.string.Fri));
                dayNameViews[1].setText(fragment.getString(R.string.Sat));
                dayNameViews[2].setText(fragment.getString(R.string.Sun));
                dayNameViews[3].setText(fragment.getString(R.string.Mon));
                dayNameViews[4].setText(fragment.getString(R.string.Tue));
                dayNameViews[5].setText(fragment.getString(R.string.Wed));
                dayNameViews[6].setText(fragment.getString(R.string.Thu));
            }
            //********************//

// if : day is Saturday
            else if ( day.equals( fragment.getString(R.string.Sat)) ){
                dayNameViews[0].setText(fragment.getString(R.string.Sat));
                dayNameViews[1].setText(fragment.getString(R.string.Sun));
                dayNameViews[2].setText(fragment.getString(R.string.Mon));
                dayNameViews[3].setText(fragment.getString(R.string.Tue));
                dayNameViews[4].setText(fragment.getString(R.string.Wed));
                dayNameViews[5].setText(fragment.getString(R.string.Thu));
                dayNameViews[6].setText(fragment.getString(R.string.Fri));
            }
            //********************//


//else if : day is Sunday

            else if( day.equals( fragment.getString(R.string.Sun)) ){
                dayNameViews[0].setText(fragment.getString(R.string.Sun));
                dayNameViews[1].setText(fragment.getString(R.string.Mon));
                dayNameViews[2].setText(fragment.getString(R.string.Tue));
                dayNameViews[3].setText(fragment.getString(R.string.Wed));
                dayNameViews[4].setText(fragment.getString(R.string.Thu));
                dayNameViews[5].setText(fragment.getString(R.string.Fri));
                dayNameViews[6].setText(fragment.getString(R.string.Sat));
            }

            //********************//
            /** Setting Daily Chance Rain Percentage and weatherIcons */

            for(int i=0;i<7;i++){
                // Daily entry i fills day view i, so entry 0 sits under today's name. Its rain
                // percentage is scaled and formatted the same way as in the hourly rows.
                double val = fragment.dailyArray.get(i).getAsJsonObject().get("precipProbability").getAsDouble()*100;
                fragment. dayTempViews[i].setText(new DecimalFormat("##.##").format(val)+"%");


                if(fragment.dailyArray.get(i).getAsJsonObject().get("precipType")!=null && "snow".equals(fragment.dailyArray.get(i).getAsJsonObject().get("precipType").getAsString())){

                    fragment.dayWeatherIcons[i].setImageDrawable(fragment.getResources().getDrawable(R.drawable.snowfall));
                }
                else{
                    fragment.dayWeatherIcons[i].setImageDrawable(fragment.getResources().getDrawable(R.drawable.rain));
                }


                // Daily icon keys go through the same WeatherFormat.icon mapping as the hourly
                // ones.
                String dailyImage = fragment.dailyArray.get(i).getAsJsonObject().get("icon").getAsString();
                Drawable icon = WeatherFormat.icon(fragment.getContext(),dailyImage );
                dayIconViews[i].setImageDrawable(icon);

            }

/*==================================================================================================*/

            /** CENTER TEXT VIEWS (degree, currently, skytext, humditydegree, skyText ...) **/

            //**Setting Degree
            double val = fragment. weatherJson.get("temperature").getAsDouble();
            // The API temperature is treated as Fahrenheit, and the Celsius value is truncated
            // toward zero: 50°F gives (50 − 32) × 5/9 = 10, and 33°F gives 0.55…, which becomes 0.
            double val2 = (int)((val - 32) * (5.0/9.0));

            String celsius = AppSettings.INSTANCE.getTemperatureUnit(fragment.getContext());

            // Only the exact value "c" shows Celsius; any other setting shows the Fahrenheit value
            // truncated to an integer.
            if (celsius.equals("c")){
                fragment.temperatureText.setText(String.valueOf((int) ( val2 )));
                fragment.temperatureLabel.setText("°C");
            }else{
                fragment.temperatureText.setText(String.valueOf((int) ( val )));
                fragment.temperatureLabel.setText("°F");
            }

            //**Linechart settings
            int degree[] = new int[12];
            String degType = AppSettings.INSTANCE.getTemperatureUnit(fragment.getContext());

            for(int i=0;i<12;i++){
                // The temperature is read through the element's JSON text, so a plain number such
                // as 59 parses directly; with "c" it becomes 15.
                double y21 = Double.valueOf(fragment. hourlyArray.get(i).getAsJsonObject().get("temperature").toString());
                double y22 = (int)((y21 - 32) * (5.0 / 9.0));
                if (degType.equals("c"))
                    degree[i] = (int) y22;
                else degree[i] = (int) y21;
            }
/*=====================================================================================================================*/



            fragment. lineChart.setDragEnabled(true);
            fragment.lineChart.setScaleEnabled(false);

            fragment.lineChart.setTouchEnabled(false);

            fragment.lineChart.getAxisLeft().v = false;
            fragment.lineChart.getAxisLeft().t = false;
            fragment.lineChart.getAxisLeft().u = false;


            fragment.lineChart.getAxisRight().v = false;
            fragment.lineChart.getAxisRight().t = false;
            fragment.lineChart.getAxisRight().u = false;


            fragment.lineChart.getXAxis().u = false;
            fragment.lineChart.getXAxis().v = false;
            fragment.lineChart.getXAxis().t = false;


            // Twelve entries at x = 0 to 11 line up with the twelve hourly labels, and each y is
            // an integer in the chosen unit.
            ArrayList<Entry> values = new ArrayList<>();

            values.add(new Entry(0, degree[0]));
            values.add(new Entry(1, degree[1]));
            values.add(new Entry(2, degree[2]));
            values.add(new Entry(3, degree[3]));
            values.add(new Entry(4, degree[4]));
            values.add(new Entry(5, degree[5]));
            values.add(new Entry(6, degree[6]));
            values.add(new Entry(7, degree[7]));
            values.add(new Entry(8, degree[8]));
            values.add(new Entry(9, degree[9]));
            values.add(new Entry(10, degree[10]));
            values.add(new Entry(11, degree[11]));


            LineDataSet set1;

            set1 = new LineDataSet(values, "");

            set1.G = true;
            set1.z = false;
            set1.y = false;
            set1.E = 110;

            set1.c(fragment.getResources().getColor(R.color.chartColor));
            set1.c(1f);
            set1.a(10f);
            set1.d(Color.WHITE);
            set1.x = Color.WHITE;
            set1.J = Color.WHITE;
            set1.f(Color.WHITE);



            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1); // add the datasets

            // create a data object with the datasets
            LineData data = new LineData(dataSets);

            // set data
            fragment. lineChart.setData(data);



            /** BarChart **/

            int DegreesMax[] = new int[7];
            // The daily minima and maxima are converted to Celsius without reading the unit
            // setting, and truncated toward zero like the current temperature.
            int DegreesMin[] = new int[7];

            for(int i=0;i<7;i++) {
                double tempMin = fragment. dailyArray.get(i).getAsJsonObject().get("temperatureMin").getAsDouble();
                double tempMax = fragment. dailyArray.get(i).getAsJsonObject().get("temperatureMax").getAsDouble();

                DegreesMin[i] = (int) ((tempMin - 32) * (5.0 / 9.0));
                DegreesMax[i] = (int) ((tempMax - 32) * (5.0 / 9.0));
            }

            // populateData turns the seven max/min pairs into fourteen bar entries for the bar
            // chart.
            fragment.barChart.setBarEntries(populateData(DegreesMax,DegreesMin));

            // LineChart
            fragment. lineChart2.setDragEnabled(true);
            fragment. lineChart2.setScaleEnabled(false);

            ArrayList<Entry> values2 = new ArrayList<>();

            // The second line chart plots only the seven daily minima, in Celsius, at x = 0 to 6.
            values2.add(new Entry(0, (DegreesMin[0])));
            values2.add(new Entry(1, (DegreesMin[1])));
            values2.add(new Entry(2, (DegreesMin[2])));
            values2.add(new Entry(3, (DegreesMin[3])));
            values2.add(new Entry(4, (DegreesMin[4])));
            values2.add(new Entry(5, (DegreesMin[5])));
            values2.add(new Entry(6, (DegreesMin[6])));


            LineDataSet set2 = new LineDataSet(values2, "Data Set 1");


            set2.E = 110;
            set2.c(Color.GREEN);
            set2.c(1f);
            set2.a(10f);
            set2.d(Color.WHITE);
            set2.x = Color.WHITE;
            set2.J = Color.WHITE;
            set2.f(Color.WHITE);


            ArrayList<ILineDataSet> dataSets2 = new ArrayList<>();
            dataSets2.add(set2); // add the datasets
            // create a data object with the datasets
            LineData data2 =  new LineData(dataSets2);

            // set data
            fragment. lineChart2.setData(data2);



/*==================================================================================================*/

            /** Sky text, Weather Image, Wind Speed, humidity (Text & degree), (Rightside Arrow Text & degree)*/

            String sky = fragment. weatherJson.get("summary").getAsString();


            // Sky Text.
            fragment.skyText.setText(sky);

            // Big Circle & Footer icon
            Drawable icon1 = WeatherFormat.icon(fragment.getContext(), fragment.weatherJson.get("icon").getAsString() );
            // One drawable instance is set on both the main icon and the footer icon.
            fragment. weatherIcon.setImageDrawable(icon1);
            fragment. weatherIconFooter.setImageDrawable(icon1);

            // Wind Speed.
            String speed = fragment. weatherJson.get("windSpeed").getAsString();
            // The label uses the converted value from WeatherFormat.windSpeed; the raw speed string is not
            // displayed.
            fragment. speedText.setText(fragment.getResources().getString(R.string.wind_speed)+" "+ WeatherFormat.windSpeed(fragment.getContext(), fragment. weatherJson.get("windSpeed").getAsDouble()));

            // Humidity Text & Degree.
            double val1= fragment. weatherJson.get("humidity").getAsDouble()*100;
            // directionText receives the humidity, scaled from a 0–1 fraction to percent with the
            // same "##.##" format, so 0.82 shows "82%".
            fragment. directionText.setText(fragment.getResources().getString(R.string.humidity)+" "+new DecimalFormat("##.##").format(val1)+"%");

            //UV Index Text & Degree.

            fragment.showUvIndex();

            // Rightside Arrow pointing Upward.
            String visibility = fragment. weatherJson.get("visibility").getAsString();
            // Visibility is shown as raw JSON text after an up arrow (U+2191) and a space.
            fragment. arrowUpText.setText("\u2191"+" "+visibility);

            /*==================================================================================================*/


            // Humidity
            double humidityPercent= fragment. weatherJson.get("humidity").getAsDouble()*100;
            // Humidity is computed again here, and the text is prefixed by the fragment's humidity
            // field rather than a string resource.
            fragment. humidityText.setText(fragment.humidity+new DecimalFormat("##.##").format(humidityPercent)+"%");

            // Chance of Rain

            String chanceRain = fragment. weatherJson.get("precipProbability").getAsString();
            // Unlike in the rain rows, precipProbability is shown unscaled here, so 0.35 appears
            // as "0.35".
            fragment.  probText.setText(fragment.prob+chanceRain);


            // Intensity
            String intensity = fragment. weatherJson.get("precipIntensity").getAsString();
            // Each of these detail rows appends one field's raw JSON text to a prefix held on the
            // fragment, with no unit conversion; a missing key throws on getAsString.
            fragment. intensityText.setText(fragment. intensity+intensity);


            // Dew Point
            String dew = fragment. weatherJson.get("dewPoint").getAsString();
            fragment. dewText.setText(fragment.dew+dew);

            // Cloud Cover
            String cloudCover = fragment. weatherJson.get("cloudCover").getAsString();
            fragment. coverText.setText(fragment. cover+cloudCover);


            // UV Index


            this.fragment.showUvIndex();

            // Wind Bearing
            String wind = fragment. weatherJson.get("windBearing").getAsString();
            fragment. bearingText.setText(fragment. bearing+wind);


            // Wind Gust
            String windGust = fragment. weatherJson.get("windGust").getAsString();
            fragment. gustText.setText(fragment. gust+windGust);


            // Visibility
            String visible = fragment. weatherJson.get("visibility").getAsString();
            fragment. visibleText.setText(fragment. visible+visible);


            // UV Index
            String index = fragment. weatherJson.get("uvIndex").getAsString();
            fragment. indexText.setText(fragment. index+index);


            // Ozone
            String ozone = fragment. weatherJson.get("ozone").getAsString();
            // Ozone is the last reading filled before the charts are built and the converted text
            // is shown.
            fragment. ozoneText.setText(fragment. ozone+ozone);



/*==================================================================================================*/


            /** CHARTS IMPLEMENTATION (RAIN-PERCENTAGE and DAILY-TEMP) **/

            WeatherFragment.buildCharts(fragment);


            // Converted text, shown only when present
            if (fragment.convertedText!=null)
                fragment.showConvertedText();


        }
    }



    /**
     * Builds two entries per day, both at x = i + 1, so day 0 sits at x = 1. A day with max 20 and
     * min 12 yields (1, 20) and then (1, −12), for fourteen holders with empty labels. Both arrays
     * need at least 7 elements.
     */
    private List<BarEntryHolder> populateData(int [] DegreesMax , int [] DegreesMin) {

        List<BarEntryHolder> holders = new ArrayList<>();

        // max temperatures as positive entries, min temperatures as negative entries

        for (int i = 0; i < 7; i++) {
            holders.add(new BarEntryHolder("", new BarEntry(i + 1, DegreesMax[i])));
            holders.add(new BarEntryHolder("", new BarEntry(i + 1, -DegreesMin[i])));
        }
        return holders;
    }

}
