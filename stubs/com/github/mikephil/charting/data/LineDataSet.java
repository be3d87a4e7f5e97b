// Stand-in for MPAndroidChart 3.1 (com.github.PhilJay:MPAndroidChart, not on Maven Central): called members only.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineDataSet implements ILineDataSet {
    public enum Mode { LINEAR, STEPPED, CUBIC_BEZIER, HORIZONTAL_BEZIER }

    protected List<Entry> mEntries;
    private final String mLabel;
    private Mode mMode = Mode.LINEAR;
    private int mColor = 0xFF8CEAFF;
    private float mLineWidth = 2.5f;

    public LineDataSet(List<Entry> yVals, String label) {
        mEntries = yVals;
        mLabel = label;
    }

    @Override
    public int getEntryCount() { return mEntries.size(); }
    @Override
    public Entry getEntryForIndex(int index) { return mEntries.get(index); }
    public void setMode(Mode mode) { mMode = mode; }
    public void setDrawCircles(boolean enabled) { }
    public void setCircleColor(int color) { }
    public void setDrawFilled(boolean filled) { }
    public void setFillColor(int color) { }
    public void setLineWidth(float width) { mLineWidth = width; }
    @Override
    public float getLineWidth() { return mLineWidth; }
    public void setColor(int color) { mColor = color; }
    @Override
    public int getColor() { return mColor; }
}
