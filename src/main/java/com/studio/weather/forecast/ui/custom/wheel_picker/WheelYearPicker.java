package com.studio.weather.forecast.ui.custom.wheel_picker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

/**
 * A wheel of the years 1971 to the current year + 100, the span the moon calendar browses.
 */
public class WheelYearPicker extends NumberPicker {

    public WheelYearPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMinValue(1971);
        setMaxValue(Calendar.getInstance().get(Calendar.YEAR) + 100);
        setWrapSelectorWheel(false);
    }

    public void setDefaultDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        setValue(calendar.get(Calendar.YEAR));
    }

    public int getCurrentYear() {
        return getValue();
    }
}
