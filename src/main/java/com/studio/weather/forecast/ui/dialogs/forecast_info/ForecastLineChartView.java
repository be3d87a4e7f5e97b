/*
 * Draws a forecast series as a filled, smoothed line chart inside a container view. The
 * constructor adds a fixed-height LineChart. configureChart applies styling and copies minValue
 * and maxValue into both y axes, while refreshChart turns the bound items into entries, recomputes
 * those bounds and installs the data. Because only configureChart writes the axis limits, bounds
 * computed by refreshChart reach the axes only when configureChart runs after it. The fill colour
 * must be set before refreshChart, since createDataSet reads it while building the data set.
 */
package com.studio.weather.forecast.ui.dialogs.forecast_info;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ConvertUtils;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import utils.Logger2;

public final class ForecastLineChartView extends BaseForecastChartView {
    private LineChart chart;
    /**
     * Lower y bound for both axes: 0 unless some value is negative, in which case it is the lowest
     * value minus 10.
     */
    private float minValue;
    private float maxValue;
    /**
     * Handed to the point-label formatter, which shows the mapped number instead of the y value
     * for any matching key.
     */
    private final HashMap<Float, Float> labelMap = new HashMap();
    /**
     * ARGB fill colour; the int cast in createDataSet keeps the low 32 bits, so the default -1
     * becomes opaque white.
     */
    private long fillChartAreaHexColor = -1L;

