// Stand-in for com.github.ahmadnemati.wind.WindView (WindView library), which no registry serves:
// draws the wind and barometer texts and values it is given, with the pressure trend arrow.
package com.github.ahmadnemati.wind;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import app.wind.TrendType;

public class WindView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String windText = "";
    private String barometerText = "";
    private String windDirectionText = "";
    private String pressureUnit = "";
    private String windSpeedUnit = "";
    private float pressure;
    private float windSpeed;
    private TrendType trendType = TrendType.NONE;
    private boolean animating;

    public WindView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setTextSize(32f);
    }

    public void setWindText(String text) {
        windText = text;
        invalidate();
    }

    public void setBarometerText(String text) {
        barometerText = text;
        invalidate();
    }

    public void setWindDirectionText(String text) {
        windDirectionText = text;
        invalidate();
    }

    public void setPressure(float pressure) {
        this.pressure = pressure;
        invalidate();
    }

    public void setPressureUnit(String unit) {
        pressureUnit = unit;
        invalidate();
    }

    public void setWindSpeed(float speed) {
        windSpeed = speed;
        invalidate();
    }

    public void setWindSpeedUnit(String unit) {
        windSpeedUnit = unit;
        invalidate();
    }

    public void setTrendType(TrendType trendType) {
        this.trendType = trendType;
        invalidate();
    }

    public void animateTrend() {
        animating = true;
        invalidate();
    }

    public void cancelAnimation() {
        animating = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float line = paint.getTextSize() * 1.4f;
        String arrow = trendType == TrendType.UP ? " \u2191" : trendType == TrendType.DOWN ? " \u2193" : "";
        canvas.drawText(windText + windDirectionText, 16f, line, paint);
        canvas.drawText(Math.round(windSpeed) + windSpeedUnit, 16f, line * 2, paint);
        canvas.drawText(barometerText, 16f, line * 3, paint);
        canvas.drawText(Math.round(pressure) + pressureUnit + arrow, 16f, line * 4, paint);
    }
}
