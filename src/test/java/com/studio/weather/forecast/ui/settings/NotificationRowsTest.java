package com.studio.weather.forecast.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.widget.CompoundButton;

import androidx.test.core.app.ApplicationProvider;

import com.studio.weather.forecast.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import app.settings.AppPreferences;
import com.studio.weather.forecast.models.NotificationStyle;
import com.studio.weather.forecast.services.DailyNotificationService;

@RunWith(RobolectricTestRunner.class)
public class NotificationRowsTest {
    @Test
    public void dailySwitchSchedulesAndCancelsAlarms() {
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        activity.findViewById(R.id.row9).performClick();
        ShadowLooper.idleMainLooper();
        CompoundButton daily = activity.findViewById(R.id.dailyNotificationSwitch);
        AlarmManager alarms = app.getSystemService(AlarmManager.class);

        daily.setChecked(true);
        assertTrue(AppPreferences.isDailyNotificationEnabled(app));
        assertTrue(dailyAlarms(alarms) > 0);

        daily.setChecked(false);
        assertFalse(AppPreferences.isDailyNotificationEnabled(app));
        assertEquals(0, dailyAlarms(alarms));
    }

    @Test
    public void stylePickerStoresTheStylePickedOnSelectOnly() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        activity.findViewById(R.id.row9).performClick();
        ShadowLooper.idleMainLooper();

        activity.findViewById(R.id.notificationStyleRow).performClick();
        SettingsActivityTest.choose("Daily", "Cancel");
        assertEquals(NotificationStyle.HOURLY, AppPreferences.getOngoingNotificationStyle(activity));
        activity.findViewById(R.id.notificationStyleRow).performClick();
        SettingsActivityTest.choose("Daily", "Select");
        assertEquals(NotificationStyle.DAILY, AppPreferences.getOngoingNotificationStyle(activity));
    }

    private static long dailyAlarms(AlarmManager alarms) {
        return shadowOf(alarms).getScheduledAlarms().stream()
                .filter(alarm -> alarm.operation != null && DailyNotificationService.class.getName().equals(
                        shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName()))
                .count();
    }
}
