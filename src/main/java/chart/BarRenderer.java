/*
 * Turns chart entries into bar rectangles packed into the float buffer inherited from
 * DataRenderer, four floats per rectangle in left, top, right, bottom order. drawData reads
 * entries from the provider, scaled by phaseX. A stacked entry with y values gives one rectangle
 * per stack segment. Any other entry gives one rectangle spanning from zero to its value. finish()
 * is called once all rectangles are written. Bar width and the reversed flag are read inside
 * drawData, so set them before calling it.
 */
package chart;

import data.BarEntry;
import dataprovider.ChartDataProvider;

public class BarRenderer extends DataRenderer<ChartDataProvider> {

    protected int dataSetIndex;

    protected int highlightIndex = 0;
    protected boolean reversed = false;
    protected float barWidth = 1f;
    protected boolean stacked;

    public BarRenderer(int size, int dataSetIndex, boolean stacked) {
        super(size);
        this.dataSetIndex = dataSetIndex;
        this.stacked=stacked;
    }

    /**
     * Writes one rectangle at bufferIndex and moves it on by four, with no bounds check here, so
     * the buffer must have room for four more floats.
     */
    protected void addRect(float left, float top, float right, float bottom) {
        buffer[bufferIndex++] = left;
        buffer[bufferIndex++] = top;
        buffer[bufferIndex++] = right;
        buffer[bufferIndex++] = bottom;
    }

    public void drawData(ChartDataProvider chartData) {

        // Count can be fractional, and the loop runs while i is below it: with 10 entries and
        // phaseX 0.35, count is 3.5 and entries 0 to 3 are drawn.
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
                // Negative segments start at minus the entry's negative sum and climb toward zero;
                // if that sum is 4 and vals are {-3, -1}, the segments are -4..-1 and -1..0.
                float negY = -e.getNegativeSum();
                float yStart = 0f;

                // fill the stack
                for (int k = 0; k < vals.length; k++) {

                    float value = vals[k];
                    float yEnd;
                    // A zero value while either running end is still at zero becomes a zero-height
                    // segment at 0 instead of extending a stack.
                    if (value == 0.0f && (posY == 0.0f || negY == 0.0f)) {
                        // Take care of the situation of a 0.0 value, which overlaps a
                        // non-zero bar
                        yStart = value;
                        yEnd = value;
                    } else if (value >= 0.0f) {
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
                    // Reversed puts the smaller value on top, so bars grow the other way;
                    // otherwise the larger value is the top.
                    if (this.reversed) {
                        top = yStart <= yEnd ? yStart : yEnd;
                        bottom = yStart >= yEnd ? yStart : yEnd;
                    } else {
                        top = yStart >= yEnd ? yStart : yEnd;
                        bottom = yStart <= yEnd ? yStart : yEnd;
                    }
                    // Both edges are scaled by phaseY, so at phaseY 0.5 a segment 2..6 is drawn as
                    // 1..3.
                    top *= phaseY;
                    bottom *= phaseY;
                    addRect(left, top, right, bottom);
                }
            } else {
                float left = x - halfBarWidth;
                float right = x + halfBarWidth;
                float yStart = max1;
                // yEnd becomes the top edge and yStart the bottom edge of the bar
                float yEnd;
                // Without reverse a value of 5 gives yEnd 5 and yStart 0, and -5 gives yEnd 0 and
                // yStart -5.
                if (this.reversed) {
                    yEnd = yStart <= 0 ? yStart : 0;
                    yStart = yStart >= 0 ? yStart : 0;
                } else {
                    yEnd = yStart >= 0 ? yStart : 0;
                    yStart = yStart <= 0 ? yStart : 0;
                }
                // Only the edge away from zero is scaled: 5 at phaseY 0.5 gives yEnd 2.5, while -5
                // gives yStart -2.5.
                if (yEnd > 0) yEnd *= phaseY;
                else {
                    yStart *= phaseY;
                }
                addRect(left, yEnd, right, yStart);
            }

        }
        finish();
    }

    public void setBarWidth(float barWidth) {
        this.barWidth = barWidth;
    }

    /**
     * Stored only; drawData does not read it.
     */
    public void setHighlightIndex(int highlightIndex) {
        this.highlightIndex = highlightIndex;
    }

    public void setReversed(boolean reversed) {
        this.reversed = reversed;
    }
}
