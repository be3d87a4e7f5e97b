// Stand-in for MPAndroidChart 3.1 (com.github.PhilJay:MPAndroidChart, not on Maven Central): called members only.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

public abstract class AxisBase extends ComponentBase {
    protected ValueFormatter mAxisValueFormatter;
    public float mAxisMinimum;
    public float mAxisMaximum;
    protected int mLabelCount = 6;
    protected boolean mDrawLabels = true;
    protected boolean mDrawGridLines = true;

    public void setValueFormatter(ValueFormatter f) { mAxisValueFormatter = f; }
    public ValueFormatter getValueFormatter() { return mAxisValueFormatter; }
    public void setAxisMinimum(float min) { mAxisMinimum = min; }
    public void setAxisMaximum(float max) { mAxisMaximum = max; }
    public void setLabelCount(int count, boolean force) { mLabelCount = count; }
    public int getLabelCount() { return mLabelCount; }
    public void setDrawLabels(boolean enabled) { mDrawLabels = enabled; }
    public void setDrawGridLines(boolean enabled) { mDrawGridLines = enabled; }
    public void setGridColor(int color) { }
    public void setGridLineWidth(float width) { }
    public void setAxisLineColor(int color) { }
    public void setAxisLineWidth(float width) { }
    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) { }
}
