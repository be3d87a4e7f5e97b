package com.studio.weather.forecast.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A toolbar showing a location's name over its local time.
 */
public class CustomToolbarView extends LinearLayout {
    private final TextView locationName;
    private final TextView locationTime;

    public CustomToolbarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        locationName = new TextView(context);
        locationName.setTextSize(18);
        locationTime = new TextView(context);
        addView(locationName);
        addView(locationTime);
    }

    public void setLocationName(String name) {
        locationName.setText(name);
    }

    public void setTextLocationTime(String time) {
        locationTime.setText(time);
    }
}
