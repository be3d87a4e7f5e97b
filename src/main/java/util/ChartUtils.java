package util;

import android.view.View;

import com.studio.weather.forecast.ui.custom.chart.LineView;

public final class ChartUtils {
    private ChartUtils() {
    }

    public static void show(View view) {
        if (view != null) view.setVisibility(View.VISIBLE);
    }

    public static void hide(View view) {
        if (view != null) view.setVisibility(View.GONE);
    }

    public static void initChart(LineView chart) {
        show(chart);
    }

    public static void setVisible(View view, boolean visible) {
        if (visible) show(view);
        else hide(view);
    }
}
