package com.dravalor.theme.customview;

import android.content.Context;
import android.widget.ImageView;

/**
 * Shows the background drawable of the given status under a dimming veil.
 */
public class BlurView extends ImageView {
    private int rawData;

    public BlurView(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public void setRawData(int resId) {
        this.rawData = resId;
    }

    public void renderBlur() {
        if (rawData <= 0) return;
        setImageResource(rawData);
        setColorFilter(0x66000000);
    }

    public void clearBlur() {
        setImageDrawable(null);
        clearColorFilter();
    }
}
