/*
 * Read access for chart code to the Y range, visible-count limit, highlight distance and the
 * chart's data object.
 */
package app.chart;

import f1.h_2;

public interface ChartDataProvider {

    float getYChartMin();

    float getYChartMax();

    int getMaxVisibleCount();

    float getMaxHighlightDistance();

    h_2 getData();

}
