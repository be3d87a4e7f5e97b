/*
 * Shows a themed weather background in stacked layers: an optional BlurView, a blurred-copy
 * ImageView and the main ImageView on top. setWeatherStatus stores the status and calls
 * updateViewWithState. With a LevelLookup that method feeds the BlurView; otherwise it loads the
 * main image and may post a delayed reload of the blurred copy. ThemeRegistry triggers re-renders
 * through onStateChanged and refreshStatus. The transitioning and delayedUpdate flags carry state
 * between those callbacks.
 */
package com.dravalor.theme.customview.themeview;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.storage.LevelLookup;
import com.studio.weather.forecast.R;

import util.ImageLoader;
import util.WeatherStatusMapper;

import theme.BackgroundStatusListener;
import thememanager.ThemeManager;
import theme.ThemeRegistry;

import styles.StyleableAttrs;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ScreenUtils;

import com.dravalor.theme.customview.BlurView;

public final class ThemeBackgroundView extends FrameLayout implements BackgroundStatusListener {
    private Handler handler;
    private final Function0<Unit> refreshCallback;

    /**
     * Set by onStateChanged and refreshStatus so the next setWeatherStatus draws even an unchanged
     * status. While it is true, the image path of updateViewWithState leaves mainImage's
     * visibility alone. It is cleared only at the end of setWeatherStatus.
     */
    private boolean transitioning;

    /**
     * Holds the last status given to setWeatherStatus. It starts at 0, and statuses of 0 or below
     * are never skipped as duplicates.
     */
    private int weatherStatus;

    private boolean crossfade;

    /**
     * Enables the delayed blurred-copy reload. Any onStateChanged other than 1002 turns it on, and
     * 1002 turns it off.
     */
    private boolean delayedUpdate;

    /**
     * When true, the view does not register itself in the constructor or on attach, and it does
     * not unregister on detach.
     */
    private boolean manualRegistration;

    private BlurView blurView;

    /**
     * blurView is created only when this is true, so every use of blurView checks for null.
     */
    private boolean hasBlurView;

    private ImageView blurImage;

    /**
     * True while the blur path is active; only then do hideBlurView and detachAndHideBlur call
     * clearBlur.
     */
    private boolean blurShowing;

    private ImageView mainImage;

    /**
     * -1 means no placeholder was set in XML, and any value of 0 or below falls back to the
     * default placeholder drawable.
     */
    private int placeHolderResId;

