package com.studio.weather.forecast.ui.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import app.widget.setup.WidgetGuideFragment;

import com.studio.weather.forecast.R;
import com.studio.weather.forecast.appwidgets.transparent.WidgetTransparentProvider_5x2;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAppWidgetManager;

// J18: the widgets screen, its how-to guide and the opacity setting
@RunWith(RobolectricTestRunner.class)
public class WidgetsScreenTest {
    private ShadowAppWidgetManager widgets;

    @Before
    public void setUp() {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        widgets = shadowOf(AppWidgetManager.getInstance(ApplicationProvider.getApplicationContext()));
        widgets.setAlwaysRecreateViewsDuringUpdate(true);
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    @Test
    public void cardOpensTheGuideWhenTheLauncherCannotPin() {
        widgets.setRequestPinAppWidgetSupported(false);
        AppWidgetsActivity activity = Robolectric.setupActivity(AppWidgetsActivity.class);
        RecyclerView list = activity.findViewById(R.id.id_7f090308);
        assertEquals(16, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_frame) instanceof WidgetGuideFragment);
    }

    private int backgroundAlpha(int widgetId) {
        shadowOf(Looper.getMainLooper()).idle();
        ImageView background = widgets.getViewFor(widgetId).findViewById(R.id.id_7f09014b);
        return Color.alpha(((BitmapDrawable) background.getDrawable()).getBitmap().getPixel(1, 1));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void opacitySetOnTheScreenReachesTransparentWidgets() {
        int id = widgets.createWidget(WidgetTransparentProvider_5x2.class, R.layout.widget_material);
        int before = backgroundAlpha(id);
        WidgetSettingsActivity activity = Robolectric.setupActivity(WidgetSettingsActivity.class);
        activity.findViewById(R.id.settingsLabelFour).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((SeekBar) activity.findViewById(R.id.id_7f09032b)).setProgress(60);
        activity.findViewById(R.id.id_7f090076).performClick();
        assertTrue(backgroundAlpha(id) > before);
    }
}
