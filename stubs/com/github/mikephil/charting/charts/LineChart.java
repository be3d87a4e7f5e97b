// Stand-in for MPAndroidChart 3.1 (com.github.PhilJay:MPAndroidChart, not on Maven Central): called members only.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class LineChart extends View {
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private LineData data;
    private String noDataText = "No chart data available.";
    private int noDataTextColor = Color.rgb(247, 189, 51);
    private float extraTopOffset;
    private float extraBottomOffset;

    public LineChart(Context context) {
        super(context);
    }

    public LineData getData() { return data; }
    public void setData(LineData data) { this.data = data; }
    public Description getDescription() { return description; }
    public Legend getLegend() { return legend; }
    public XAxis getXAxis() { return xAxis; }
    public YAxis getAxisLeft() { return axisLeft; }
    public YAxis getAxisRight() { return axisRight; }
    public ViewPortHandler getViewPortHandler() { return viewPortHandler; }
    public Transformer getTransformer(YAxis.AxisDependency which) { return new Transformer(viewPortHandler); }
    public String getNoDataText() { return noDataText; }
    public void setNoDataText(String text) { this.noDataText = text; }
    public void setNoDataTextColor(int color) { noDataTextColor = color; }
    public void setXAxisRenderer(XAxisRenderer renderer) { }
    public void setExtraTopOffset(float offset) { extraTopOffset = offset; }
    public void setExtraBottomOffset(float offset) { extraBottomOffset = offset; }
    public void setDoubleTapToZoomEnabled(boolean enabled) { }
    public void setScaleEnabled(boolean enabled) { }
    public void setPinchZoom(boolean enabled) { }
    public void setTouchEnabled(boolean enabled) { }
    public void setDrawGridBackground(boolean enabled) { }
    public void setDrawBorders(boolean enabled) { }

    // Each set as straight lines through its entries, the value texts above them and the x labels below,
    // scaled to the view (y between the left axis minimum and maximum when those are set)
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float dp = getResources().getDisplayMetrics().density;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextAlign(Paint.Align.CENTER);
        if (data == null) {
            if (TextUtils.isEmpty(noDataText)) return;
            paint.setColor(noDataTextColor);
            paint.setTextSize(12f * dp);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMin = Float.MAX_VALUE, yMax = -Float.MAX_VALUE;
        for (ILineDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
            }
        }
        if (xMin > xMax) return;
        if (axisLeft.mAxisMaximum > axisLeft.mAxisMinimum) {
            yMin = axisLeft.mAxisMinimum;
            yMax = axisLeft.mAxisMaximum;
        }
        float left = 16f * dp, right = getWidth() - 16f * dp;
        float top = (extraTopOffset + data.getValueTextSize()) * dp;
        float bottom = getHeight() - (extraBottomOffset + xAxis.getTextSize() * 2f) * dp;
        float xScale = (right - left) / (xMax > xMin ? xMax - xMin : 1f);
        float yScale = (bottom - top) / (yMax > yMin ? yMax - yMin : 1f);
        for (ILineDataSet set : data.getDataSets()) {
            paint.setColor(set.getColor());
            paint.setStrokeWidth(set.getLineWidth() * dp);
            for (int i = 1; i < set.getEntryCount(); i++) {
                Entry a = set.getEntryForIndex(i - 1), b = set.getEntryForIndex(i);
                canvas.drawLine(left + (a.getX() - xMin) * xScale, bottom - (a.getY() - yMin) * yScale,
                        left + (b.getX() - xMin) * xScale, bottom - (b.getY() - yMin) * yScale, paint);
            }
            if (!data.isDrawValuesEnabled() || data.getValueFormatter() == null) continue;
            paint.setColor(data.getValueTextColor());
            paint.setTextSize(data.getValueTextSize() * dp);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                canvas.drawText(data.getValueFormatter().getPointLabel(e), left + (e.getX() - xMin) * xScale,
                        bottom - (e.getY() - yMin) * yScale - 4f * dp, paint);
            }
        }
        if (!xAxis.isEnabled() || xAxis.getValueFormatter() == null) return;
        paint.setColor(xAxis.getTextColor());
        paint.setTextSize(xAxis.getTextSize() * dp);
        int count = xAxis.getLabelCount();
        for (int i = 0; i < count; i++) {
            float x = count > 1 ? xMin + i * (xMax - xMin) / (count - 1) : xMin;
            canvas.drawText(xAxis.getValueFormatter().getAxisLabel(x, xAxis), left + (x - xMin) * xScale,
                    bottom + xAxis.getTextSize() * 1.5f * dp, paint);
        }
    }
}
