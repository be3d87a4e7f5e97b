package com.studio.weather.forecast.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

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

import com.studio.weather.forecast.helper.weather_warning.WeatherWarningPreferences;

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

    // Picks the item shown with that label in the open picker, then presses the button shown with that label.
    static void choose(String item, String button) {
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        ListView list = (ListView) shadowOf(dialog).getView();
        for (int i = 0; i < list.getCount(); i++) {
            if (item.equals(list.getItemAtPosition(i).toString())) list.performItemClick(list.getChildAt(i), i, i);
        }
        for (int which : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL}) {
            if (dialog.getButton(which) != null && button.contentEquals(dialog.getButton(which).getText())) {
                dialog.getButton(which).performClick();
            }
        }
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void changedUnitIsSavedAndShown() {
        SettingsActivity activity = open();
        clickRow(activity, R.id.row14);
        activity.findViewById(R.id.pressureRow).performClick();
        choose("inHg", "OK");
        activity.findViewById(R.id.temperatureRow).performClick();
        choose("Temperature (°F)", "OK");

        assertEquals("inHg", AppPreferences.getPressureUnit(activity));
        TextView pressure = activity.findViewById(R.id.tvPressureUnit);
        assertEquals(activity.getString(R.string.text_inHg), pressure.getText().toString());
        assertEquals("F", AppPreferences.getTemperatureUnit(activity));
    }

    @Test
    public void thresholdPickersStoreTheValuePickedOnlyOnTheirConfirmingButton() throws Exception {
        SettingsActivity activity = open();
        // The stored threshold restarts the rain work: this test's application gets its own WorkManager
        Configuration configuration = new Configuration.Builder().build();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(activity.getApplicationContext(), configuration, new WorkManagerTaskExecutor(configuration.getTaskExecutor())));
        clickRow(activity, R.id.row2);
        activity.findViewById(R.id.rainAlarm).performClick();
        choose("> 90%", "Close");
        assertEquals("70", AppPreferences.getRainSnowChanceOfPrecipitation(activity));
        activity.findViewById(R.id.rainAlarm).performClick();
        choose("> 90%", "OK");
        assertEquals("90", AppPreferences.getRainSnowChanceOfPrecipitation(activity));

        openHumidityThreshold(activity);
        choose("100%", "Done");
        assertTrue(WeatherWarningPreferences.getThresholdConfig(activity).contains("\"humidity\":100"));
    }

    private void openHumidityThreshold(SettingsActivity activity) throws InterruptedException {
        clickRow(activity, R.id.row16);
        // this screen inflates its layout off the main thread
        for (int i = 0; i < 100 && activity.findViewById(R.id.humidityThresholdLayout) == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        activity.findViewById(R.id.humidityThresholdLayout).performClick();
    }

    @Test
    public void doneWithNoPickedThresholdKeepsTheStoredValue() throws Exception {
        SettingsActivity activity = open();
        WeatherWarningPreferences.setThresholdConfig(activity, "{\"humidity\":75}");
        openHumidityThreshold(activity);
        // 75 is none of the listed values, so the picker opens with nothing picked
        choose("", "Done");
        assertTrue(WeatherWarningPreferences.getThresholdConfig(activity).contains("\"humidity\":75"));
    }

    @Test
    public void batteryRowAndPromptConcernThisApp() {
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity activity = controller.get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.row4).getVisibility());
        activity.findViewById(R.id.row4).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, request.getAction());
        assertEquals("package:" + activity.getPackageName(), request.getDataString());

        // Back from the system screen with the exemption granted
        shadowOf((PowerManager) activity.getSystemService(Context.POWER_SERVICE)).setIgnoringBatteryOptimizations(activity.getPackageName(), true);
        controller.pause().resume();
        assertEquals(View.GONE, activity.findViewById(R.id.row4).getVisibility());
    }
}
