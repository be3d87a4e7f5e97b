package app.widget;

import utils.PreferenceStore;

import android.content.Context;

/**
 * The preference key names are persisted. Renaming one resets the setting to its default.
 */
public class WidgetSettings  {
    /**
     * True if open alarm app when click time on widget
     */
    public static boolean isOpenAlarmOnTimeClick(Context context){
        return PreferenceStore.getBoolean(context, "OPEN_ALARM_WHEN_CLICK_TIME", Boolean.FALSE);
    }

    public static void setOpenAlarmOnTimeClick(Context context, boolean open){
        PreferenceStore.putBoolean(context, "OPEN_ALARM_WHEN_CLICK_TIME", open);
    }
    /**
     * True will show settings button on widget
     */
    public static boolean isShowSettingOnWidget(Context context){
        // Defaults to showing the settings button.
        return PreferenceStore.getBoolean(context, "SHOW_SETTING_ON_WIDGET", Boolean.TRUE);
    }

    public static void setShowSettingOnWidget(Context context, boolean showSettings){
        PreferenceStore.putBoolean(context, "SHOW_SETTING_ON_WIDGET", showSettings);
    }

    /**
     * Get transparent opacity
     */
    public static float getTransparentOpacity(Context context){
        // Used when no opacity was ever saved.
        float df = 0.05f;
        return PreferenceStore.getFloat(context, "TRANSPARENT_WIDGET_OPACITY", df);
    }
    /**
     * Set transparent opacity
     */
    public static void setTransparentOpacity(Context context, float opacity){
        PreferenceStore.putFloat(context, "TRANSPARENT_WIDGET_OPACITY", opacity);
    }
    /**
     * True if open calendar app when click date on widget
     */
    public static boolean isOpenCalendarOnDateClick(Context context){
        return PreferenceStore.getBoolean(context, "OPEN_CALENDAR_WHEN_CLICK_DATE", Boolean.FALSE);
    }

    public static void setOpenCalendarOnDateClick(Context context, boolean open){
        PreferenceStore.putBoolean(context, "OPEN_CALENDAR_WHEN_CLICK_DATE", open);
    }
}
