/*
 * Keeps a sticky foreground service running that redraws widgets when the clock changes and
 * refreshes its notification on request. onCreate registers two receivers: a system receiver for
 * time ticks and time changes, which refreshes all widgets, and a local receiver for
 * ACTION_REFRESH_NOTIFICATION, which sendRefresh triggers. The static start, stop and sendRefresh
 * helpers ignore a null context and act only through intents and local broadcasts. The receivers
 * are unregistered in onDestroy and re-registered when the task is removed.
 */
package com.studio.weather.forecast.services;

import app.common.LocaleHelper;

import app.widget.BaseWeatherWidget;
import app.widget.WidgetUpdater;

import base.BaseForegroundService;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import utils.Logger2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

public class WidgetsControllerService extends BaseForegroundService {
    private Context appContext;
    /**
     * ACTION_TIME_TICK arrives about once a minute and only reaches receivers registered at run
     * time, so this receiver is registered in code.
     */
    private final BroadcastReceiver timeTickReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            WidgetUpdater.refreshAllWidgets(context);
        }
    };

    private final BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || intent.getAction() == null) {
                return;
            }
            if (intent.getAction().equals("ACTION_REFRESH_NOTIFICATION")) {
                refreshNotification();
            }
        }
    };

    public static void stop(Context context) {
        if (context == null) {
            return;
        }
        // Uses the same action string that getStopAction returns.
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("ACTION_STOP_WIDGET_SERVICE"));
    }

    private static void launchService(Context context) {
        try {
            Intent intent = new Intent(context, WidgetsControllerService.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Any exception from starting the foreground service is swallowed, so a failed start
            // is silent.
            ContextCompat.startForegroundService(context, intent);
        } catch (Exception ignored) {
        }
    }

    public static void start(Context context) {
        if (context == null) {
            return;
        }
        // The launch is posted to the main looper, so it runs later on the main thread rather than
        // inside the caller.
        new Handler(Looper.getMainLooper()).post(() -> launchService(context));
    }

    public static void sendRefresh(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent("ACTION_REFRESH_NOTIFICATION");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    private void registerTimeReceiver() {
        try {

            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_TIME_TICK);
            intentFilter.addAction(Intent.ACTION_TIME_CHANGED);
            registerReceiver(timeTickReceiver, intentFilter);

        } catch (Exception e) {
            Logger2.error(e);
        }
    }

    private void registerRefreshReceiver() {
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("ACTION_REFRESH_NOTIFICATION");
            LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(refreshReceiver, intentFilter);
        } catch (Exception e) {
            Logger2.error(e);
        }
    }

    /**
     * Wrapped because unregistering a receiver that is not registered throws; the error is only
     * logged.
     */
    private void unregisterTimeReceiver() {
        try {
            unregisterReceiver(timeTickReceiver);
        } catch (Exception e) {
            Logger2.error(e);
        }
    }

    private void unregisterRefreshReceiver() {
        try {
            LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(refreshReceiver);
        } catch (Exception e) {
            Logger2.error(e);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with the saved language makes the service's own resources use
        // that locale.
        super.attachBaseContext(LocaleHelper.applySavedLanguage(newBase));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = LocaleHelper.applySavedLanguage(this);
        registerTimeReceiver();
        registerRefreshReceiver();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Recomputed on each start, so a changed language setting reaches the notification and the
        // widget update.
        appContext = LocaleHelper.applySavedLanguage(this);
        refreshNotification();
        BaseWeatherWidget.updateWidgetService(appContext);
        // START_STICKY asks the system to recreate the service if it is killed.
        return START_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        // Unregistering first prevents registering the same receivers twice.
        unregisterTimeReceiver();
        unregisterRefreshReceiver();
        registerTimeReceiver();
        registerRefreshReceiver();
    }

    @Override
    public String getStopAction() {
        return "ACTION_STOP_WIDGET_SERVICE";
    }

    @Override
    public void onDestroy() {
        stopForegroundMode();
        unregisterTimeReceiver();
        unregisterRefreshReceiver();
        super.onDestroy();
    }

}
