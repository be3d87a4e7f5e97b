/*
 * Shared base for the home-screen weather widgets: it builds RemoteViews, wires their clicks back
 * to itself and keeps a controller service running while widgets or background alerts need it.
 * onUpdate hands the ids to an io-thread pass that loads the data store, counts active addresses
 * and calls the subclass's updateWidget for each id. Clicks arrive as broadcasts to the concrete
 * subclass carrying an action extra and the widget id, and onReceive routes them to address
 * navigation, refresh, list paging or opening other apps. Size changes store each layout's maximum
 * height under a per-row-count key, which the hasEnoughHeight checks read back to decide what
 * fits.
 */
package app.widget;

import app.analytics.Analytics;
import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.Completable;
import app.common.LocaleHelper;
import app.common.LoggingCompletableObserver;
import app.common.WeatherUtils;
import data.AnalyticsManager;
import app.settings.AppPreferences;
import io.reactivex.rxjava3.schedulers.Schedulers;
import app.weather.WeatherDataStore;
import utils.DateFormatUtils;
import utils.Logger2;
import utils.PreferenceStore;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.widget.RemoteViews;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ToastUtils;
import com.studio.weather.forecast.appwidgets.items.WidgetDailyService;
import com.studio.weather.forecast.appwidgets.items.WidgetHourlyService;
import com.studio.weather.forecast.helper.weather_warning.WeatherWarningPreferences;
import com.studio.weather.forecast.services.WidgetDataService;
import com.studio.weather.forecast.services.WidgetsControllerService;
import com.studio.weather.forecast.ui.custom.RoundedDrawable;
import com.studio.weather.forecast.ui.main.MainActivity;
import com.studio.weather.forecast.utils.AppUtils;
import com.studio.weathersdk.models.Address;
import com.studio.weathersdk.models.weather.WeatherEntity;

import java.util.Calendar;
import java.util.TimeZone;

public abstract class BaseWeatherWidget extends AppWidgetProvider {
    /**
     * Created lazily on the first update or action broadcast and reused afterwards by this
     * provider instance.
     */
    protected WidgetAddressNavigator navigator;
    /**
     * Number of active addresses, refreshed on each background update; distinct from the abstract
     * getRowCount, which picks the height bucket.
     */
    protected int rowCount = 0;

