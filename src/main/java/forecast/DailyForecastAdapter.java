/*
 * RecyclerView adapter that shows one row per DataDay in a list it keeps by reference. A null
 * entry at position 0 marks a row that hosts a shared ad view, and every other position is a day
 * detail row. getItemViewType picks between them (1 or 2), onCreateViewHolder inflates the
 * matching binding, and each holder's bind fills its row. Day rows format temperatures,
 * percentages, wind, pressure and precipitation using the unit preferences and the current time
 * offset.
 */
package forecast;

import app.common.DateFormatUtils;
import app.common.WeatherResources;
import app.common.WeatherUtils;
import app.settings.AppPreferences;
import app.base.BindingViewHolder;
import app.ui.binding.FrameHolderBinding;
import app.ui.binding.WeatherDetailBinding;
import app.weather.ui.WeatherForecastFragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.studio.weather.forecast.R;
import com.studio.weathersdk.models.weather.DataDay;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

public class DailyForecastAdapter extends RecyclerView.Adapter<BindingViewHolder<androidx.viewbinding.ViewBinding>> {

    private final Context context;
    private final List<DataDay> days;
    /**
     * Always at least one decimal and at most three: 0.5 gives "0.5", 2 gives "2.0" and 0.12345
     * gives "0.123".
     */
    private final DecimalFormat precipFormat = new DecimalFormat("#0.0##");
    /**
     * Offset passed to the date formatter; setTimeOffset changes it, and rows bound afterwards use
     * the new value.
     */
    private int timeOffset;
    private WeatherForecastFragment adManager;

    /**
     * The list is kept as given, not copied, so changes made to it by the owner show after a
     * notify call.
     */
    DailyForecastAdapter(Context context, List<DataDay> days, int timeOffset) {
        this.context = context;
        this.days = days;
        this.timeOffset = timeOffset;
    }

    @Override
    public void onBindViewHolder(@NonNull BindingViewHolder<androidx.viewbinding.ViewBinding> holder, int position) {
        holder.bind(position);
    }

