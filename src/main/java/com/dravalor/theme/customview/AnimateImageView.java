package com.dravalor.theme.customview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image that plays while it is on screen: it starts when attached, stops when detached, and
 * restartAnimation replays it after the image changes.
 */
public abstract class AnimateImageView extends AppCompatImageView {
    private boolean animating;

    public AnimateImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void onStartAnimation();

    public abstract void onStopAnimation();

    public void restartAnimation() {
        if (animating) onStopAnimation();
        if (isAttachedToWindow()) {
            animating = true;
            onStartAnimation();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        animating = true;
        onStartAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        animating = false;
        onStopAnimation();
    }
}