    /**
     * Left-to-right two-colour gradient built from colour resources; passing the same resource
     * twice gives a flat fill.
     */
    private GradientDrawable createGradient(Context context, int startColorRes, int endColorRes) {
        return new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{ContextCompat.getColor(context, startColorRes), ContextCompat.getColor(context, endColorRes)});
    }

    /**
     * Entry point for re-evaluating the controller service; the widget check answers through a
     * callback, and a null context does nothing.
     */
    public static void updateWidgetService(Context context) {
        if (context != null) {
            WidgetUpdater.hasAnyWidget(context, hasWidgets -> startOrStopService(context, hasWidgets));
        }
    }

    /**
     * True when any of five background features is on in preferences, so the service has work even
     * with no widget on screen.
     */
    public static boolean needsBackgroundService(Context context) {
        return AppPreferences.isDailyNotificationEnabled(context) || AppPreferences.isRainSnowAlarmEnabled(context) || AppPreferences.isDailyWeatherNewsEnabled(context) || AppPreferences.isSevereAlertsEnabled(context) || WeatherWarningPreferences.isEnabled(context);
    }

    /**
     * The start and stop conditions are complements, so one call does at most one of them.
     * Example: on Android 9 with no widgets and daily notifications on, the preferences are
     * ignored and the service is stopped; on Android 10 the same state keeps it, starting it if it
     * isn't running.
     */
    private static void startOrStopService(Context context, Boolean hasWidgets) {
        if ((hasWidgets || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && needsBackgroundService(context))) && !DateFormatUtils.isServiceRunning(context, WidgetsControllerService.class)) {
            WidgetsControllerService.start(context);
        }
        if (!hasWidgets && (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || !needsBackgroundService(context))) {
            WidgetsControllerService.stop(context);
        }
    }

    /**
     * Runs on an io thread. If the data store is still null after init, no widget is touched;
     * otherwise each id goes to the subclass's updateWidget in array order.
     */
    private void loadAndUpdate(Context context, int[] appWidgetIds, AppWidgetManager appWidgetManager, CompletableEmitter executorTask) {
        AnalyticsManager.getInstance().init(context.getApplicationContext());
        WeatherDataStore weatherDataStore = AnalyticsManager.getInstance().getDataStore();
        if (weatherDataStore != null) {
            if (this.navigator == null) {
                this.navigator = new WidgetAddressNavigator(context, weatherDataStore);
            }
            this.rowCount = weatherDataStore.listActiveAddresses().size();
            for (int widgetId : appWidgetIds) {
                updateWidget(context, appWidgetManager, widgetId);
            }
        }
    }

    /**
     * Both clicks broadcast back to this provider, where onReceive picks what to open.
     */
    private void bindCalendarAlarmClicks(Context context, RemoteViews remoteViews, int appWidgetId) {
        PendingIntent calendarIntent = createActionIntent(context, appWidgetId, "WIDGET_OPEN_CALENDAR");
        PendingIntent alarmIntent = createActionIntent(context, appWidgetId, "WIDGET_OPEN_ALARM");
        remoteViews.setOnClickPendingIntent(2131297354, calendarIntent);
        remoteViews.setOnClickPendingIntent(2131297355, alarmIntent);
    }

    /**
     * Layout that showRefreshing inflates when it swaps the refresh controls.
     */
    public abstract int getLayoutId(Context context);

    /**
     * Height bucket, 1 to 4, that picks the stored max-height key and thresholds; any other value
     * stores nothing and makes the size checks return false.
     */
    public abstract int getRowCount();

    /**
     * Called once per widget id from the background pass, off the main thread.
     */
    public abstract void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId);

    /**
     * Opens the main screen at the address this widget is mapped to; any exception is printed and
     * dropped, so a click never crashes the receiver.
     */
    private void openMainActivity(Context context, int appWidgetId) {
        try {
            long addressId = WidgetPrefs.getAddressId(context, appWidgetId);
            Intent intent = new Intent(context, MainActivity.class);
            intent.setAction(String.valueOf(appWidgetId));
            intent.putExtra("ADDRESS_ID", addressId);
            intent.setFlags(872448000);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns at once; loadAndUpdate runs on the RxJava io scheduler and the emitter completes
     * only after every id is updated. An exception thrown inside the lambda ends the Completable
     * with an error for the observer instead of reaching the caller.
     */
    private void updateAsync(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        Completable.create(executorTask -> {
            loadAndUpdate(context, appWidgetIds, appWidgetManager, executorTask);
            executorTask.onComplete();
        }).subscribeOn(Schedulers.io()).subscribe(new LoggingCompletableObserver());
    }

    /**
     * Small layout with a date and clock snapshot taken now; the texts stay fixed until the views
     * are rebuilt.
     */
    protected RemoteViews createCompactViews(Context context, int appWidgetId) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), 2131493201);
        remoteViews.setTextViewText(2131297231, DateFormatUtils.formatWithPattern(System.currentTimeMillis(), "EEEE,\nMMMM dd yyyy"));
        if (AppPreferences.isTimeFormat12h(context)) {
            remoteViews.setTextViewText(2131297333, DateFormatUtils.formatWithPattern(System.currentTimeMillis(), "hh:mm a"));
        } else {
            remoteViews.setTextViewText(2131297333, DateFormatUtils.formatWithPattern(System.currentTimeMillis(), "HH:mm"));
        }
        Intent mainIntent = AppUtils.createMainActivityIntent(context);
        // Using the widget id as action keeps each widget's PendingIntent distinct, since extras
        // alone don't tell intents apart when the system matches PendingIntents.
        mainIntent.setAction(String.valueOf(appWidgetId));
        mainIntent.putExtra("appWidgetId", appWidgetId);
        remoteViews.setOnClickPendingIntent(2131297017, PendingIntent.getActivity(context, 0, mainIntent, AppUtils.getDefaultPendingIntentFlags()));
        return remoteViews;
    }

    /**
     * Larger layout: date label for the current default-zone offset, clock, calendar and alarm
     * clicks, tinted background and a click that opens the main screen.
     */
    protected RemoteViews createFullViews(Context context, int appWidgetId) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), 2131493234);
        remoteViews.setTextViewText(2131296695, context.getString(2131886681));
        remoteViews.setTextViewText(2131297354, app.common.DateFormatUtils.getDateLabel(context, TimeZone.getDefault().getOffset(System.currentTimeMillis())));
        if (AppPreferences.isTimeFormat12h(context)) {
            remoteViews.setTextViewText(2131297355, DateFormatUtils.formatWithPattern(System.currentTimeMillis(), "hh:mm a"));
        } else {
            remoteViews.setTextViewText(2131297355, DateFormatUtils.formatWithPattern(System.currentTimeMillis(), "HH:mm"));
        }
        bindCalendarAlarmClicks(context, remoteViews, appWidgetId);
        setBackgroundAlpha(context, remoteViews, appWidgetId, WidgetSettings.getTransparentOpacity(context));
        Intent mainIntent = AppUtils.createMainActivityIntent(context);
        mainIntent.setAction(String.valueOf(appWidgetId));
        mainIntent.putExtra("appWidgetId", appWidgetId);
        remoteViews.setOnClickPendingIntent(2131297016, PendingIntent.getActivity(context, 134217728, mainIntent, AppUtils.getDefaultPendingIntentFlags()));
        return remoteViews;
    }

    /**
     * For the device's own location during daylight saving time, the stored offset is replaced by
     * the device zone's raw offset plus its DST savings. Example: a zone at +1h with 1h DST in
     * summer turns a stored 3600000 into 7200000; outside DST, or for other addresses, the stored
     * value is returned. Any exception, such as from a null argument, is logged and yields 0.
     */
    protected int getAdjustedOffset(Address address, WeatherEntity weatherEntity) {
        try {
            int offsetMillis = weatherEntity.getOffsetMillis();
            if (address.isCurrentAddress()) {
                int rawOffset = TimeZone.getDefault().getRawOffset();
                if (TimeZone.getDefault().inDaylightTime(Calendar.getInstance().getTime())) {
                    rawOffset += TimeZone.getDefault().getDSTSavings();
                    if (offsetMillis != rawOffset) {
                        offsetMillis = rawOffset;
                    }
                }
            }
            return offsetMillis;
        } catch (Exception e) {
            Logger2.logError(e);
            return 0;
        }
    }

    /**
     * Explicit broadcast to the concrete subclass. The real action travels in the extra that
     * onReceive reads, while the intent action appends the widget id, e.g. WIDGET_OPEN_ALARM with
     * id 12 gives WIDGET_OPEN_ALARM12, so PendingIntents sharing request code 0 stay separate per
     * widget and action.
     */
    protected PendingIntent createActionIntent(Context context, int appWidgetId, String action) {
        Intent intent = new Intent(context, getClass());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("appWidgetId", appWidgetId);
        intent.putExtra("com.storevn.weather.forecast.WIDGET_ACTION", action);
        intent.setAction(action + String.valueOf(appWidgetId));
        return PendingIntent.getBroadcast(context, 0, intent, AppUtils.getDefaultPendingIntentFlags());
    }

    /**
     * Binds every control on the full weather layout; the two lists get templates that their item
     * views fill in with their own intents.
     */
    protected void bindClickActions(Context context, RemoteViews remoteViews, int appWidgetId, Address address) {
        PendingIntent nextIntent = createActionIntent(context, appWidgetId, "com.storevn.weather.forecast.WIDGET_NEXT");
        PendingIntent previousIntent = createActionIntent(context, appWidgetId, "com.storevn.weather.forecast.WIDGET_PREVIOUS");
        PendingIntent refreshIntent = createActionIntent(context, appWidgetId, "com.storevn.weather.forecast.WIDGET_REFRESH");
        PendingIntent fakeRefreshIntent = createActionIntent(context, appWidgetId, "Fake Refresh");
        PendingIntent powerSaveIntent = createActionIntent(context, appWidgetId, "WIDGET_POWER_SAVE_MODE_WARNING");
        remoteViews.setOnClickPendingIntent(2131296628, nextIntent);
        remoteViews.setOnClickPendingIntent(2131296644, previousIntent);
        remoteViews.setOnClickPendingIntent(2131296648, refreshIntent);
        remoteViews.setOnClickPendingIntent(2131296649, fakeRefreshIntent);
        remoteViews.setOnClickPendingIntent(2131296677, powerSaveIntent);
        remoteViews.setPendingIntentTemplate(2131297411, createActionIntent(context, appWidgetId, "com.storevn.weather.forecast.WIDGET_DAILY_NEXT"));
        remoteViews.setPendingIntentTemplate(2131297412, createActionIntent(context, appWidgetId, "com.storevn.weather.forecast.WIDGET_HOURLY_NEXT"));
        bindCalendarAlarmClicks(context, remoteViews, appWidgetId);
        // Id 0 stands for no address; the action joins widget and address ids so each pair gets
        // its own PendingIntent under request code 113.
        long addressId = 0;
        Intent addressIntent = AppUtils.createMainActivityIntent(context);
        if (!(address == null || address.getId() == null)) {
            addressId = address.getId();
        }
        addressIntent.setAction(String.valueOf(appWidgetId) + "_" + String.valueOf(addressId));
        addressIntent.putExtra("ADDRESS_ID", addressId);
        remoteViews.setOnClickPendingIntent(2131296587, PendingIntent.getActivity(context, 113, addressIntent, 33554432));
        Intent settingsIntent = AppUtils.createMainActivityIntent(context);
        settingsIntent.putExtra("OPEN_WIDGET_SETTINGS", "OPEN_WIDGET_SETTINGS");
        // The settings intent has no per-widget action, so all widgets share one PendingIntent
        // under request code 114.
        int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT;
        PendingIntent activity = PendingIntent.getActivity(context, 114, settingsIntent, flags);
        remoteViews.setOnClickPendingIntent(2131296675, activity);
        // The settings button shows only when the preference asks for it; the power-save warning
        // shows only while power saving is on.
        if (WidgetSettings.isShowSettingOnWidget(context)) {
            remoteViews.setViewVisibility(2131296675, 0);
        } else {
            remoteViews.setViewVisibility(2131296675, 8);
        }
        if (WeatherUtils.isPowerSaving(context)) {
            remoteViews.setViewVisibility(2131296677, 0);
        } else {
            remoteViews.setViewVisibility(2131296677, 8);
        }
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle bundle) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, bundle);
        // Stays 0 in the log when the bundle is null or reading the height fails.
        int maxHeight = 0;
        if (bundle != null) {
            try {
                // A missing key gives null, the unboxing throws and the catch skips storing
                // anything.
                Integer num = (Integer) bundle.get("appWidgetMaxHeight");
                maxHeight = num;
                // Stores the height under this row count's key and sets the large-resolution flag
                // with the same thresholds as hasEnoughHeightForDetails. Example: a two-row widget
                // at 230 stores 230 and sets the flag, while 220 clears it; row counts outside 1
                // to 4 store nothing.
                if (getRowCount() == 1) {
                    PreferenceStore.putInteger(context, "APPWIDGET_MAX_HEIGHT_ONE_ROW", num);
                    if (num >= 100) {
                        WidgetPrefs.setLargeResolution(context, true);
                    } else {
                        WidgetPrefs.setLargeResolution(context, false);
                    }
                } else if (getRowCount() == 2) {
                    PreferenceStore.putInteger(context, "APPWIDGET_MAX_HEIGHT_TWO_ROW", num);
                    if (num >= 224) {
                        WidgetPrefs.setLargeResolution(context, true);
                    } else {
                        WidgetPrefs.setLargeResolution(context, false);
                    }
                } else if (getRowCount() == 3) {
                    PreferenceStore.putInteger(context, "APPWIDGET_MAX_HEIGHT_THREE_ROW", num);
                    if (num >= 345) {
                        WidgetPrefs.setLargeResolution(context, true);
                    } else {
                        WidgetPrefs.setLargeResolution(context, false);
                    }
                } else if (getRowCount() == 4) {
                    PreferenceStore.putInteger(context, "APPWIDGET_MAX_HEIGHT_FOUR_ROW", num);
                    if (num >= 468) {
                        WidgetPrefs.setLargeResolution(context, true);
                    } else {
                        WidgetPrefs.setLargeResolution(context, false);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Every widget is refreshed even when the size could not be read.
        WidgetUpdater.refreshAllWidgets(context);
        Logger2.logInfo("\n---------------\nRow: " + getRowCount() + "\nmaxHeight: " + maxHeight + "\n---------------");
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        // Deletion can leave no widgets, so the controller service is re-checked.
        super.onDeleted(context, appWidgetIds);
        updateWidgetService(context);
        Analytics.logEvent("widget_deleted", getClass().getSimpleName());
    }

    @Override
    public void onDisabled(Context context) {
        // Last instance removed; the service stops unless a background feature still needs it on
        // Android 10 or later.
        super.onDisabled(context);
        updateWidgetService(context);
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        // First instance of this provider added, so the service may now need to start.
        updateWidgetService(context);
        Analytics.logEvent("widget_added", getClass().getSimpleName());
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // super first dispatches standard widget broadcasts to onUpdate and the other callbacks;
        // every broadcast then re-checks the service.
        super.onReceive(context, intent);
        updateWidgetService(context);
        if (intent != null && intent.getExtras() != null) {
            BaseBundle extras = intent.getExtras();
            // Only broadcasts carrying the action extra go further; the widget id falls back to -1
            // when absent.
            String action = extras.containsKey("com.storevn.weather.forecast.WIDGET_ACTION") ? String.valueOf(extras.getString("com.storevn.weather.forecast.WIDGET_ACTION", "")) : "";
            int appWidgetId = extras.containsKey("appWidgetId") ? extras.getInt("appWidgetId", 0) : -1;
            if (!action.isEmpty()) {
                AnalyticsManager.getInstance().init(context);
                Logger2.logDebug("[" + appWidgetId + "]: " + action);
                if (this.navigator == null) {
                    this.navigator = new WidgetAddressNavigator(context, AnalyticsManager.getInstance().getDataStore());
                }
                // Each branch compares the same action string, so at most one of them fires.
                if (action.equals("com.storevn.weather.forecast.WIDGET_NEXT")) {
                    this.navigator.moveToNextAddress(context, appWidgetId);
                }
                if (action.equals("com.storevn.weather.forecast.WIDGET_PREVIOUS")) {
                    this.navigator.moveToPreviousAddress(context, appWidgetId);
                }
                // Refresh needs the data store; a stale failed flag is cleared first, and the
                // refresh runs only when the address still exists and GPS is enabled.
                if (action.equals("com.storevn.weather.forecast.WIDGET_REFRESH") && AnalyticsManager.getInstance().getDataStore() != null) {
                    long addressId = WidgetPrefs.getAddressId(context, appWidgetId);
                    if (WidgetPrefs.hasRefreshFailed(context, addressId)) {
                        WidgetPrefs.clearRefreshFailed(context, addressId);
                    }
                    if (AnalyticsManager.getInstance().getDataStore().loadAddress(addressId) != null && WeatherUtils.isGpsEnabled(context)) {
                        showRefreshing(context, appWidgetId, addressId);
                        WidgetPrefs.saveMapping(context, appWidgetId, addressId);
                        refreshData(context, addressId, appWidgetId);
                    }
                }
                // Hourly and daily paging each add the id to their own shared set before the
                // widget's list data is told to reload.
                if (action.equals("com.storevn.weather.forecast.WIDGET_HOURLY_NEXT")) {
                    WidgetPrefs.pendingWidgetIds.add(String.valueOf(appWidgetId));
                    WidgetUpdater.notifyDataChanged(context, appWidgetId);
                }
                if (action.equals("com.storevn.weather.forecast.WIDGET_DAILY_NEXT")) {
                    WidgetPrefs.loadedWidgetIds.add(String.valueOf(appWidgetId));
                    WidgetUpdater.notifyDataChanged(context, appWidgetId);
                }
                // Date and time clicks open the calendar or clock app only when enabled in widget
                // settings, else the main screen at the mapped address.
                if (action.equals("WIDGET_OPEN_CALENDAR")) {
                    if (WidgetSettings.isOpenCalendarOnDateClick(context)) {
                        WeatherUtils.openCalendarApp(context);
                    } else {
                        openMainActivity(context, appWidgetId);
                    }
                }
                if (action.equals("WIDGET_OPEN_ALARM")) {
                    if (WidgetSettings.isOpenAlarmOnTimeClick(context)) {
                        WeatherUtils.openClockApp(context);
                    } else {
                        openMainActivity(context, appWidgetId);
                    }
                }
                if (action.equals("WIDGET_POWER_SAVE_MODE_WARNING")) {
                    ToastUtils.showLong(context.getString(2131886726));
                }
                // Pairs with the init above and is reached for every handled action, unknown ones
                // included.
                AnalyticsManager.getInstance().release(context);
            }
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // The localized context reaches only the background pass; the service check uses the
        // original one.
        updateAsync(LocaleHelper.applySavedLanguage(context), appWidgetManager, appWidgetIds);
        updateWidgetService(context);
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }

    /**
     * Lowest of three height tiers; a height never stored reads as 1 and fails. Example for two
     * rows: a stored 230 passes this check (198) and the details check (224) but not the hourly
     * one (270).
     */
    protected boolean hasEnoughHeightForTime(Context context) {
        // Devices of model SM-G950F always count as tall enough for one and two rows
        boolean matchesModel = Build.MODEL.startsWith("SM-G950F");
        if (getRowCount() == 1) {
            return PreferenceStore.getInteger(context, "APPWIDGET_MAX_HEIGHT_ONE_ROW", Integer.valueOf(1)).intValue() >= 89 || matchesModel;
        } else {
            if (getRowCount() == 2) {
                return PreferenceStore.getInteger(context, "APPWIDGET_MAX_HEIGHT_TWO_ROW", Integer.valueOf(1)).intValue() >= 198 || matchesModel;
            } else if (getRowCount() == 3) {
                if (PreferenceStore.getInteger(context, "APPWIDGET_MAX_HEIGHT_THREE_ROW", Integer.valueOf(1)).intValue() >= 308) {
                    return true;
                }
                return false;
            } else if (getRowCount() != 4) {
                return false;
            } else {
                if (PreferenceStore.getInteger(context, "APPWIDGET_MAX_HEIGHT_FOUR_ROW", Integer.valueOf(1)).intValue() >= 417) {
                    return true;
                }
                return false;
            }
        }
    }

    /**
     * Middle tier, with the same thresholds that set the large-resolution flag.
     */
    protected boolean hasEnoughHeightForDetails(Context context) {
        if (getRowCount() == 1) {
            return PreferenceStore.getInteger(context, "APPWIDGET_MAX_HEIGHT_ONE_ROW", Integer.valueOf(1)).intValue() >= 100;
        } else {
            if (getRowCount() == 2) {
                return PreferenceStore.getInteger(context, "APPWIDGET_MAX_HEIGHT_TWO_ROW", Integer.valueOf(1)).intValue() >= 224;
            } else if (getRowCount() == 3) {
                if (PreferenceStore.getInteger(context, "APPWIDGET_MAX_HEIGHT_THREE_ROW", Integer.valueOf(1)).intValue() >= 345) {
                    return true;
                }
                return false;
            } else if (getRowCount() != 4) {
                return false;
            } else {
                if (PreferenceStore.getInteger(context, "APPWIDGET_MAX_HEIGHT_FOUR_ROW", Integer.valueOf(1)).intValue() >= 468) {
                    return true;
                }
                return false;
            }
        }
    }

    /**
     * Tallest tier: 125, 270, 415 and 560 for one to four rows.
     */
    protected boolean hasEnoughHeightForHourly(Context context) {
        if (getRowCount() == 1) {
            return PreferenceStore.getInteger(context, "APPWIDGET_MAX_HEIGHT_ONE_ROW", Integer.valueOf(1)).intValue() >= 125;
        } else {
            if (getRowCount() == 2) {
                return PreferenceStore.getInteger(context, "APPWIDGET_MAX_HEIGHT_TWO_ROW", Integer.valueOf(1)).intValue() >= 270;
            } else if (getRowCount() == 3) {
                if (PreferenceStore.getInteger(context, "APPWIDGET_MAX_HEIGHT_THREE_ROW", Integer.valueOf(1)).intValue() >= 415) {
                    return true;
                }
                return false;
            } else if (getRowCount() != 4) {
                return false;
            } else {
                if (PreferenceStore.getInteger(context, "APPWIDGET_MAX_HEIGHT_FOUR_ROW", Integer.valueOf(1)).intValue() >= 560) {
                    return true;
                }
                return false;
            }
        }
    }

    /**
     * Null ids push the views to every instance of this concrete provider class.
     */
    protected void pushViews(Context context, int[] appWidgetIds, RemoteViews remoteViews) {
        AppWidgetManager instance = AppWidgetManager.getInstance(context);
        if (appWidgetIds != null) {
            instance.updateAppWidget(appWidgetIds, remoteViews);
        } else {
            instance.updateAppWidget(new ComponentName(context, getClass()), remoteViews);
        }
    }

    /**
     * Queues a background job for one address and widget; errors while queueing are printed and
     * dropped.
     */
    protected void refreshData(Context context, long addressId, int appWidgetId) {
        try {
            Intent intent = new Intent(context, WidgetDataService.class);
            intent.putExtra("com.storevn.weather.forecast.WIDGET_REFRESH", "com.storevn.weather.forecast.WIDGET_REFRESH");
            intent.putExtra("ADDRESS_ID", addressId);
            intent.putExtra("appWidgetId", appWidgetId);
            WidgetDataService.enqueueWork(context, intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each intent's data is set to its own URI so intents that differ only in the widget id extra
     * are not equal; otherwise the system could share one list adapter between widgets. Both lists
     * show the same view when empty.
     */
    protected void bindRemoteAdapters(Context context, RemoteViews remoteViews, int appWidgetId) {
        Intent intent = new Intent(context, WidgetHourlyService.class);
        intent.putExtra("appWidgetId", appWidgetId);
        intent.setData(Uri.parse(intent.toUri(1)));
        remoteViews.setRemoteAdapter(2131297412, intent);
        remoteViews.setEmptyView(2131297412, 2131297017);
        intent = new Intent(context, WidgetDailyService.class);
        intent.putExtra("appWidgetId", appWidgetId);
        intent.setData(Uri.parse(intent.toUri(1)));
        remoteViews.setRemoteAdapter(2131297411, intent);
        remoteViews.setEmptyView(2131297411, 2131297017);
    }

    /**
     * Saves the widget-to-address mapping and pushes views from getLayoutId with the refresh
     * control hidden and the fake-refresh control shown.
     */
    protected void showRefreshing(Context context, int appWidgetId, long addressId) {
        WidgetPrefs.saveMapping(context, appWidgetId, addressId);
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), getLayoutId(context));
        remoteViews.setViewVisibility(2131296648, 8);
        remoteViews.setViewVisibility(2131296649, 0);
        pushViews(context, new int[]{appWidgetId}, remoteViews);
    }

    /**
     * Builds a flat-colour rounded bitmap for the background view. alpha is a 0 to 1 fraction
     * scaled to 0 to 255, so 0.5 gives Math.round(127.5) = 128. A missing colour resource is
     * logged and no bitmap is set.
     */
    protected void setBackgroundAlpha(Context context, RemoteViews remoteViews, int appWidgetId, float alpha) {
        try {
            Drawable createGradient = createGradient(context, 2131099768, 2131099768);
            createGradient.setAlpha(Math.round(alpha * 255.0f));
            Bitmap bitmap = RoundedDrawable.toBitmap(createGradient);
            Canvas canvas = new Canvas(bitmap);
            RoundedDrawable roundedDrawable = new RoundedDrawable(bitmap);
            // The rounded copy is drawn back onto the same bitmap, corners at radius 50.
            roundedDrawable.setCornerRadius(50.0f);
            roundedDrawable.draw(canvas);
            remoteViews.setImageViewBitmap(2131296587, bitmap);
        } catch (Resources.NotFoundException e) {
            Logger2.logError(e);
        }
    }
}