    public ForecastLineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LineChart lineChart = new LineChart(context);
        // Width -1 is MATCH_PARENT; the height is fixed at 196dp converted to pixels.
        lineChart.setLayoutParams(new ViewGroup.LayoutParams(-1, ConvertUtils.dp2px(196.0F)));
        this.chart = lineChart;
        this.addView(this.chart);
        int padding = ConvertUtils.dp2px(12.0F);
        this.getRootView().setPadding(padding, 0, padding, 0);
    }

    // Kotlin default-argument constructor: bit 2 of the mask drops the attributes
    public ForecastLineChartView(Context context, AttributeSet attrs, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attrs);
    }

    /**
     * Builds the single data set: a white 2-pixel horizontal-bezier line with no point circles,
     * and the area under it filled with fillChartAreaHexColor.
     */
    private ILineDataSet createDataSet(ArrayList<Entry> entries) {
        LineDataSet dataSet = new LineDataSet(entries, "");
        dataSet.setDrawCircles(false);
        dataSet.setDrawFilled(true);
        dataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        dataSet.setCircleColor(-1);
        dataSet.setFillColor((int)this.fillChartAreaHexColor);
        dataSet.setLineWidth(2.0F);
        dataSet.setColor(-1);
        return dataSet;
    }

    @Override
    protected void refreshChart() {
        // Becomes true at the first negative value and stays true from then on.
        boolean hasNegativeData = false;
        ArrayList<Entry> xAxisValues = new ArrayList<>();
        ArrayList<Float> yAxisValues = new ArrayList<>();
        Iterable<?> items = this.getMData();
        if (items != null) {
            int index = 0;
            for (Object element : items) {
                TimedValue item = (TimedValue) element;
                yAxisValues.add(item.getValue().floatValue());
                float value = item.getValue().floatValue();
                if (!hasNegativeData) {
                    hasNegativeData = value < 0.0F;
                }
                // The item's position is used as x, so x runs 0, 1, 2 in list order, matching the
                // order in which timestamps are appended to the timeline labels.
                xAxisValues.add(new Entry((float) index, value));
                this.getTimelineLabelItems().add(item.getTimestamp());
                index++;
            }
        }

        // Leave headroom above the highest value; go below zero only for negative data
        try {
            // For values 5, 20 and -3 this gives a max of 30 and a min of -13; for 5 and 20 alone
            // it gives 30 and 0. With no items, Collections.max throws, the exception is logged,
            // and both bounds keep their earlier values.
            this.maxValue = ((Number) Collections.max(yAxisValues)).floatValue() + 10.0F;
            this.minValue = hasNegativeData ? ((Number) Collections.min(yAxisValues)).floatValue() - 10.0F : 0.0F;
        } catch (Exception e) {
            Logger2.logException(e);
        }

        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(this.createDataSet(xAxisValues));
        LineData lineData = new LineData(dataSets);
        lineData.setDrawValues(true);
        lineData.setValueTextSize(10.0F);
        ForecastType type = this.getMType();
        String label;
        // The forecast type's label becomes the suffix on every point value; a missing type or
        // label gives bare numbers.
        if (type == null || (label = type.getLabel()) == null) {
            label = "";
        }

        lineData.setValueFormatter(new SuffixValueFormatter(label, this.labelMap));
        lineData.setValueTextColor(Color.parseColor("#EFEFEF"));
        // With no entries the chart receives null data, so it draws its no-data text instead of an
        // empty line.
        if (xAxisValues.size() == 0) {
            this.chart.setData(null);
            this.chart.invalidate();
        } else {
            LineChart lineChart = this.chart;
            YAxis axisLeft = lineChart.getAxisLeft();
            axisLeft.setZeroLineWidth(0.9F);
            axisLeft.setAxisLineColor(ContextCompat.getColor(lineChart.getContext(), 2131100860));
            axisLeft.setDrawGridLines(false);
            axisLeft.setDrawZeroLine(false);
            axisLeft.setAxisLineColor(ContextCompat.getColor(lineChart.getContext(), 2131100860));
            axisLeft.setAxisLineWidth(1.1F);
            XAxis xAxis = lineChart.getXAxis();
            // The true flag forces exactly one x label per entry, spread evenly across the axis.
            xAxis.setLabelCount(xAxisValues.size(), true);
            xAxis.setValueFormatter(this.getMDayFormatter());
            xAxis.setAxisLineColor(-1);
            xAxis.setTextSize(10.0F);
            xAxis.setAxisLineWidth(1.1F);
            lineChart.setExtraTopOffset(20.0F);
            lineChart.setExtraBottomOffset(20.0F);
            ViewPortHandler viewPortHandler = this.chart.getViewPortHandler();
            XAxis rendererXAxis = this.chart.getXAxis();
            Transformer transformer = this.chart.getTransformer(YAxis.AxisDependency.LEFT);
            // A new x-axis renderer is built from this chart's own viewport, x axis and left-axis
            // transformer, so it draws against the same coordinates as the data.
            lineChart.setXAxisRenderer(new XAxisRenderer(viewPortHandler, rendererXAxis, transformer));
            this.chart.setData(lineData);
            this.chart.invalidate();
        }

    }

    /**
     * Sets styling that does not depend on data: touch, zoom, legend and description are off, x
     * labels sit at the bottom, grid lines are dashed, and only the left y axis is visible.
     */
    @Override
    protected void configureChart() {
        LineChart lineChart = this.chart;
        lineChart.setDoubleTapToZoomEnabled(false);
        lineChart.setScaleEnabled(false);
        lineChart.getDescription().setEnabled(false);
        lineChart.setPinchZoom(false);
        lineChart.setTouchEnabled(false);
        lineChart.setDrawGridBackground(false);
        lineChart.setDrawBorders(false);
        lineChart.setDrawBorders(false);
        lineChart.getLegend().setEnabled(false);
        lineChart.setNoDataTextColor(ContextCompat.getColor(lineChart.getContext(), 2131099717));
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setTextColor(-1);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTypeface(this.getAxisTypeface());
        xAxis.setAxisLineColor(ContextCompat.getColor(lineChart.getContext(), 2131100860));
        xAxis.setGridColor(ContextCompat.getColor(lineChart.getContext(), 2131100860));
        xAxis.enableGridDashedLine(5.0F, 5.0F, 0.0F);
        Context context = lineChart.getContext();
        SuffixValueFormatter axisFormatter = new SuffixValueFormatter("", null);
        YAxis axisLeft = lineChart.getAxisLeft();
        axisLeft.setTypeface(this.getAxisTypeface());
        axisLeft.setGridColor(ContextCompat.getColor(lineChart.getContext(), 2131100860));
        axisLeft.enableGridDashedLine(5.0F, 5.0F, 0.0F);
        axisLeft.setValueFormatter(axisFormatter);
        axisLeft.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        axisLeft.setGridLineWidth(1.0F);
        axisLeft.setAxisLineColor(ContextCompat.getColor(lineChart.getContext(), 2131100860));
        // Both axes take whatever bounds refreshChart last computed; before any refresh these are
        // 0 and 0.
        axisLeft.setAxisMinimum(this.minValue);
        axisLeft.setAxisMaximum(this.maxValue);
        axisLeft.setTextColor(-1);
        YAxis axisRight = lineChart.getAxisRight();
        axisRight.setDrawLabels(false);
        axisRight.setValueFormatter(axisFormatter);
        axisRight.setEnabled(false);
        axisRight.setAxisMinimum(this.minValue);
        axisRight.setAxisMaximum(this.maxValue);
        // The no-data text is set in a task queued on the main thread, so it is applied after
        // configureChart returns, and the chart is redrawn then.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            chart.setNoDataText(getContext().getString(2131886723));
            chart.invalidate();
        });
    }


    public final long getFillChartAreaHexColor() {
        return this.fillChartAreaHexColor;
    }

    public final void setFillChartAreaHexColor(long fillChartAreaHexColor) {
        this.fillChartAreaHexColor = fillChartAreaHexColor;
    }
}
