package com.studio.weather.forecast.ui.dialogs.forecast_info;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

import app.common.DateFormatUtils;

/**
 * Chart form of the forecast: each bind rebuilds the timeline labels and the chart. X values are
 * list positions, labelled with the weekday of the matching timestamp.
 */
public abstract class BaseForecastChartView extends BaseForecastView {
    private final List<Long> timelineLabelItems = new ArrayList<>();
    private final ValueFormatter mDayFormatter = new ValueFormatter() {
        @Override
        public String getFormattedValue(float value) {
            int index = (int) value;
            if (index < 0 || index >= timelineLabelItems.size()) return "";
            return DateFormatUtils.formatWithFallback(timelineLabelItems.get(index), getMOffset(), "EEE");
        }
    };

    public BaseForecastChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected abstract void refreshChart();

    protected abstract void configureChart();

    @Override
    public void bind(List<? extends TimedValue> data, int offset, ForecastType type) {
        super.bind(data, offset, type);
        timelineLabelItems.clear();
        refreshChart();
        configureChart();
    }

    public final List<Long> getTimelineLabelItems() {
        return timelineLabelItems;
    }

    public final ValueFormatter getMDayFormatter() {
        return mDayFormatter;
    }

    public final Typeface getAxisTypeface() {
        return Typeface.DEFAULT;
    }
}
