package com.studio.weather.forecast.ui.dialogs.forecast_info;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import charts.ForecastLineDataSet;
import charts.ForecastXAxisRenderer;

import com.blankj.utilcode.util.ConvertUtils;
import com.github.mikephil.charting.charts.LineChart;

import f1.k_2;

import formatters.AxisLabelFormatter;

import j1.e_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import utils.Logger2;

import n1.f_2;
import n1.i_2;

/**
 * Plots getMData() as one line, with each item's list position as x and its value as y. Values are
 * not sorted by time.
 */
public final class ForecastLineChartView extends BaseForecastChartView {
    private LineChart chart;
    private float minValue;
    private float maxValue;
    private final HashMap<Float, Float> labelMap = new HashMap();
    /**
     * Narrowed to int in createDataSet, which keeps the low 32 bits. The default -1L becomes -1
     * (0xFFFFFFFF). Set it before refreshChart for it to take effect.
     */
    private long fillChartAreaHexColor = -1L;

    public ForecastLineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LineChart lineChart = new LineChart(context);
        // Full width (-1 is MATCH_PARENT) and a fixed height of 196dp.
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

    private e_2 createDataSet(ArrayList<f1.j_2> entries) {
        ForecastLineDataSet dataSet = new ForecastLineDataSet(entries, null, 2, null);
        dataSet.q0(false);
        dataSet.x0(true);
        dataSet.D0(f1.l_2.a_2.HORIZONTAL_BEZIER);
        dataSet.B0(-1);
        // A value such as 0xFF336699L survives the cast, because it fits in 32 bits.
        dataSet.y0((int)this.fillChartAreaHexColor);
        dataSet.z0(2.0F);
        dataSet.p0(-1);
        return dataSet;
    }

    @Override
    protected void refreshChart() {
        // Latches true once any value is below zero and stays true for the rest of the loop.
        boolean hasNegativeData = false;
        ArrayList<f1.j_2> xAxisValues = new ArrayList<>();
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
                // The x value is the index, not the timestamp. The timestamp is appended to the
                // label list in the same order, so label i matches entry i.
                xAxisValues.add(new f1.j_2((float) index, value));
                this.getTimelineLabelItems().add(item.getTimestamp());
                index++;
            }
        }

        // Leave headroom above the highest value; go below zero only for negative data
        try {
            // Collections.max/min throw on an empty list. The catch then leaves minValue/maxValue
            // as they were (0 at first). Example: [3, 18, 7] gives max 28 and min 0; [-5, 4] gives
            // min -15 and max 14.
            this.maxValue = ((Number) Collections.max(yAxisValues)).floatValue() + 10.0F;
            this.minValue = hasNegativeData ? ((Number) Collections.min(yAxisValues)).floatValue() - 10.0F : 0.0F;
        } catch (Exception e) {
            Logger2.logException(e);
        }

        ArrayList<e_2> dataSets = new ArrayList<>();
        dataSets.add(this.createDataSet(xAxisValues));
        k_2 lineData = new k_2(dataSets);
        lineData.s(true);
        lineData.w(10.0F);
        ForecastType type = this.getMType();
        String label;
        // A null type or a null label gives an empty suffix, so values show with no leading space.
        if (type == null || (label = type.getLabel()) == null) {
            label = "";
        }

        lineData.u(new SuffixValueFormatter(label, this.labelMap));
        lineData.v(Color.parseColor("#EFEFEF"));
        // With no entries, the data is cleared so the chart shows its no-data text instead of an
        // empty line.
        if (xAxisValues.size() == 0) {
            this.chart.setData(null);
            this.chart.invalidate();
        } else {
            LineChart lineChart = this.chart;
            e1.i_2 axisLeft = lineChart.getAxisLeft();
            axisLeft.o0(0.9F);
            axisLeft.G(ContextCompat.getColor(lineChart.getContext(), 2131100860));
            axisLeft.N(false);
            axisLeft.l0(false);
            axisLeft.G(ContextCompat.getColor(lineChart.getContext(), 2131100860));
            axisLeft.H(1.1F);
            e1.h_2 xAxis = lineChart.getXAxis();
            xAxis.S(xAxisValues.size(), true);
            xAxis.V(this.getMDayFormatter());
            xAxis.G(-1);
            xAxis.i(10.0F);
            xAxis.H(1.1F);
            lineChart.setExtraTopOffset(20.0F);
            lineChart.setExtraBottomOffset(20.0F);
            i_2 viewPortHandler = this.chart.getViewPortHandler();
            e1.h_2 rendererXAxis = this.chart.getXAxis();
            f_2 transformer = this.chart.e(e1.i_2.a_2.LEFT);
            lineChart.setXAxisRenderer(new ForecastXAxisRenderer(viewPortHandler, rendererXAxis, transformer));
            this.chart.setData(lineData);
            this.chart.invalidate();
        }

    }

    @Override
    protected void configureChart() {
        LineChart lineChart = this.chart;
        lineChart.setDoubleTapToZoomEnabled(false);
        lineChart.setScaleEnabled(false);
        lineChart.getDescription().g(false);
        lineChart.setPinchZoom(false);
        lineChart.setTouchEnabled(false);
        lineChart.setDrawGridBackground(false);
        lineChart.setDrawBorders(false);
        lineChart.setDrawBorders(false);
        lineChart.getLegend().g(false);
        lineChart.setNoDataTextColor(ContextCompat.getColor(lineChart.getContext(), 2131099717));
        e1.h_2 xAxis = lineChart.getXAxis();
        xAxis.h(-1);
        xAxis.Z(e1.h_2.a_2.BOTTOM);
        xAxis.M(this.getAxisTypeface());
        xAxis.G(ContextCompat.getColor(lineChart.getContext(), 2131100860));
        xAxis.P(ContextCompat.getColor(lineChart.getContext(), 2131100860));
        xAxis.k(5.0F, 5.0F, 0.0F);
        Context context = lineChart.getContext();
        AxisLabelFormatter axisFormatter = new AxisLabelFormatter(context, null, 2, null);
        e1.i_2 axisLeft = lineChart.getAxisLeft();
        axisLeft.M(this.getAxisTypeface());
        axisLeft.P(ContextCompat.getColor(lineChart.getContext(), 2131100860));
        axisLeft.k(5.0F, 5.0F, 0.0F);
        axisLeft.V(axisFormatter);
        axisLeft.m0(e1.i_2.b_2.OUTSIDE_CHART);
        axisLeft.O(1.0F);
        axisLeft.G(ContextCompat.getColor(lineChart.getContext(), 2131100860));
        // minValue/maxValue reach the axes only here. A later refreshChart updates the fields but
        // not the axes until configureChart runs again.
        axisLeft.J(this.minValue);
        axisLeft.I(this.maxValue);
        axisLeft.h(-1);
        e1.i_2 axisRight = lineChart.getAxisRight();
        axisRight.M(false);
        axisRight.V(axisFormatter);
        axisRight.g(false);
        axisRight.J(this.minValue);
        axisRight.I(this.maxValue);
        // Posted to the main looper so the text is set on the UI thread after the current message.
        // Until then, the chart's default no-data text shows.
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
