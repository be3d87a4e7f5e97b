/*
 * Shows a strip of time labels, one per ItemTime, and passes a tapped item's id to the
 * ForecastOptions listener. updateItems replaces the list and the zone offset together, while
 * setTimeZoneOffset changes only the offset; both redraw every row. Each bind formats the item's
 * time with the current offset, and picks a 24-hour, 12-hour or weekday label from the item kind
 * and the 12-hour preference.
 */
package app.forecast.hourly;

import app.base.ItemHolder;
import app.settings.AppPreferences;
import app.common.DateFormatUtils;
import util.ChartUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.studio.weather.forecast.models.ItemTime;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.TimeZone;

@SuppressLint({"NotifyDataSetChanged"})
public final class DayTimeAdapter extends RecyclerView.Adapter<ItemHolder> {
    private final Context context;
    private final app.forecast.hourly.ForecastOptions listener;
    private final ArrayList<com.studio.weather.forecast.models.ItemTime> items;
    // Offset in milliseconds passed to DateFormatUtils for every label. Until a caller sets one,
    // it is the device zone's raw offset, which leaves out daylight saving.
    private int timeZoneOffset;

    public DayTimeAdapter(Context context, ForecastOptions listener) {
        super();
        this.context = context;
        this.listener = listener;
        this.items = new ArrayList();
        this.timeZoneOffset = TimeZone.getDefault().getRawOffset();
    }

    public final Context getContext() {
        return this.context;
    }

    public final ForecastOptions getListener() {
        return this.listener;
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(this.context);
        View view = inflater.inflate(2131492979, parent, false);
        Objects.requireNonNull(view);
        return new DayTimeAdapter.DayTimeViewHolder(view);
    }

    // The items are copied into the adapter's own list, so later changes to data reach the rows
    // only through another call here.
    public final void updateItems(List<ItemTime> data, int timeZoneOffset) {
        this.timeZoneOffset = timeZoneOffset;
        this.items.clear();
        this.items.addAll(data);
        this.notifyDataSetChanged();
    }

    public final void setTimeZoneOffset(int timeZoneOffset) {
        this.timeZoneOffset = timeZoneOffset;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public final class DayTimeViewHolder extends ItemHolder {
        private ViewGroup container;
        private TextView hourText;
        private TextView periodText;

        /**
         * The layout may lack any of these views, because findViewById can return null; bind
         * checks each one before using it.
         */
        public DayTimeViewHolder(View view) {
            super(view);
            this.container = (ViewGroup) view.findViewById(2131296557);
            this.hourText = (TextView) view.findViewById(2131297228);
            this.periodText = (TextView) view.findViewById(2131297249);
        }

        @Override
        public void bind(int position) {
            super.bind(position);
            Object item = DayTimeAdapter.this.items.get(position);
            final ItemTime itemTime = (ItemTime) item;
            // Holders are recycled, so the period label is hidden on every bind. It is shown again
            // only for hourly items in 12-hour mode, so an AM/PM from an earlier row cannot stay
            // visible.
            if (this.periodText != null) {
                ChartUtils.hide(this.periodText);
            }

            // Hourly items get a time of day, and all other items get the weekday name from
            // "EEEE".
            if (itemTime.isHourly()) {
                if (this.hourText != null) {
                    this.hourText.setText(DateFormatUtils.formatWithFallback(itemTime.getTime(), DayTimeAdapter.this.timeZoneOffset, "HH:mm"));
                }

                // In 12-hour mode the 24-hour text written above is overwritten. For example,
                // 14:30 becomes "02:30" in hourText, and periodText gets the "a" pattern's marker,
                // such as "PM" in an English locale.
                if (AppPreferences.isTimeFormat12h(DayTimeAdapter.this.getContext())) {
                    if (this.hourText != null) {
                        this.hourText.setText(DateFormatUtils.formatWithFallback(itemTime.getTime(), DayTimeAdapter.this.timeZoneOffset, "hh:mm"));
                    }

                    if (this.periodText != null) {
                        this.periodText.setText(DateFormatUtils.formatWithFallback(itemTime.getTime(), DayTimeAdapter.this.timeZoneOffset, "a"));
                    }

                    if (this.periodText != null) {
                        ChartUtils.show(this.periodText);
                    }
                }
            } else if (this.hourText != null) {
                this.hourText.setText(DateFormatUtils.formatWithFallback(itemTime.getTime(), DayTimeAdapter.this.timeZoneOffset, "EEEE"));
            }

            if (this.container != null) {
                // The click reports the item's id, not its time. HourlyFragment.onTimeSelected
                // compares it with DataHour ids to find the row to scroll to.
                this.container.setOnClickListener(new View.OnClickListener() {
                    public final void onClick(View it) {
                        DayTimeAdapter.this.getListener().onTimeSelected(itemTime.getItemId());
                    }
                });
            }
        }
    }
}
