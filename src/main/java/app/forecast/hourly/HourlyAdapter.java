/*
 * Lists detailed hourly rows over a list that the caller owns and changes. A null entry at
 * position 0 gets row type 1, and every other row gets type 2. A type-1 row holds the single view
 * given through setAdView. A type-2 row fills a WeatherSummaryBinding from one DataHour and
 * formats each value by the user's time, temperature and precipitation preferences and the current
 * zone offset. setTimeZoneOffset only stores the offset, so the caller must refresh the rows
 * afterwards.
 */
package app.forecast.hourly;

import app.base.BindingViewHolder;
import app.common.DateFormatUtils;
import app.common.WeatherResources;
import app.common.WeatherUtils;
import app.settings.AppPreferences;
import app.ui.binding.FrameHolderBinding;
import app.ui.binding.WeatherSummaryBinding;
import utils.Logger2;
import app.weather.ui.HourlyForecastFragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;

import com.studio.weathersdk.models.weather.DataHour;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

public class HourlyAdapter extends RecyclerView.Adapter<BindingViewHolder<androidx.viewbinding.ViewBinding>> {

    /**
     * Used only for precipitation intensity when the unit is not millimetres. "#0.0##" keeps one
     * to three decimals, so 1 prints "1.0" and 0.12345 prints "0.123".
     */
    private final DecimalFormat decimalFormat;
    private final Context context;
    private final List<DataHour> hours;
    private HourlyForecastFragment adView;
    private int timeZoneOffset;

    /**
     * The list is kept by reference, not copied. HourlyFragment fills it and calls
     * notifyDataSetChanged itself.
     */
    HourlyAdapter(Context context, List<DataHour> hours, int timeZoneOffset) {
        this.decimalFormat = new DecimalFormat("#0.0##");
        this.context = context;
        this.hours = hours;
        this.timeZoneOffset = timeZoneOffset;
    }

    @Override
    public void onBindViewHolder(BindingViewHolder<androidx.viewbinding.ViewBinding> holder, int position) {
        holder.bind(position);
    }

