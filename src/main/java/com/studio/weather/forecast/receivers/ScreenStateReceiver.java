/*
 * Starts the weather news foreground service when the screen turns on or the user unlocks the
 * device. This happens only if overlay permission is granted, the news helper allows it and the
 * service is not already running. On Android 15 and later with battery optimization still active,
 * it first shows an overlay and starts the service from the overlay's ready callback. Otherwise it
 * posts the start to the main thread directly. The overlay field links these steps: it is set
 * while waiting and cleared after the start attempt.
 */
package com.studio.weather.forecast.receivers;

import app.common.DeviceSettings;

import app.misc.WeatherNewsHelper;
import misc.WeatherNewsOverlay;

import utils.Logger2;
import utils.DateFormatUtils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.studio.weather.forecast.services.WeatherNewsService;

public class ScreenStateReceiver extends BroadcastReceiver {

    /**
     * Holds the pending overlay from show() until the start attempt ends. While it is non-null, a
     * second overlay is not created.
     */
    private WeatherNewsOverlay overlay;


    private void onOverlayReady(Context context) {
        // startService
        postStartService(context);
    }


    private void startWeatherNewsService(Context context) {
        try {
            Intent serviceIntent = new Intent(context, WeatherNewsService.class);
            ContextCompat.startForegroundService(context, serviceIntent);
        } catch (Exception ignored) {
            // Start failures are ignored; the overlay is still dismissed below
        } finally {
            // Dismiss overlay khi service đã được gọi hoặc khi có lỗi
            if (overlay != null) {
                overlay.dismiss();
                overlay = null;
            }
        }
    }

    private void postStartService(Context context) {
        // Posting to the main looper makes the start run on the main thread, whichever thread
        // calls this.
        new Handler(Looper.getMainLooper()).post(() -> startWeatherNewsService(context));
    }

    /**
     * Phương thức public để hiển thị tin tức thời tiết
     */
    public void showWeatherNewsIfAllowed(Context context) {
        Logger2.info("can Show Weather News: " + WeatherNewsHelper.shouldShowWeatherNews(context));
        if (!WeatherNewsHelper.shouldShowWeatherNews(context)) {
            return;
        }
        if (!DeviceSettings.canDrawOverlays(context)) {
            return;
        }

        // Không chạy nếu service đã bật rồi
        if (DateFormatUtils.isServiceRunning(context, WeatherNewsService.class)) {
            return;
        }

        // Example: on API 35 with battery optimization on, the overlay path is taken. On API 34,
        // or with optimization disabled, the service starts without an overlay.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM && !DeviceSettings.isBatteryOptimizationDisabled(context)) {
            Context appContext = context.getApplicationContext();
            if (overlay != null) {
                // An overlay is already waiting to become ready; its callback starts the service
                return;
            }
            overlay = new WeatherNewsOverlay(appContext);
            overlay.show();
            overlay.onReady(() -> onOverlayReady(appContext));
        } else {
            postStartService(context);
        }
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        // Without overlay permission the action is not even read or logged.
        if (!DeviceSettings.canDrawOverlays(context)) {
            Logger2.info("Overlay permission not granted");
            return;
        }
        String action = intent.getAction();
        Logger2.info("action: " + action);
        if (action == null) return;

        switch (action) {
            case Intent.ACTION_SCREEN_ON:
            case Intent.ACTION_USER_PRESENT:
            case Intent.ACTION_USER_UNLOCKED:
                showWeatherNewsIfAllowed(context);
                break;
        }
    }
}
