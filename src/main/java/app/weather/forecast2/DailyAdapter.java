/*
 * Binds one row per daily forecast entry into a RecyclerView. Each bind reads the entry at the row
 * index from the Daily model and turns its timestamp in seconds into date text. It converts the
 * Fahrenheit low and high to whole Celsius degrees and fills the other weather fields through
 * string templates and WeatherFormat helpers. DailyViewHolder looks up a row's views once, when
 * the row is inflated, and they are reused on every later bind.
 */
package app.weather.forecast2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.weather.forecast.WeatherFormat;

import com.solrivo.weather.Model.Daily;
import com.solrivo.weather.Model.DataDaily;
import com.solrivo.weather.R;

import java.text.DecimalFormat;
import java.util.Date;

public class DailyAdapter extends RecyclerView.Adapter{
    public Context context;
    /**
     * The model is read on every bind and count rather than copied, so notifying the adapter after
     * its list changes is enough to refresh the rows.
     */
    public Daily daily;

    public DailyAdapter(Context context, Daily daily) {
        this.context = context;
        this.daily = daily;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.show_more_daily_row, parent, false);
        return new DailyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        DailyViewHolder viewHolder = (DailyViewHolder) holder;
        // The row index maps straight onto the data list, whose size getItemCount reports.
        DataDaily dataDaily = daily.getData().get(i);

        //အချိန်ကို ပြန်ဆွဲထုတ်တာ
        Long datetime = dataDaily.getTime();
        Date date = new Date();
        // The timestamp is in seconds and Date expects milliseconds, hence the factor of 1000.
        date.setTime(datetime * 1000);
        String fullDate = String.valueOf(date);
        // The fixed indices follow Date.toString(), "EEE MMM dd HH:mm:ss zzz yyyy": 3–10 gives "
        // MMM dd". The zone name varies in length, so the year is taken from the last five
        // characters, " yyyy".
        String month = fullDate.substring(3,10);
        String year = fullDate.substring(fullDate.length() - 5);
        // The month and year pieces each keep a leading space, which gives " MMM dd, yyyy".
        String convertDate = month+","+year; //date/month,year
        String convertTime = "";
        int convertHour = Integer.valueOf(fullDate.substring(11,13));
        if (convertHour > 12) {
            int hour = convertHour - 12;
            String minutes = fullDate.substring(14,16);
            convertTime = hour +":"+minutes+" PM";
        } else {
            String minutes = fullDate.substring(11,16);
            convertTime = minutes + " AM";
        }

        String d = fullDate.substring(0, 3);
        // convertDate already starts with a space, so the text has two spaces after the day name,
        // as in "EEE  MMM dd, yyyy".
        viewHolder.dateTimeView.setText(d+" "+convertDate);

        //အပူချိန်ပြ
        double doubleTempMin = dataDaily.getTemperatureMin();
        // Converts Fahrenheit to Celsius, then the cast truncates toward zero: 50.9°F gives 10.5
        // and shows 10, while 20°F gives -6.67 and shows -6.
        double realC2 = (doubleTempMin - 32) * (5.0 / 9);
        int cTempMin = (int) realC2;

        double doubleTempMax = dataDaily.getTemperatureMax();
        double realC3 = (doubleTempMax - 32) * (5.0 / 9);
        int cTempMax = (int) realC3;

        viewHolder.tempView.setText(cTempMin + "° ≈ "+cTempMax+"°");

        //ဖြစ်နေတဲ့ဟာပြ
        viewHolder.summaryView.setText(dataDaily.getSummary());

        //အိုင်ကွန်ပုံပြ
        String icon = dataDaily.getIcon();

        // WeatherFormat picks the drawable for the icon name in the entry.
        Drawable drawable = WeatherFormat.icon(context,icon);

        viewHolder.iconView.setImageDrawable(drawable);

        //Humidity
        String humValue = new DecimalFormat("##.##").format(dataDaily.getHumidity()*100) + " %";
        // humValue scales the humidity fraction by 100, and "##.##" keeps at most two decimals and
        // drops trailing zeros, so 0.635 shows "63.5 %" and 1.0 shows "100 %".
        viewHolder.humidityView.setText(context.getString(R.string.tv_humidity_hourly,humValue));

        //Precip
        viewHolder.precipView.setText(context.getString(R.string.tv_precip_hourly,WeatherFormat.precipitation(context,dataDaily.getPrecipIntensity())));

        //WindChill
        viewHolder.windChillView.setText(context.getString(R.string.tv_wind_chill_hourly,dataDaily.getWindGust()+""));

        //Cloud cover
        String cloudCoverValue = new DecimalFormat("##.##").format(dataDaily.getCloudCover() * 100) + " %";
        viewHolder.cloudCoverView.setText(context.getString(R.string.tv_cloud_cover_hourly,cloudCoverValue));

