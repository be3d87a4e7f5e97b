package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.studio.weather.forecast.models.BarChartItem;
import com.studio.weather.forecast.R;

import java.util.List;

/**
 * One temperature bar per day, placed and sized from the item's topMargin and chartHeight, with
 * the day's high above and low below.
 */
public class BarChartAdapter extends RecyclerView.Adapter<BarChartAdapter.BarHolder> {
    /**
     * Chart heights in dp.
     */
    public static final int COMPACT_MODE = 100;
    public static final int FULL_MODE = 150;

    private final Context context;
    private final List<BarChartItem> items;

    public BarChartAdapter(Context context, List<BarChartItem> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public BarHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BarHolder(LayoutInflater.from(context).inflate(R.layout.item_bar_column, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BarHolder holder, int position) {
        BarChartItem item = items.get(position);
        String degree = context.getString(R.string.value_temperature_degree);
        holder.max.setText(item.displayTempMax + degree);
        holder.min.setText(item.displayTempMin + degree);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.bar.getLayoutParams();
        params.topMargin = item.topMargin;
        params.height = Math.max(item.chartHeight, 1);
        holder.bar.setLayoutParams(params);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class BarHolder extends RecyclerView.ViewHolder {
        final TextView max;
        final View bar;
        final TextView min;

        BarHolder(View itemView) {
            super(itemView);
            max = itemView.findViewById(R.id.column_time);
            bar = itemView.findViewById(R.id.column_bar);
            min = itemView.findViewById(R.id.column_rain);
        }
    }
}
