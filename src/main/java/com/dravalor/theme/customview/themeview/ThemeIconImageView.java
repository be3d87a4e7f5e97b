/*
 * Shows the icon that ThemeManager returns for an int weather status and restarts its animation on
 * each change. Registry tracking follows the animation: tracking starts when an animation starts,
 * and reregister runs when it stops, unless manual_icon_registration is set. refreshStatus replays
 * the stored status.
 */
package com.dravalor.theme.customview.themeview;

import kotlin.jvm.internal.DefaultConstructorMarker;

import util.WeatherStatusMapper;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.dravalor.theme.customview.AnimateImageView;

import theme.IconStatusListener;
import thememanager.ThemeManager;
import theme.ThemeRegistry;

import styles.StyleableAttrs;

public final class ThemeIconImageView extends AnimateImageView implements IconStatusListener {
    private int fallbackResId;

    /**
     * Read from XML; when true, starting or stopping the animation leaves ThemeRegistry untouched.
     */
    private boolean manualRegistration;

    private int weatherStatus;

    public ThemeIconImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.fallbackResId = -1;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.ThemeIconStyleable, -1, 0);
        this.manualRegistration = typedArray.getBoolean(StyleableAttrs.ThemeIconStyleable_manual_icon_registration, false);
        typedArray.recycle();
    }

    public ThemeIconImageView(Context context, AttributeSet attrs) {
        // Mask 4 alone makes defStyleAttr default to 0 while attrs is passed through.
        this(context, attrs, 0, 4, (DefaultConstructorMarker) null);
    }

    // Bits in mask select which arguments fall back to their defaults
    public ThemeIconImageView(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        // Example: mask 6 gives null attrs and style 0, while mask 4 keeps attrs.
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    @Override
    public void refreshStatus() {
        setWeatherStatus(this.weatherStatus);
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public final ThemeIconImageView withFallbackResId(int resId) {
        this.fallbackResId = resId;
        return this;
    }

    @Override
    public void onStopAnimation() {
        unregisterListener();
    }

    @Override
    public void onStartAnimation() {
        if (!this.manualRegistration) {
            ThemeRegistry.instance.startTracking(this);
        }
    }

    public final void unregisterListener() {
        if (!this.manualRegistration) {
            ThemeRegistry.instance.reregister(this);
        }
    }

    public final void setWeatherStatus(String status) {
        // The text is parsed by WeatherStatusMapper into the int status.
        setWeatherStatus(WeatherStatusMapper.instance.parseStatus(status));
    }

    public final void setWeatherStatus(int status) {
        // Stored first so refreshStatus can redraw the same status later.
        this.weatherStatus = status;
        setImageResource(ThemeManager.LocationStore.getIconRes(status));
        super.restartAnimation();
    }

}
