package adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.studio.weather.forecast.R;
import com.studio.weather.forecast.ui.dialogs.forecast_info.ForecastInfoItem;
import com.studio.weather.forecast.ui.dialogs.forecast_info.TimedValue;

import java.util.ArrayList;
import java.util.List;

import app.base.ItemHolder;
import app.common.DateFormatUtils;

/**
 * Rows of the forecast info list: weekday, icon (when the item has one) and the item's label, or
 * the plain value for items without one.
 */
public class ForecastAdapter extends RecyclerView.Adapter<ItemHolder> {
    private final Context context;
    private final List<TimedValue> items = new ArrayList<>();
    private int offset;

    public ForecastAdapter(Context context) {
        this.context = context;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setItems(List<TimedValue> data, int offset) {
        this.offset = offset;
        items.clear();
        if (data != null) items.addAll(data);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RowHolder(LayoutInflater.from(context).inflate(R.layout.item_forecast_info, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class RowHolder extends ItemHolder {
        private final TextView dayText;
        private final ImageView iconImage;
        private final TextView valueText;

        RowHolder(View view) {
            super(view);
            dayText = view.findViewById(R.id.forecast_info_day);
            iconImage = view.findViewById(R.id.forecast_info_icon);
            valueText = view.findViewById(R.id.forecast_info_value);
        }

        @Override
        public void bind(int position) {
            super.bind(position);
            TimedValue item = items.get(position);
            dayText.setText(DateFormatUtils.formatWithFallback(item.getTimestamp(), offset, "EEEE"));
            iconImage.setVisibility(View.GONE);
            valueText.setText(String.valueOf(item.getValue()));
            if (item instanceof ForecastInfoItem) {
                ForecastInfoItem info = (ForecastInfoItem) item;
                if (info.getIcon() != -1) {
                    iconImage.setImageResource(info.getIcon());
                    iconImage.setVisibility(View.VISIBLE);
                }
                if (info.getLabel() != null) valueText.setText(info.getLabel());
            }
        }
    }
}
