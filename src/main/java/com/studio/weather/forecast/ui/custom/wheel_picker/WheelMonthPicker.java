package com.studio.weather.forecast.ui.custom.wheel_picker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.text.DateFormatSymbols;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

/**
 * A wheel of the twelve month names; the value is the Calendar month (0 = January).
 */
public class WheelMonthPicker extends NumberPicker {

    public WheelMonthPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMinValue(Calendar.JANUARY);
        setMaxValue(Calendar.DECEMBER);
        setDisplayedValues(Arrays.copyOf(new DateFormatSymbols().getMonths(), 12));
    }

    public void setDefaultDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        setValue(calendar.get(Calendar.MONTH));
    }

    public int getCurrentMonth() {
        return getValue();
    }
}
