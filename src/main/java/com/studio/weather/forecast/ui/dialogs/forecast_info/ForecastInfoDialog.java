package com.studio.weather.forecast.ui.dialogs.forecast_info;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.studio.weather.forecast.R;

import java.util.ArrayList;
import java.util.HashMap;

import app.dialog.ActivityDialogObserver;
import util.DialogUtils;

/**
 * The coming days of one forecast type: a list when its items carry labels, else a line chart.
 * With several types, a tab per type switches between them. The data map is the caller's own.
 */
public final class ForecastInfoDialog extends ActivityDialogObserver {
    private final ForecastType[] types;
    private ForecastType selectedType;
    private HashMap<ForecastType, ArrayList<TimedValue>> data;
    private int offset;
    private TextView titleView;
    private ForecastLineChartView chartView;
    private ForecastListView listView;

    public ForecastInfoDialog(FragmentActivity activity, ForecastType[] types, int offset, HashMap<ForecastType, ArrayList<TimedValue>> data) {
        super(activity);
        this.types = types;
        // The first type is selected initially, so an empty array throws here.
        this.selectedType = types[0];
        this.offset = offset;
        this.data = data;
    }

    private static int titleOf(ForecastType type) {
        switch (type) {
            case PRECIPITATION:
                return R.string.forecast_info_precipitation;
            case RAIN_PROBABILITY:
                return R.string.graph_rain_probability;
            case HUMIDITY:
                return R.string.graph_humidity;
            case CLOUD_COVER:
                return R.string.graph_cloud_cover;
            case VISIBILITY:
                return R.string.forecast_info_visibility;
            case DEW_POINT:
                return R.string.forecast_info_dew_point;
            case OZONE:
                return R.string.forecast_info_ozone;
            case UV_INDEX:
                return R.string.graph_uv_index;
            case WIND_SPEED:
                return R.string.graph_wind_speed;
            case WIND_DIRECTION:
                return R.string.forecast_info_wind_direction;
            case WIND_CHILL:
                return R.string.forecast_info_wind_chill;
            default:
                return R.string.graph_pressure;
        }
    }

    private void selectType(ForecastType type) {
        if (type != selectedType) {
            selectedType = type;
            updateDisplay();
        }
    }

    private void updateDisplay() {
        if (titleView == null) return;
        titleView.setText(titleOf(selectedType));
        ArrayList<TimedValue> values = data.get(selectedType);
        if (values == null) values = new ArrayList<>();
        boolean labelled = !values.isEmpty() && values.get(0) instanceof ForecastInfoItem;
        listView.setVisibility(labelled ? View.VISIBLE : View.GONE);
        chartView.setVisibility(labelled ? View.GONE : View.VISIBLE);
        if (labelled) {
            listView.bind(values, offset, selectedType);
        } else {
            chartView.bind(values, offset, selectedType);
        }
    }

    public void updateData(HashMap<ForecastType, ArrayList<TimedValue>> data, int offset) {
        this.data = data;
        this.offset = offset;
        updateDisplay();
    }

    public void showDialog() {
        FragmentActivity activity = getActivity();
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_forecast_info, null);
        titleView = view.findViewById(R.id.forecast_info_title);
        chartView = view.findViewById(R.id.forecast_info_chart);
        listView = view.findViewById(R.id.forecast_info_list);
        ViewGroup tabs = view.findViewById(R.id.forecast_info_tabs);
        if (types.length > 1) {
            for (ForecastType type : types) {
                TextView tab = (TextView) activity.getLayoutInflater().inflate(R.layout.item_forecast_info_tab, tabs, false);
                tab.setText(titleOf(type));
                tab.setOnClickListener(v -> selectType(type));
                tabs.addView(tab);
            }
        }
        view.findViewById(R.id.forecast_info_close).setOnClickListener(v -> dismissDialog());
        updateDisplay();
        Dialog dialog = new Dialog(activity);
        DialogUtils.setup(dialog);
        dialog.setContentView(view);
        setDialog(dialog);
        if (DialogUtils.canShow(activity)) {
            dialog.show();
        }
    }
}
