/*
 * Shows forecast values as a vertical scrolling list instead of a chart. The constructor inflates
 * a layout into this view, pads its container by 16dp on each side, and attaches a ForecastAdapter
 * to the inflated RecyclerView. bind stores the data in the base view and then hands the same
 * list, together with the selected date, to the adapter.
 */
package com.studio.weather.forecast.ui.dialogs.forecast_info;

import adapters.ForecastAdapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;

import java.util.List;

public final class ForecastListView extends BaseForecastView {
    private ForecastAdapter adapter;
    private Context context;

    public ForecastListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Inflating with attach set to true adds the layout's views to this view, so both lookups
        // below search the inflated tree.
        View view = LayoutInflater.from(context).inflate(2131492976, this, true);
        int padding = ConvertUtils.dp2px(16.0F);
        ViewGroup container = (ViewGroup) view.findViewById(2131297021);
        if (container != null) {
            container.setPadding(padding, 0, padding, 0);
        }
        RecyclerView recyclerView = (RecyclerView) view.findViewById(2131296956);
        if (recyclerView != null) {
            // Orientation 1 is vertical, not reversed. If the RecyclerView is not found, adapter
            // stays null and bind only updates the base view.
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), 1, false));
            Context recyclerContext = recyclerView.getContext();
            this.adapter = new ForecastAdapter(recyclerContext);
            recyclerView.setAdapter(this.adapter);
        }
    }

    // Kotlin default-argument constructor: bit 2 of the mask drops the attributes
    public ForecastListView(Context context, AttributeSet attrs, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attrs);
    }

    /**
     * The base class records the data first; the adapter then receives the same list and
     * selectedDate to build its rows.
     */
    @Override
    public void bind(List<? extends TimedValue> data, int selectedDate, ForecastType type) {
        super.bind(data, selectedDate, type);
        ForecastAdapter currentAdapter = this.adapter;
        if (currentAdapter != null) {
            currentAdapter.setItems((List) data, selectedDate);
        }

    }
}
