package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.studio.weather.forecast.R;
import com.studio.weathersdk.models.weather.DataDay;

import java.util.List;

import app.common.DateFormatUtils;
import app.forecast.hourly.ForecastOptions;
import thememanager.ThemeManager;
import util.WeatherStatusMapper;

/**
 * One column per day: weekday, condition icon and chance of rain. A tap opens that day's hours,
 * or in compact mode reports the day to the options listener.
 */
public class DailyForecastAdapter extends RecyclerView.Adapter<DailyForecastAdapter.DayHolder> {

    public interface Listener {
        void openHourlyForDay(DataDay day, int dayIndex);

        void openDailyForecast();
    }

    private final Context context;
    private final List<DataDay> days;
    private int offsetMillis;
    private final Listener listener;
    private boolean compact;
    private ForecastOptions options;

    public DailyForecastAdapter(Context context, List<DataDay> days, int offsetMillis, Listener listener) {
        this.context = context;
        this.days = days;
        this.offsetMillis = offsetMillis;
        this.listener = listener;
    }

    public void setOptions(boolean compact, ForecastOptions options) {
        this.compact = compact;
        this.options = options;
    }

    public void setOffsetMillis(int offsetMillis) {
        this.offsetMillis = offsetMillis;
    }

    @NonNull
    @Override
    public DayHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DayHolder(LayoutInflater.from(context).inflate(R.layout.item_day_column, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DayHolder holder, int position) {
        DataDay day = days.get(position);
        holder.day.setText(DateFormatUtils.formatTime(day.getTime() * 1000L, offsetMillis, "EEE"));
        holder.icon.setImageResource(ThemeManager.LocationStore.getIconRes(WeatherStatusMapper.instance.parseStatus(day.getIcon())));
        holder.rain.setText(Math.round(day.getPrecipProbability() * 100) + "%");
        holder.itemView.setOnClickListener(v -> {
            int index = holder.getBindingAdapterPosition();
            if (compact && options != null) options.onTimeSelected(day.getTime());
            else if (listener != null) listener.openHourlyForDay(day, index);
        });
    }

    @Override
    public int getItemCount() {
        return days.size();
    }

    static class DayHolder extends RecyclerView.ViewHolder {
        final TextView day;
        final ImageView icon;
        final TextView rain;

        DayHolder(View itemView) {
            super(itemView);
            day = itemView.findViewById(R.id.column_time);
            icon = itemView.findViewById(R.id.column_icon);
            rain = itemView.findViewById(R.id.column_rain);
        }
    }
}