        //Moon Phases
        String moonMoonPhase = "";
        double doubleMoon = dataDaily.getMoonPhase();
        // The exact values 0, 0.25, 0.5 and 0.75 name the four main phases. A value strictly
        // inside a quarter gets that quarter's crescent or gibbous name, anything above 0.75 is
        // waning crescent, and a negative value leaves the text empty.
        if (doubleMoon==0) {
            moonMoonPhase = context.getString(R.string.new_moon);
        } else if (0 <doubleMoon && doubleMoon < 0.25) {
            moonMoonPhase = context.getString(R.string.waxing_crescent);
        } else if (doubleMoon == 0.25) {
            moonMoonPhase = context.getString(R.string.first_quarter_moon);
        } else if (0.25 < doubleMoon && doubleMoon < 0.5) {
            moonMoonPhase = context.getString(R.string.waxing_gibbous);
        } else if (doubleMoon == 0.5) {
            moonMoonPhase = context.getString(R.string.full_moon);
        } else if (0.5 < doubleMoon && doubleMoon < 0.75) {
            moonMoonPhase = context.getString(R.string.waning_gibbous);
        }else if (doubleMoon == 0.75) {
            moonMoonPhase = context.getString(R.string.last_quarter_moon);
        } else if (doubleMoon >0.75) {
            moonMoonPhase = context.getString(R.string.waning_crescent_moons);
        }
        viewHolder.moonPhaseView.setText(context.getString(R.string.tv_moon_phases_hourly,moonMoonPhase));

        //Wind Speed
        viewHolder.windSpeedView.setText(context.getString(R.string.tv_wind_speed_hourly,WeatherFormat.windSpeed(context,dataDaily.getWindSpeed())));

        //Dew Point
        viewHolder.dewView.setText(context.getString(R.string.tv_dew_hourly,dataDaily.getDewPoint()+""));

        //Pressure
        viewHolder.pressureView.setText(context.getString(R.string.tv_pressure_hourly,WeatherFormat.pressure(context,dataDaily.getPressure())));

        //Ozone
        viewHolder.ozoneView.setText(context.getString(R.string.tv_ozon_hourly,dataDaily.getOzone()+" DU"));

        //UV Index
        viewHolder.uvView.setText(context.getString(R.string.tv_uv_hourly,dataDaily.getUvIndex()+""));

        //Rain
        String rainMesage = "";
        // A non-empty type is shown in parentheses before the chance: type "rain" with 0.4 gives
        // "(rain) 40 %".
        if (dataDaily.getPrecipType()!=null && !dataDaily.getPrecipType().isEmpty()) {
            rainMesage = "("+dataDaily.getPrecipType()+") "+new DecimalFormat("##.##").format(dataDaily.getPrecipProbability()*100) + " %";
            viewHolder.rainView.setText(context.getString(R.string.tv_rain_hourly, rainMesage));
        } else {
            // Without a precipitation type the percentage alone is shown, formatted as above.
            String rain = new DecimalFormat("##.##").format(dataDaily.getPrecipProbability() * 100) + " %";
            viewHolder.rainView.setText(context.getString(R.string.tv_rain_hourly, rain));
        }

        //Wind Direction
        String[] arrDirection = context.getResources().getStringArray(R.array.directions);
        // The bearing modulo 360, divided by 45, selects a 45-degree sector. c % 8 folds a result
        // that rounds up to 8 back to the first entry of the directions array.
        double direc = ((dataDaily.getWindBearing()%360) / 45);
        int c = (int) Math.round(direc);
        String actDirection = arrDirection[c%8];
        viewHolder.windDirectionView.setText(context.getString(R.string.tv_wind_direction_hourly,actDirection));

    }

    @Override
    public int getItemCount() {
        // This is the same list that onBindViewHolder indexes, so the count and the positions
        // agree.
        return daily.getData().size();
    }

    /**
     * Looks up each field's view once when a row is inflated, so a bind only sets text and images.
     */
    public class DailyViewHolder extends RecyclerView.ViewHolder{

        public TextView dateTimeView;
        public TextView tempView;
        public TextView summaryView;
        public ImageView iconView;
        public TextView humidityView;
        public TextView precipView;
        public TextView windChillView;
        public TextView cloudCoverView;
        public TextView moonPhaseView;
        public TextView windSpeedView;
        public TextView dewView;
        public TextView pressureView;
        public TextView ozoneView;
        public TextView uvView;
        public TextView rainView;
        public TextView windDirectionView;

        public DailyViewHolder(View view) {
            super(view);

            dateTimeView = (TextView) view.findViewById(R.id.tv_date_time);
            tempView = (TextView) view.findViewById(R.id.tv_temp);
            summaryView = (TextView) view.findViewById(R.id.tv_summary);

            iconView = (ImageView) view.findViewById(R.id.iv_temp);
            humidityView = (TextView) view.findViewById(R.id.tv_humidity);
            precipView = (TextView) view.findViewById(R.id.tv_precip);
            windChillView = (TextView) view.findViewById(R.id.tv_wind_chill);
            cloudCoverView = (TextView) view.findViewById(R.id.tv_cloud_cover);
            moonPhaseView = (TextView) view.findViewById(R.id.tv_moon_phases);
            windSpeedView = (TextView) view.findViewById(R.id.tv_wind_speed);
            dewView = (TextView) view.findViewById(R.id.tv_dew);
            pressureView = (TextView) view.findViewById(R.id.tv_pressure);
            ozoneView = (TextView) view.findViewById(R.id.tv_ozon);
            uvView = (TextView) view.findViewById(R.id.tv_uv);
            rainView = (TextView) view.findViewById(R.id.tv_rain);
            windDirectionView = (TextView) view.findViewById(R.id.tv_wind_direction);
        }
    }
}