    @NonNull
    @Override
    public BindingViewHolder<androidx.viewbinding.ViewBinding> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 1 comes from getItemViewType only for a null first entry.
        if (viewType == 1) {
            FrameHolderBinding binding = FrameHolderBinding.inflate(LayoutInflater.from(context), parent, false);
            return new AdViewHolder(binding);
        }
        WeatherDetailBinding binding = WeatherDetailBinding.inflate(LayoutInflater.from(context), parent, false);
        return new DayViewHolder(binding);
    }

    public void setAdManager(WeatherForecastFragment adManager) {
        this.adManager = adManager;
    }

    public void setTimeOffset(int timeOffset) {
        this.timeOffset = timeOffset;
    }

    public class DayViewHolder<T extends WeatherDetailBinding> extends BindingViewHolder<T> {
        public DayViewHolder(T binding) {
            super(binding);
        }

        @SuppressLint("DefaultLocale")
        @Override
        public void bind(int position) {
            super.bind(position);
            // Day rows are only created for type 2, so a null at position 0 never reaches here.
            DataDay day = days.get(position);
            binding.iconImage.setImageResource(WeatherResources.getWeatherIcon(day.getIcon(), 12));
            // Day time is multiplied by 1000 to give milliseconds for the formatter.
            binding.sunriseText.setText(DateFormatUtils.formatDateWithWeekday(context, day.getTime() * 1000L, timeOffset, true).trim());
            StringBuilder sb = new StringBuilder();
            // The maximum temperature is shown directly in Fahrenheit mode and otherwise
            // converted, so 68 becomes 20 °C.
            if (AppPreferences.isTemperatureUnitFahrenheit(context)) {
                sb.append(utils.DateFormatUtils.formatNumber(Math.round(day.getTemperatureMax())));
                sb.append("°F");
                sb.append(" - ");
            } else {
                sb.append(utils.DateFormatUtils.formatNumber(Math.round(WeatherUtils.fahrenheitToCelsius(day.getTemperatureMax()))));
                sb.append("°C");
                sb.append(" - ");
            }
            sb.append(WeatherResources.translateCondition(day.getSummary(), context, false));
            binding.visibilityText.setText(sb.toString());
            StringBuilder sb2 = new StringBuilder();
            sb2.append("(");
            sb2.append(WeatherResources.getPrecipitationLabel(context, day.getPrecipType()));
            sb2.append(")");
            try {
                sb2.append(" ");
                // Going through the decimal string avoids float rounding: a probability of 0.07
                // becomes 7, not 6.
                sb2.append(new BigDecimal(String.valueOf(day.getPrecipProbability())).movePointRight(2).intValue());
            } catch (NumberFormatException e) {
                sb2.append(" 0");
            }
            sb2.append("%");
            binding.uvText.setText(sb2.toString());
            String windSpeedStr = WeatherUtils.formatWindSpeed(context, day.getWindSpeed(), true);
            String windDirection = WeatherResources.getWindDirectionName(day.getWindBearing(), context);
            binding.dewPointText.setText(windSpeedStr + " - " + windDirection);
            binding.feelsLikeText.setText(WeatherUtils.formatVisibility(context, day.getVisibility()));
            // A humidity fraction becomes a rounded percent: 0.856 gives "86%".
            binding.dayText.setText(String.format("%d%%", Math.round(day.getHumidity() * 100.0)));
            // Cloud cover is converted the same way as precipitation probability: 0.35 gives
            // "35%".
            binding.timeText.setText(String.format("%d%%",new BigDecimal(String.valueOf(day.getCloudCover())).movePointRight(2).intValue()));
            binding.pressureText.setText(WeatherUtils.formatPressure(context, day.getPressure(), new DecimalFormat("#0.##"), true));
            // Only the preference "mm" uses millimetres; any other value shows inches with
            // precipFormat.
            if (TextUtils.equals(AppPreferences.getPrecipitationUnit(context), "mm")) {
                binding.humidityText.setText(String.format("%s %s", WeatherUtils.formatPrecipitationMm(day.getPrecipIntensity()), context.getString(R.string.unit_mm)));
            } else {
                binding.humidityText.setText(String.format("%s %s", precipFormat.format(day.getPrecipIntensity()), context.getString(R.string.unit_in)));
            }
            binding.dateText.setText(WeatherResources.getMoonPhaseName(day.getMoonPhase(),context));
            binding.dayText.setText(String.format("%d%%", Math.round(day.getHumidity() * 100.0)));
            try {
                binding.timeText.setText(String.format("%d%%", new BigDecimal(String.valueOf(day.getCloudCover())).movePointRight(2).intValue()));
            } catch (Exception e) {
                binding.timeText.setText("0%");
            }
            binding.windText.setText(String.valueOf( day.getOzone()));
            binding.sunsetText.setText(WeatherResources.getUvIndexLabel(context,day.getUvIndex()));
        }
    }


    /**
     * Hosts the single ad view that the owner supplies through setAdManager.
     */
    public class AdViewHolder<T extends FrameHolderBinding> extends BindingViewHolder<T> {

        public AdViewHolder(T binding) {
            super(binding);
        }

        @Override
        public void bind(int position) {
            super.bind(position);
            // A view can have only one parent, so the ad view is detached from wherever it was
            // before it is added to this row's emptied container.
            if (adManager != null) {
                ViewParent parent = adManager.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(adManager);
                }
                binding.container.removeAllViews();
                binding.container.addView(adManager);
            }
        }

    }

    @Override
    public int getItemCount() {
        // Includes the null ad placeholder, so it is one more than the number of days once a
        // placeholder is present.
        return days.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null first entry stands for the ad row
        if (position == 0 && days.get(0) == null) {
            return 1;
        }
        return 2;
    }
}