    @Override
    public BindingViewHolder<androidx.viewbinding.ViewBinding> onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than 1 gets a summary row.
        if (viewType == 1) {
            FrameHolderBinding frameBinding = FrameHolderBinding.inflate(LayoutInflater.from(context), parent, false);
            return new AdViewHolder(frameBinding);
        }
        WeatherSummaryBinding summaryBinding = WeatherSummaryBinding.inflate(LayoutInflater.from(context), parent, false);
        return new HourViewHolder(summaryBinding);
    }

    public void setAdView(HourlyForecastFragment adView) {
        this.adView = adView;
    }

    public void setTimeZoneOffset(int timeZoneOffset) {
        this.timeZoneOffset = timeZoneOffset;
    }

    @Override
    public int getItemCount() {
        return hours.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is checked, so a null anywhere else still gets type 2 and is skipped by
        // HourViewHolder.bind.
        if (position == 0) {
            DataHour first = hours.get(0);
            if (first == null) {
                return 1;
            }
        }
        return 2;
    }

    public class AdViewHolder<T extends FrameHolderBinding> extends BindingViewHolder<T> {
        public AdViewHolder(T binding) {
            super(binding);
        }

        @Override
        public void bind(int position) {
            super.bind(position);
            // A view can have only one parent, and addView throws if it still has one. The view is
            // therefore removed from wherever an earlier bind placed it, and the container is
            // emptied before it is added.
            if (adView != null) {
                ViewParent parent = adView.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(adView);
                }
                ((FrameHolderBinding) this.binding).container.removeAllViews();
                ((FrameHolderBinding) this.binding).container.addView(adView);
            }
        }
    }

    public class HourViewHolder<T extends WeatherSummaryBinding> extends BindingViewHolder<T> {
        public HourViewHolder(T binding) {
            super(binding);
        }

        @Override
        @SuppressLint("DefaultLocale")
        public void bind(int position) {
            super.bind(position);
            DataHour hour = hours.get(position);
            if (hour == null) {
                return;
            }
            // DataHour times are in seconds, and the formatters expect milliseconds.
            long timeMillis = hour.getTime() * 1000L;
            // Hour of day used to choose the icon. It stays 12 if formatting or parsing the "HH"
            // string fails, so the row still gets an icon.
            int hourOfDay = 0x0C;
            try {
                String hourString = DateFormatUtils.formatTime(timeMillis, timeZoneOffset, "HH");
                hourOfDay = Integer.parseInt(hourString);
            } catch (Exception e) {
                Logger2.logError(e);
            }
            ((WeatherSummaryBinding) this.binding).iconImage.setImageResource(WeatherResources.lookupValue(hour.getIcon(), hourOfDay));
            // Builds the time label, such as "02:30 PM (date)" or "14:30 (date)", with the date
            // from DateFormatUtils.formatDate. The label goes into visibilityText. The binding's
            // field names do not follow their content: the fields below receive temperature,
            // precipitation, humidity, cloud cover, UV, wind, visibility, pressure, intensity and
            // ozone, in that order.
            StringBuilder timeBuilder = new StringBuilder();
            if (AppPreferences.isTimeFormat12h(context)) {
                timeBuilder.append(DateFormatUtils.formatTime(timeMillis, timeZoneOffset, "hh:mm a"));
            } else {
                timeBuilder.append(DateFormatUtils.formatTime(timeMillis, timeZoneOffset, "HH:mm"));
            }
            timeBuilder.append(" (").append(DateFormatUtils.formatDate(context, timeMillis, timeZoneOffset)).append(")");
            ((WeatherSummaryBinding) this.binding).visibilityText.setText(timeBuilder.toString().trim());
            StringBuilder summaryBuilder = new StringBuilder();
            // The stored temperature is treated as Fahrenheit. With the Fahrenheit preference it
            // is only rounded, so 68.4 shows "68°F - "; otherwise it is converted first. The
            // translated condition follows the dash.
            if (AppPreferences.isTemperatureUnitFahrenheit(context)) {
                summaryBuilder.append(utils.DateFormatUtils.formatNumber(Math.round(hour.getTemperature())));
                summaryBuilder.append("°F - ");
            } else {
                summaryBuilder.append(utils.DateFormatUtils.formatNumber(Math.round(WeatherUtils.fahrenheitToCelsius(hour.getTemperature()))));
                summaryBuilder.append("°C - ");
            }
            String hourSummary = summaryBuilder
                    .append(WeatherResources.translateCondition(hour.getSummary(), context, true))
                    .toString();
            ((WeatherSummaryBinding) this.binding).uvText.setText(hourSummary);
            StringBuilder precipitationBuilder = new StringBuilder();
            precipitationBuilder.append("(");
            precipitationBuilder.append(WeatherResources.getPrecipitationLabel(context, hour.getPrecipType()));
            precipitationBuilder.append(")");
            // Going through the decimal string keeps percentages exact: 0.29 becomes "0.29" and
            // then 29, whereas truncating 0.29 * 100 in double arithmetic gives 28. A NaN or
            // infinite probability has no decimal form, so BigDecimal throws NumberFormatException
            // and the catch appends 0.
            try {
                precipitationBuilder.append(" ");
                precipitationBuilder.append(new BigDecimal(String.valueOf(hour.getPrecipProbability())).movePointRight(2).intValue());
            } catch (NumberFormatException e) {
                precipitationBuilder.append(" 0");
            }
            precipitationBuilder.append("%");
            // After this label, humidity is rounded to the nearest percent. Cloud cover is
            // truncated through BigDecimal, so 0.356 shows 35%.
            String precipitationValue = precipitationBuilder.toString();
            ((WeatherSummaryBinding) this.binding).pressureText.setText(precipitationValue);
            ((WeatherSummaryBinding) this.binding).dayText.setText(String.format("%d%%", Math.round(hour.getHumidity() * 100.0)));
            ((WeatherSummaryBinding) this.binding).timeText.setText(String.format("%d%%", new BigDecimal(String.valueOf(hour.getCloudCover())).movePointRight(2).intValue()));
            String uvLabel = WeatherResources.getUvIndexLabel(context, hour.getUvIndex());
            ((WeatherSummaryBinding) this.binding).sunriseText.setText(uvLabel);
            String windSpeed = WeatherUtils.formatWindSpeed(context, hour.getWindSpeed(), true);
            String windDirection = WeatherResources.getWindDirectionName(hour.getWindBearing(), context);
            ((WeatherSummaryBinding) this.binding).feelsLikeText.setText(windSpeed + " - " + windDirection);
            String visibility = WeatherUtils.formatVisibility(context, hour.getVisibility());
            ((WeatherSummaryBinding) this.binding).sunsetText.setText(visibility);
            // Pressure uses its own pattern "#0.##", which allows at most two decimals and forces
            // none. The format is built again on each bind.
            String pressure = WeatherUtils.formatPressure(context, hour.getPressure(), new DecimalFormat("#0.##"), true);
            ((WeatherSummaryBinding) this.binding).humidityText.setText(pressure);
            String precipitationUnit = AppPreferences.getPrecipitationUnit(context);
            // Only the exact unit string "mm" uses the millimetre formatter. Any other stored
            // value, including null, uses decimalFormat with the other unit label.
            if (TextUtils.equals(precipitationUnit, "mm")) {
                ((WeatherSummaryBinding) this.binding).windText.setText(String.format("%s %s", WeatherUtils.formatPrecipitationMm(hour.getPrecipIntensity()), context.getString(2131887000)));
            } else {
                ((WeatherSummaryBinding) this.binding).windText.setText(String.format("%s %s", decimalFormat.format(hour.getPrecipIntensity()), context.getString(2131886994)));
            }
            // Ozone is shown as the plain number, with no unit or rounding.
            String ozone = String.valueOf(hour.getOzone());
            ((WeatherSummaryBinding) this.binding).dateText.setText(ozone);
        }
    }
}
