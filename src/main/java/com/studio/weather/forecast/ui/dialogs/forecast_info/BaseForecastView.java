package com.studio.weather.forecast.ui.dialogs.forecast_info;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.List;

/**
 * Holds the values, zone offset (ms) and type last bound to one form of the forecast.
 */
public abstract class BaseForecastView extends LinearLayout {
    private List<? extends TimedValue> mData;
    private int mOffset;
    private ForecastType mType;

    public BaseForecastView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void bind(List<? extends TimedValue> data, int offset, ForecastType type) {
        this.mData = data;
        this.mOffset = offset;
        this.mType = type;
    }

    public final List<? extends TimedValue> getMData() {
        return mData;
    }

    public final int getMOffset() {
        return mOffset;
    }

    public final ForecastType getMType() {
        return mType;
    }
}
