package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.studio.weather.forecast.R;
import com.studio.weathersdk.models.weather.DataHour;

import java.util.ArrayList;
import java.util.List;

import app.common.DateFormatUtils;
import app.common.WeatherUtils;
import app.forecast.hourly.ForecastOptions;
import app.settings.AppPreferences;
import thememanager.ThemeManager;
import util.WeatherStatusMapper;

/**
 * One column per hour: time, condition icon, temperature and chance of rain. A highlighted column
 * gets a marked background; a tap reports the hour to the options listener.
 */
public class HourlyAdapter extends RecyclerView.Adapter<HourlyAdapter.HourHolder> {
    public static final long HIGHLIGHT_DURATION = 2000;

    private final Context context;
    private final List<DataHour> items = new ArrayList<>();
    private int timezoneOffset;
    private boolean compact;
    private boolean dailyMode;
    private ForecastOptions options;
    private int highlightedPosition = -1;

    public HourlyAdapter(Context context, int timezoneOffset) {
        this.context = context;
        this.timezoneOffset = timezoneOffset;
    }

    public void configure(boolean compact, ForecastOptions options) {
        this.compact = compact;
        this.options = options;
    }

    public void setDailyMode(boolean dailyMode) {
        this.dailyMode = dailyMode;
    }

    public void setTimezoneOffset(int timezoneOffset) {
        this.timezoneOffset = timezoneOffset;
    }

    public void setItems(List<DataHour> hours) {
        items.clear();
        items.addAll(hours);
        notifyDataSetChanged();
    }

    public List<DataHour> getItems() {
        return items;
    }

    public void setHighlightedPosition(int position) {
        highlightedPosition = position;
    }

    public void refreshItems() {
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public HourHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HourHolder(LayoutInflater.from(context).inflate(R.layout.item_hour_column, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull HourHolder holder, int position) {
        DataHour hour = items.get(position);
        String pattern = AppPreferences.isTimeFormat12h(context) ? "h a" : "HH:mm";
        holder.time.setText(DateFormatUtils.formatTime(hour.getTime() * 1000L, timezoneOffset, pattern));
        holder.icon.setImageResource(ThemeManager.LocationStore.getIconRes(WeatherStatusMapper.instance.parseStatus(hour.getIcon())));
        long temperature = AppPreferences.isTemperatureUnitFahrenheit(context) ? Math.round(hour.getTemperature()) : WeatherUtils.fahrenheitToCelsius(hour.getTemperature());
        holder.temperature.setText(temperature + context.getString(R.string.value_temperature_degree));
        holder.temperature.setVisibility(dailyMode || compact ? View.VISIBLE : View.GONE);
        holder.rain.setText(Math.round(hour.getPrecipProbability() * 100) + "%");
        holder.itemView.setBackgroundResource(position == highlightedPosition ? R.drawable.bg_alert_sunny : 0);
        holder.itemView.setOnClickListener(v -> {
            if (options != null) options.onTimeSelected(hour.getTime());
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class HourHolder extends RecyclerView.ViewHolder {
        final TextView time;
        final ImageView icon;
        final TextView temperature;
        final TextView rain;

        HourHolder(View itemView) {
            super(itemView);
            time = itemView.findViewById(R.id.column_time);
            icon = itemView.findViewById(R.id.column_icon);
            temperature = itemView.findViewById(R.id.column_temperature);
            rain = itemView.findViewById(R.id.column_rain);
        }
    }
}
