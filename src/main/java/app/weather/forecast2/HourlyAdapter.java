/*
 * Binds one row per hourly forecast entry into a RecyclerView. Each bind takes the entry at the
 * row index from the Hourly model. It builds time and date text from the entry's timestamp in
 * seconds, following the time-format setting, and shows the temperature in the unit chosen in
 * AppSettings. The remaining fields are filled through string templates and WeatherFormat helpers.
 * HourlyViewHolder resolves each row's views once, at inflation.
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

import com.solrivo.weather.AppSettings;
import com.solrivo.weather.Model.DataHourly;
import com.solrivo.weather.Model.Hourly;
import com.solrivo.weather.R;

import java.text.DecimalFormat;
import java.util.Date;

public class HourlyAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * The model is read on each bind and count rather than copied, so notifying the adapter after
     * its data changes is enough to refresh the rows.
     */
    public Hourly hourly;

    public HourlyAdapter(Context context, Hourly hourly) {
        this.context = context;
        this.hourly = hourly;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.show_more_hourly_row, parent, false);
        return new HourlyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        HourlyViewHolder viewHolder = (HourlyViewHolder) holder;
        // The row index maps directly onto the hourly data list, whose size getItemCount reports.
        DataHourly dataHourly = hourly.getData().get(i);

        //အချိန်ကို ပြန်ဆွဲထုတ်တာ
        Long datetime = dataHourly.getTime();
        Date date = new Date();
        // Same seconds-to-milliseconds step and Date.toString() index layout as DailyAdapter,
        // including the year taken from the end of the text.
        date.setTime(datetime * 1000);
        // Date.toString uses fixed English day and month abbreviations in the default time zone,
        // so the substring positions do not depend on the device language.
        String fullDate = String.valueOf(date);
        String month = fullDate.substring(3,10);
        String year = fullDate.substring(fullDate.length() - 5);
        String convertDate = month+","+year; //date/month,year
        String convertTime = "";
        // Characters 11 to 13 of that text are the two-digit hour, 00 to 23.
        int convertHour = Integer.valueOf(fullDate.substring(11,13));

        // The setting is read on every bind, so a changed setting appears once rows are bound
        // again.
        String timeFormat = AppSettings.INSTANCE.getTimeFormat(context);
        // In 12-hour style 15:40 becomes "3:40   p.m" and 12:40 "12:40   p.m"; hours 01–11 keep
        // their raw "HH:mm" followed by " a.m", and 00:40 becomes "12:40 a.m".
        if (convertHour >= 12) {
            int hour = convertHour == 12 ? 12 : convertHour - 12;
            // The value "24" keeps the raw "HH:mm" in both hour branches, so 15:40 stays "15:40";
            // any other value gives the 12-hour text.
            if (timeFormat.equals("24")) {
                convertTime = fullDate.substring(11,16);
            } else {
                String minutes = fullDate.substring(14,16);
                convertTime = hour +":"+minutes+"   p.m";
            }
        } else {
            if (timeFormat.equals("24")) {
                convertTime = fullDate.substring(11,16);
            } else {
                String minutes = convertHour == 0 ? "12" + fullDate.substring(13,16) : fullDate.substring(11,16);
                convertTime = minutes + " a.m";
            }

        }

        // The time comes before the date, as in "3:40   p.m  MMM dd, yyyy", because the date
        // carries its own leading space.
        viewHolder.dateTimeView.setText(convertTime+" "+convertDate);

        //အပူချိန်ပြ
        double doubleTemp = dataHourly.getTemperature();
        // The same Fahrenheit-to-Celsius step as in the daily rows, truncated toward zero: 71.6°F
        // gives 22.0 and shows 22.
        double realC = (doubleTemp - 32) * (5.0 / 9);
        int cTemp = (int) realC;

        String setting = AppSettings.INSTANCE.getTemperatureUnit(context);
        // Only the exact value "c" selects Celsius. Any other setting shows the source Fahrenheit,
        // truncated, so 71.9 becomes "71°F".
        if (setting.equals("c")) {
            viewHolder.tempView.setText(cTemp + "°C");
        } else {
            int fTemp = (int) doubleTemp;
            viewHolder.tempView.setText(fTemp + "°F");
        }

        //ဖြစ်နေတဲ့ဟာပြ
        viewHolder.summaryView.setText(dataHourly.getSummary());

        //အိုင်ကွန်ပုံပြ
        String icon = dataHourly.getIcon();

        // WeatherFormat chooses the drawable from the entry's icon name.
        Drawable drawable = WeatherFormat.icon(context,icon);

        viewHolder.iconView.setImageDrawable(drawable);

        //Humidity
        String humValue = new DecimalFormat("##.##").format(dataHourly.getHumidity()*100) + " %";
        // The humidity fraction is scaled by 100, and "##.##" keeps at most two decimals, so 0.875
        // shows "87.5 %".
        viewHolder.humidityView.setText(context.getString(R.string.tv_humidity_hourly,humValue));

        //Precip
        viewHolder.precipView.setText(context.getString(R.string.tv_precip_hourly,WeatherFormat.precipitation(context,dataHourly.getPrecipIntensity())));

        //WindChill
        viewHolder.windChillView.setText(context.getString(R.string.tv_wind_chill_hourly,dataHourly.getWindGust()+""));

        //Cloud cover
        String cloudCoverValue = new DecimalFormat("##.##").format(dataHourly.getCloudCover() * 100) + " %";
        viewHolder.cloudCoverView.setText(context.getString(R.string.tv_cloud_cover_hourly,cloudCoverValue));

        //Moon Phases
        String moonMoonPhase = "";
        viewHolder.moonPhaseView.setText(context.getString(R.string.tv_moon_phases_hourly,moonMoonPhase));

        //Wind Speed
        viewHolder.windSpeedView.setText(context.getString(R.string.tv_wind_speed_hourly,WeatherFormat.windSpeed(context,dataHourly.getWindSpeed())));

        //Dew Point
        viewHolder.dewView.setText(context.getString(R.string.tv_dew_hourly,dataHourly.getDewPoint()+""));

        //Pressure
        viewHolder.pressureView.setText(context.getString(R.string.tv_pressure_hourly,WeatherFormat.pressure(context,dataHourly.getPressure())));

        //Ozone
        viewHolder.ozoneView.setText(context.getString(R.string.tv_ozon_hourly,dataHourly.getOzone()+" DU"));

        //UV Index
        viewHolder.uvView.setText(context.getString(R.string.tv_uv_hourly,dataHourly.getUvIndex()+""));

        //Rain
        String rainMesage = "";
        if (dataHourly.getPrecipType()!=null && !dataHourly.getPrecipType().isEmpty()) {
            // With a type such as "snow" and a probability of 0.25, the text reads "(snow) 25 %".
            rainMesage = "("+dataHourly.getPrecipType()+") "+new DecimalFormat("##.##").format(dataHourly.getPrecipProbability()*100) + " %";
            viewHolder.rainView.setText(context.getString(R.string.tv_rain_hourly, rainMesage));
        } else {
            // The percentage alone, formatted as in the branch above.
            String rain = new DecimalFormat("##.##").format(dataHourly.getPrecipProbability() * 100) + " %";
            viewHolder.rainView.setText(context.getString(R.string.tv_rain_hourly, rain));
        }

        //Wind Direction
        String[] arrDirection = context.getResources().getStringArray(R.array.directions);
        // The bearing is reduced modulo 360 and divided into 45-degree sectors. c % 8 folds a
        // rounded index of 8 back to 0, so the index stays within 0 to 7.
        double direc = ((dataHourly.getWindBearing()%360) / 45);
        int c = (int) Math.round(direc);
        String actDirection = arrDirection[c%8];
        viewHolder.windDirectionView.setText(context.getString(R.string.tv_wind_direction_hourly,actDirection));

    }

    @Override
    public int getItemCount() {
        // This is the same list used for binding, so the positions and the count stay aligned.
        return hourly.getData().size();
    }




    /**
     * Caches every field's view when a row is inflated, so rebinding a recycled row only sets
     * values.
     */
    public class HourlyViewHolder extends RecyclerView.ViewHolder {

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


        public HourlyViewHolder(View view) {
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
