/*
 * Draws the same bars as BarRenderer but laid out horizontally, so value ranges run along the
 * horizontal axis and the entry's x position along the vertical one. The value arithmetic is the
 * parent's, with the fractional count, the stacking, the reversed ordering and the phaseY scaling.
 * The difference is that every rectangle is handed to addRect with its coordinates swapped. In the
 * stacked loop, a zero value has no special case and is treated as positive.
 */
package chart;

import data.BarEntry;
import dataprovider.ChartDataProvider;

public class HorizontalBarRenderer extends BarRenderer {

    public HorizontalBarRenderer(int size, int dataSetIndex, boolean stacked) {
        super(size, dataSetIndex, stacked);
    }

    @Override
    public void drawData(ChartDataProvider chartData){
        // Fractional as in the parent: 10 entries at phaseX 0.35 draw entries 0 to 3.
        float count = chartData.getEntryCount() * phaseX;
        float halfBarWidth = barWidth / 2f;

        for (int i = 0; i < count; i++) {
            BarEntry e = chartData.getEntryForIndex(i);
            if (e == null) continue;
            float x = e.getX();
            float max1 = e.getY();
            float[] vals = e.getYVals();

            if (stacked && vals != null) {
                float posY = 0f;
                float negY = -e.getNegativeSum();
                float yStart = 0f;

                // fill the stack
                for (int k = 0; k < vals.length; k++) {

                    float value = vals[k];
                    float yEnd;

                    // Zero falls into this branch, giving a zero-width segment at the current
                    // positive end, e.g. 0..4 after a 4.
                    if (value >= 0.0f) {
                        yStart = posY;
                        posY += value;
                        yEnd = posY;
                    } else {
                        yStart = negY;
                        negY += Math.abs(value);
                        yEnd = negY;
                    }
                    float left = x - halfBarWidth;
                    float right = x + halfBarWidth;
                    float top;
                    float bottom;
                    // Top and bottom here are value positions that become the right and left edges
                    // below.
                    if (this.reversed) {
                        top = yStart <= yEnd ? yStart : yEnd;
                        bottom = yStart >= yEnd ? yStart : yEnd;
                    } else {
                        top = yStart >= yEnd ? yStart : yEnd;
                        bottom = yStart <= yEnd ? yStart : yEnd;
                    }
                    top *= phaseY;
                    bottom *= phaseY;
                    // Axes swap: the lower value becomes the left edge, the bar's x range the
                    // vertical edges, and the higher value the right edge.
                    addRect(bottom,right,top,left);
                }
            } else {
                float left = x - halfBarWidth;
                float right = x + halfBarWidth;
                float yStart = max1;
                // yEnd becomes the top edge and yStart the bottom edge of the bar
                float yEnd;
                if (this.reversed) {
                    yEnd = yStart <= 0 ? yStart : 0;
                    yStart = yStart >= 0 ? yStart : 0;
                } else {
                    yEnd = yStart >= 0 ? yStart : 0;
                    yStart = yStart <= 0 ? yStart : 0;
                }
                if (yEnd > 0) yEnd *= phaseY;
                else {
                    yStart *= phaseY;
                }
                // Same swap for a plain bar: yStart, the lower end, is the left edge and yEnd the
                // right, so a value of 5 spans 0 to 5 horizontally.
                addRect(yStart,right,yEnd,left);
            }

        }
        finish();
    }
}
