/*
 * Chart view that also exposes line data through getLineData.
 */
package app.chart;

import f1.k_2;

public interface LineChartDataProvider extends ChartView {

    k_2 getLineData();

}
