package com.studio.weather.forecast.ui.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A half-circle arc (the sun's path) with a marker at the current progress.
 */
public class CircularSeekBar extends View {
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int max = 100;
    private int progress;

    public CircularSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(4f);
        arcPaint.setColor(Color.parseColor("#BABDC2"));
        markerPaint.setColor(Color.parseColor("#FFC107"));
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float r = Math.min(getWidth() / 2f, getHeight()) - 12f;
        if (r <= 0) return;
        float cx = getWidth() / 2f, cy = getHeight() - 6f;
        oval.set(cx - r, cy - r, cx + r, cy + r);
        canvas.drawArc(oval, 180f, 180f, false, arcPaint);
        double angle = Math.PI * (1 - (max == 0 ? 0 : progress / (double) max));
        canvas.drawCircle(cx + (float) (r * Math.cos(angle)), cy - (float) (r * Math.sin(angle)), 10f, markerPaint);
    }
}
