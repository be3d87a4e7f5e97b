package com.studio.weather.forecast.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.studio.weather.forecast.R;
import com.studio.weather.forecast.ui.about.AboutActivity;
import com.studio.weather.forecast.ui.premium.UpgradePremiumActivity;
import com.studio.weather.forecast.ui.widgets.AppWidgetsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import com.afollestad.materialdialogs.MaterialDialog;

import app.dailynews.NewsSettingsFragment;
import app.settings.AppPreferences;
import app.settings.notifications.NotificationSettingsFragment;
import app.settings.units.UnitsSettingsFragment;
import feedback.FeedbackFragment;
import ui.settings.alerts.AlertSettingsFragment;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    private SettingsActivity open() {
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        return controller.get();
    }

    private Fragment clickRow(SettingsActivity activity, int rowId) {
        activity.findViewById(rowId).performClick();
        ShadowLooper.idleMainLooper();
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    @Test
    public void rowsOpenTheirScreens() {
        SettingsActivity activity = open();
        assertTrue(clickRow(activity, R.id.row14) instanceof UnitsSettingsFragment);
        assertTrue(clickRow(activity, R.id.row9) instanceof NotificationSettingsFragment);
        assertTrue(clickRow(activity, R.id.row2) instanceof AlertSettingsFragment);
        assertTrue(clickRow(activity, R.id.row6) instanceof NewsSettingsFragment);
        assertTrue(clickRow(activity, R.id.row13) instanceof FeedbackFragment);

        activity.findViewById(R.id.row1).performClick();
        assertEquals(AboutActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.row17).performClick();
        assertEquals(AppWidgetsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.iconImage).performClick();
        assertEquals(UpgradePremiumActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.row8).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void changedUnitIsSavedAndShown() {
        SettingsActivity activity = open();
        clickRow(activity, R.id.row14);
        activity.findViewById(R.id.pressureRow).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        ListView list = (ListView) shadowOf(dialog).getView();
        list.performItemClick(list.getChildAt(1), 1, 1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals("inHg", AppPreferences.getPressureUnit(activity));
        TextView pressure = activity.findViewById(R.id.tvPressureUnit);
        assertEquals(activity.getString(R.string.text_inHg), pressure.getText().toString());
    }
}
