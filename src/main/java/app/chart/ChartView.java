/*
 * Adds per-axis highlight visibility, data-set lookup for a highlight, visible X bounds, and
 * narrows getData's return type to d_2.
 */
package app.chart;

import e1.i_2;

import f1.d_2;

import n1.f_2;

public interface ChartView extends ChartDataProvider {

    boolean isHighlightVisible(i_2.a_2 axis);

    f_2 getDataSetForHighlight(i_2.a_2 dependency);

    d_2 getData();

    float getHighestVisibleX();

    float getLowestVisibleX();

}
