package com.studio.weather.forecast.ui.custom.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A line through the given values, one point per column, with each point's text above it and the
 * column labels below. setShowPopup(1) draws the texts as popups.
 */
public class LineView extends View {
    private static final float COLUMN_WIDTH_DP = 60f;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint popupPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bottomPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<Float> data = new ArrayList<>();
    private List<String> dataTexts = new ArrayList<>();
    private List<String> bottomTexts = new ArrayList<>();
    private boolean filled;
    private int showPopup;
    private boolean drawBottomText;
    private List<Integer> dataColors = new ArrayList<>();

    public LineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(3f);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(28f);
        textPaint.setTextAlign(Paint.Align.CENTER);
        bottomPaint.set(textPaint);
        setColor(Color.GRAY);
        setColorPopup(Color.GREEN);
    }

    public void setColor(int color) {
        linePaint.setColor(color);
        fillPaint.setColor(color);
        fillPaint.setAlpha(60);
        invalidate();
    }

    public void setColorPopup(int color) {
        popupPaint.setColor(color);
        invalidate();
    }

    public void setPopupTextSize(int sp) {
        textPaint.setTextSize(sp * getResources().getDisplayMetrics().scaledDensity);
        invalidate();
    }

    public void setBottomTextSize(int sp) {
        bottomPaint.setTextSize(sp * getResources().getDisplayMetrics().scaledDensity);
        invalidate();
    }

    public void setDrawBottomText(boolean drawBottomText) {
        this.drawBottomText = drawBottomText;
        invalidate();
    }

    /**
     * One colour per point, by position; points without one keep the popup colour.
     */
    public void setDataColors(List<Integer> colors) {
        dataColors = colors;
        invalidate();
    }

    public void setFilled(boolean filled) {
        this.filled = filled;
        invalidate();
    }

    public void setShowPopup(int showPopup) {
        this.showPopup = showPopup;
        invalidate();
    }

    public void setBottomTextList(List<String> texts) {
        bottomTexts = texts;
        requestLayout();
        invalidate();
    }

    public void setDataTextList(List<String> texts) {
        dataTexts = texts;
        invalidate();
    }

    public void setFloatDataList(List<Float> data) {
        this.data = data;
        requestLayout();
        invalidate();
    }

    private float columnWidth() {
        return COLUMN_WIDTH_DP * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int columns = Math.max(data.size(), bottomTexts.size());
        int width = Math.max((int) (columns * columnWidth()), getSuggestedMinimumWidth());
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data.isEmpty()) return;
        float max = 0;
        for (Float v : data) max = Math.max(max, v);
        float top = textPaint.getTextSize() * 2.5f, bottom = getHeight() - textPaint.getTextSize() * 1.5f;
        float cw = columnWidth();
        Path line = new Path(), area = new Path();
        float[] xs = new float[data.size()], ys = new float[data.size()];
        for (int i = 0; i < data.size(); i++) {
            xs[i] = cw * i + cw / 2;
            ys[i] = max == 0 ? bottom : bottom - (bottom - top) * data.get(i) / max;
            if (i == 0) {
                line.moveTo(xs[i], ys[i]);
                area.moveTo(xs[i], bottom);
            } else {
                line.lineTo(xs[i], ys[i]);
            }
            area.lineTo(xs[i], ys[i]);
        }
        area.lineTo(xs[xs.length - 1], bottom);
        area.close();
        if (filled) canvas.drawPath(area, fillPaint);
        canvas.drawPath(line, linePaint);
        for (int i = 0; i < data.size(); i++) {
            Paint pointPaint = popupPaint;
            if (i < dataColors.size()) {
                pointPaint = new Paint(popupPaint);
                pointPaint.setColor(dataColors.get(i));
            }
            canvas.drawCircle(xs[i], ys[i], 5f, pointPaint);
            if (i < dataTexts.size()) {
                if (showPopup > 0) {
                    float h = textPaint.getTextSize();
                    canvas.drawRoundRect(xs[i] - cw / 2.5f, ys[i] - h * 2f, xs[i] + cw / 2.5f, ys[i] - h * 0.6f, 8f, 8f, pointPaint);
                }
                canvas.drawText(dataTexts.get(i), xs[i], ys[i] - textPaint.getTextSize(), textPaint);
            }
        }
        for (int i = 0; i < bottomTexts.size() && (showPopup == 0 || drawBottomText); i++) {
            canvas.drawText(bottomTexts.get(i), cw * i + cw / 2, getHeight() - 4f, bottomPaint);
        }
    }
}
