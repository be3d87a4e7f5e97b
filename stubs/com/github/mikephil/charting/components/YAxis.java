// Stand-in for MPAndroidChart 3.1 (com.github.PhilJay:MPAndroidChart, not on Maven Central): called members only.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public enum AxisDependency { LEFT, RIGHT }
    public enum YAxisLabelPosition { OUTSIDE_CHART, INSIDE_CHART }

    private final AxisDependency mAxisDependency;
    private YAxisLabelPosition mPosition = YAxisLabelPosition.OUTSIDE_CHART;

    public YAxis(AxisDependency position) { mAxisDependency = position; }

    public void setPosition(YAxisLabelPosition pos) { mPosition = pos; }
    public void setDrawZeroLine(boolean enabled) { }
    public void setZeroLineWidth(float width) { }
}