    public ThemeBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int availableHeight;
        this.placeHolderResId = -1;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.ThemeBackgroundStyleable, -1, 0);
        this.placeHolderResId = typedArray.getResourceId(StyleableAttrs.ThemeBackgroundStyleable_theme_place_holder, -1);
        this.manualRegistration = typedArray.getBoolean(StyleableAttrs.ThemeBackgroundStyleable_manual_registration, false);
        this.hasBlurView = typedArray.getBoolean(StyleableAttrs.ThemeBackgroundStyleable_has_blur_view, false);
        typedArray.recycle();
        if (this.hasBlurView) {
            this.blurView = new BlurView(context);
            BlurView blurView = this.blurView;
            // Re-renders the blur on every global layout pass of the BlurView.
            blurView.getViewTreeObserver().addOnGlobalLayoutListener(blurView::renderBlur);
            addView(this.blurView);
        }
        ImageView imageView = new ImageView(context);
        this.blurImage = imageView;
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        ImageView imageView2 = this.blurImage;
        // Child order sets drawing order: blurImage sits above the BlurView and below mainImage,
        // which is added last.
        addView(imageView2, new FrameLayout.LayoutParams(-1, -1));
        ImageView imageView3 = this.blurImage;
        // INVISIBLE keeps its full-size layout slot while hidden; setVisibleBlurView swaps it with
        // mainImage.
        imageView3.setVisibility(INVISIBLE);
        this.mainImage = new ImageView(context);
        ImageView imageView4 = this.mainImage;
        imageView4.setScaleType(ImageView.ScaleType.MATRIX);
        int screenHeight = ScreenUtils.getScreenHeight();
        // This is the height below the status bar, e.g. 2400 - 80 = 2320 px. If the result is not
        // positive, -1 (MATCH_PARENT) is used instead.
        int i = screenHeight - BarUtils.getStatusBarHeight();
        if (i > 0) {
            availableHeight = i;
        }
        else {
            availableHeight = -1;
        }
        addView(this.mainImage, new FrameLayout.LayoutParams(-1, availableHeight));
        if (!this.manualRegistration) {
            ThemeRegistry.instance.register(this);
        }
        setBackgroundResource(getPlaceHolderBackground());
        this.refreshCallback = new RefreshCallback();
    }

    /**
     * Reloads the blurred copy from the current weatherStatus. A single instance backs every
     * posted reload.
     */
    private final class RefreshCallback extends Lambda<Unit> implements Function0<Unit> {
        RefreshCallback() {
            super(0);
        }

        @Override
        public Unit invoke() {
            refresh();
            return Unit.INSTANCE;
        }

        public final void refresh() {
            ThemeBackgroundView.refreshBlurBackground(ThemeBackgroundView.this);
        }
    }

    public static final void refreshBlurBackground(ThemeBackgroundView view) {
        view.loadBlurBackground();
    }

    private final void hideBlurView() {
        if (this.blurShowing && this.blurView != null) {
            BlurView blurView = this.blurView;
            blurView.clearBlur();
        }
        this.blurShowing = false;
        BlurView blurView2 = this.blurView;
        if (blurView2 != null) {
            blurView2.setVisibility(GONE);
        }
    }

    private final void loadWeatherImage(int resId) {
        int placeHolderResourceId = getPlaceHolderBackground();
        if (this.crossfade) {
            ImageLoader.instance.loadRes(getContext(), resId, placeHolderResourceId, mainImage, false);
        }
        else {
            ImageLoader.instance.loadRes(getContext(), resId, placeHolderResourceId, mainImage, false);
        }
    }

    private final void loadBackgroundInto(ImageView imageView) {
        // Uses the stored weatherStatus rather than a parameter, so a delayed reload follows
        // whatever status is current when it runs.
        int statusKey = ThemeManager.LocationStore.resolveStatus(this.weatherStatus);
        ImageLoader.instance.loadInto(getContext(), statusKey, getPlaceHolderBackground(), imageView);
    }

    /**
     * Night mode always uses the default placeholder; otherwise the XML placeholder wins when it
     * is a positive resource id.
     */
    private final int getPlaceHolderBackground() {
        int i;
        ThemeManager themeManager = ThemeManager.LocationStore;
        if (themeManager.isNightMode()) {
            i = R.drawable.bg_theme_placeholder;
        }
        else {
            int i2 = this.placeHolderResId;
            if (i2 <= 0) {
                i = R.drawable.bg_theme_placeholder;
            }
            else {
                i = i2;
            }
        }
        return i;
    }

    private final void loadBlurBackground() {
        ImageView imageView = this.blurImage;
        loadBackgroundInto(imageView);
    }

    /**
     * Both paths draw the status as mapped by ThemeManager.resolveStatus. With a LevelLookup,
     * mainImage is hidden and the BlurView renders the status; if there is no BlurView, only the
     * background shows. Otherwise the blur is hidden and the image is loaded into mainImage.
     */
    private final void updateViewWithState(int status) {
        final int statusToRender;
        ThemeManager themeManager = ThemeManager.LocationStore;
        statusToRender = themeManager.resolveStatus(status);
        if (themeManager.getCurrentLookup() instanceof LevelLookup) {
            this.blurShowing = true;
            ImageView imageView = this.mainImage;
            imageView.setVisibility(GONE);
            BlurView blurView = this.blurView;
            if (blurView != null) {
                blurView.setVisibility(VISIBLE);
                blurView.setRawData(statusToRender);
                blurView.renderBlur();
            }
        }
        else {
            hideBlurView();
            if (!this.transitioning) {
                ImageView imageView2 = this.mainImage;
                imageView2.setVisibility(VISIBLE);
            }
            Log.e("ThemeBackgroundView", "updateViewWithState: " + status);
            ImageView imageView3 = this.mainImage;
            imageView3.requestFocus();
            ImageView imageView4 = this.mainImage;
            imageView4.invalidate();
            loadWeatherImage(statusToRender);
            // Reload the blurred copy shortly after the main image
            if (this.delayedUpdate && !themeManager.isNightMode()) {
                // The handler is created lazily on the main looper, so the delayed reload runs on
                // the UI thread.
                if (this.handler == null) {
                    this.handler = new Handler(Looper.getMainLooper());
                }
                else {
                    final Function0<Unit> function0 = this.refreshCallback;
                    handler.removeCallbacks(new Runnable() {
                        @Override
                        public final void run() {
                            ThemeBackgroundView.runCallback(function0);
                        }
                    });
                }
                Handler handler = this.handler;
                final Function0<Unit> function02 = this.refreshCallback;
                // The reload goes through refreshCallback to loadBlurBackground.
                handler.postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        ThemeBackgroundView.runDelayedCallback(function02);
                    }
                }, 30L);
            }
        }
    }

    private static final void runCallback(Function0<Unit> callback) {
        callback.invoke();
    }

    private static final void runDelayedCallback(Function0<Unit> callback) {
        callback.invoke();
    }

    /**
     * State 1002 falls back to the theme's default background: the blur and both images are
     * hidden, and delayed reloads and crossfade are turned off. Any other state shows mainImage,
     * hides the blurred copy and re-renders the stored status. In both cases transitioning stays
     * true until the next setWeatherStatus.
     */
    @Override
    public void onStateChanged(int state) {
        this.transitioning = true;
        if (state == 1002) {
            hideBlurView();
            setBackgroundResource(ThemeManager.LocationStore.getDefaultBackgroundRes());
            ImageView imageView = this.mainImage;
            imageView.setVisibility(GONE);
            ImageView imageView2 = this.blurImage;
            imageView2.setVisibility(GONE);
            this.delayedUpdate = false;
            this.crossfade = false;
        }
        else {
            ImageView imageView3 = this.mainImage;
            imageView3.setVisibility(VISIBLE);
            ImageView imageView4 = this.blurImage;
            imageView4.setVisibility(View.INVISIBLE);
            this.delayedUpdate = true;
            updateViewWithState(this.weatherStatus);
        }
    }

    /**
     * Forces setWeatherStatus past its duplicate check so the current status is drawn again.
     */
    @Override
    public void refreshStatus() {
        this.transitioning = true;
        setWeatherStatus(this.weatherStatus);
    }

    public final void detachAndHideBlur() {
        ThemeRegistry.instance.unregister(this);
        if (this.blurShowing && this.blurView != null) {
            BlurView blurView = this.blurView;
            blurView.clearBlur();
        }
    }

    /**
     * Drops every pending runnable on the handler, including a queued blurred-copy reload, before
     * detaching.
     */
    public final void cancelPendingUpdates() {
        Handler handler = this.handler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        detachAndHideBlur();
    }

    public final void setVisibleBlurView(boolean visible) {
        if (visible) {
            ImageView imageView = this.blurImage;
            imageView.setVisibility(VISIBLE);
            ImageView imageView2 = this.mainImage;
            imageView2.setVisibility(View.INVISIBLE);
            return;
        }
        ImageView imageView3 = this.blurImage;
        imageView3.setVisibility(View.INVISIBLE);
        ImageView imageView4 = this.mainImage;
        imageView4.setVisibility(VISIBLE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!this.manualRegistration) {
            ThemeRegistry themeRegistry = ThemeRegistry.instance;
            themeRegistry.reregister(this);
            themeRegistry.register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (!this.manualRegistration) {
            ThemeRegistry.instance.unregister(this);
        }
    }

    /**
     * WeatherStatusMapper turns the condition text and day flag into the int status used by the
     * rest of the view.
     */
    public final void setWeatherStatusFromKey(String conditionValue, int availableIsDay) {
        setWeatherStatus(WeatherStatusMapper.instance.resolveKey(conditionValue, availableIsDay));
    }

    public final void setWeatherStatus(int weatherStatus) {
        // Example: calling with 5 twice renders only once, but after refreshStatus or
        // onStateChanged sets transitioning, 5 renders again. A status of 0 or less always
        // renders.
        if (weatherStatus == this.weatherStatus && weatherStatus > 0 && !this.transitioning) {
            return;
        }
        this.weatherStatus = weatherStatus;
        updateViewWithState(weatherStatus);
        // It is reset only after rendering, so one transition forces exactly one re-render.
        this.transitioning = false;
    }

}
