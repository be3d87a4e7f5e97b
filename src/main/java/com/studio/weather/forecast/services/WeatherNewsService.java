/*
 * Shows a popup with the weather for a chosen or first active address, while a placeholder
 * foreground notification keeps the service running. onCreate opens the data store and calls
 * loadCurrentAddress, which checks the show-news gate and loads the address on an io thread. Back
 * on the main thread, cached weather opens the popup. Location detection or a network fetch then
 * supplies fresher data through onAddressFound and onSuccess, and errors dismiss when nothing can
 * be shown. A non-null context means the service is live: onDismiss and onDestroy null it, and
 * callbacks return early when it is null.
 */
package com.studio.weather.forecast.services;

import app.common.LocaleHelper;
import app.common.WeatherUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.location.LocationCallback;
import app.location.LocationDetector;

import listener.WeatherListener;

import utils.Logger2;
import app.common.DeviceSettings;

import app.misc.WeatherNewsHelper;
import app.settings.AppPreferences;

import app.weather.popup.WeatherPopupDialog;
import app.weather.WeatherDataStore;
import app.weather2.WeatherLoader;

import data.AnalyticsManager;

import app.events.EventMessage;
import app.events.EventType;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.studio.weather.forecast.R;
import com.studio.weathersdk.models.Address;
import com.studio.weathersdk.models.weather.WeatherEntity;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleObserver;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

/**
 * Foreground service that shows a weather popup for the news location. It stops itself when
 * the popup is dismissed, when news should not be shown, or when loading fails.
 */
public class WeatherNewsService extends Service implements WeatherListener, DialogInterface.OnDismissListener, LocationCallback {
    private Context context;
    private AnalyticsManager database;
    private WeatherDataStore repository;
    /**
     * Disposed, not cleared, in onDestroy; RxJava then disposes anything added later at once.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();
    private LocationDetector locationDetector;
    @Nullable
    private WeatherPopupDialog newsNotifier;

    private Address address;
    private WeatherEntity weatherEntity;
    /**
     * Mirrors the sticky INTERSTITIAL_LOADING event; while true, popup updates are held back.
     */
    private boolean interstitialLoading = false;

    private void stopForegroundAndSelf() {
        stopForeground(true);
        stopSelf();
    }

    /**
     * Picks the location chosen for the news, else the first active address. With neither, get(0)
     * throws and nothing is delivered.
     */
    private void loadAddress(SingleEmitter callback) {
        // Runs on the io scheduler and takes the store again on each call, independent of the one
        // set in onCreate.
        repository = AnalyticsManager.getInstance().getDataStore();
        Address chosen = repository.loadAddress(AppPreferences.getDailyWeatherNewsLocation(context));
        List<Address> addresses = repository.listActiveAddresses();
        if (!callback.isDisposed()) callback.onSuccess(chosen != null ? chosen : addresses.get(0));
    }

    @SuppressLint("WrongConstant")
    private void showNewsNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (context != null) {
                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "Weather News Channel_ID");

                notificationBuilder.setContentTitle(getString(R.string.app_name));
                notificationBuilder.setContentText(getString(R.string.weather_news_notification_title));
                notificationBuilder.setOngoing(true);
                notificationBuilder.setSmallIcon(R.drawable.ic_launcher_tran);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    notificationBuilder.setForegroundServiceBehavior(NotificationCompat.FOREGROUND_SERVICE_IMMEDIATE);
                }

                ensureNotificationChannel(context, notificationBuilder);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    // From Android 14, the manifest's foreground service type is passed with
                    // notification id 89; below Android O nothing is shown.
                    startForeground(89,
                            notificationBuilder.build(),
                            ServiceInfo.FOREGROUND_SERVICE_TYPE_MANIFEST);
                } else {
                    startForeground(89,
                            notificationBuilder.build());
                }
            }
        }
    }

    private void updateNewsNotification(@Nullable WeatherEntity weatherEntity) {
        // A missing notification permission, or a null context after dismissal or destruction,
        // stops the service.
        if (context == null || !DeviceSettings.hasNotificationPermission(context)) {
            stopForegroundAndSelf();
            return;
        }

        // Nothing is shown while an interstitial loads or without weather; onMessageEvent retries
        // once loading ends.
        if (interstitialLoading || (weatherEntity == null)) {
            return;
        }

        // The first call creates and shows the popup with this service as its dismiss listener;
        // later calls only pass new weather.
        if (newsNotifier == null) {
            newsNotifier = new WeatherPopupDialog();
            newsNotifier.show(context, address, weatherEntity, this);
        } else {
            newsNotifier.updateWeather(weatherEntity);
        }
    }

    /**
     * Creates a silent channel (no sound, vibration, lights or badge) only when it does not
     * already exist. The builder's channel id is set only in that branch, matching the id the
     * builder was made with.
     */
    public static void ensureNotificationChannel(Context context, NotificationCompat.Builder builder) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
            NotificationChannel mChannel = notificationManagerCompat.getNotificationChannel("Weather News Channel_ID");

            if (mChannel == null) {
                NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                mChannel = new NotificationChannel("Weather News Channel_ID", "Weather News Channel_Name", NotificationManager.IMPORTANCE_DEFAULT);

                mChannel.setSound(null, null);
                mChannel.enableVibration(false);
                mChannel.enableLights(false);
                mChannel.setShowBadge(false);

                builder.setChannelId("Weather News Channel_ID");

                if (mNotificationManager != null) {
                    mNotificationManager.createNotificationChannel(mChannel);
                }
            }
        }
    }

    private void detectLocation() {
        if (context == null) {
            return;
        }
        // A new detector is made per call; only the last one is stopped in onDestroy.
        locationDetector = new LocationDetector(context, this);
        locationDetector.detectCurrentLocation(context);
    }

    private void fetchWeatherForAddress() {
        if (address == null) {
            return;
        }

        if (context == null) {
            return;
        }

        // A new loader per call, with the saved language applied; the result returns through
        // onSuccess or onError with this address id.
        WeatherLoader weatherFetcher = new WeatherLoader(LocaleHelper.applySavedLanguage(context), this);
        weatherFetcher.loadWeather(address.getLatitude(), address.getLongitude(), address.getId());
    }

    protected void loadCurrentAddress() {
        if (!WeatherNewsHelper.shouldShowWeatherNews(context)) {
            stopForegroundAndSelf();
            return;
        }

        Single.<Address>create(WeatherNewsService.this::loadAddress)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Address>() {

                    @Override
                    public void onSuccess(Address address) {
                        // A null context means the popup was dismissed or the service destroyed,
                        // so late results are dropped.
                        if (context == null) {
                            return;
                        }

                        WeatherNewsService.this.address = address;

                        try {
                            // Cached weather on the address opens the popup before any fresher
                            // data arrives.
                            weatherEntity = WeatherNewsService.this.address.getWeatherEntity();
                            if (weatherEntity != null) {
                                updateNewsNotification(weatherEntity);
                            }

                            // Detection runs only for the current-location address, with location
                            // permission and GPS enabled; otherwise weather may be fetched.
                            if (WeatherNewsService.this.address.getIsCurrentAddress()
                                    && DeviceSettings.hasLocationPermissions(context)
                                    && WeatherUtils.isGpsEnabled(context)) {
                                detectLocation();
                            } else {
                                // Reload when there is no weather yet or it is older than 30 minutes
                                if ((weatherEntity == null)
                                        || (System.currentTimeMillis() - weatherEntity.getUpdated() > 1800000L)) {
                                    // Example: weather updated 31 minutes ago gives 1860000 ms,
                                    // above 1800000, so a fetch runs; at 20 minutes the cached
                                    // weather stays.
                                    fetchWeatherForAddress();
                                }
                            }
                        } catch (Exception ex) {
                            // Any exception while showing or choosing a source stops the service.
                            Logger2.error(ex);
                            stopForegroundAndSelf();
                        }
                    }

                    @Override
                    public void onError(Throwable ex) {
                        Logger2.warn(ex);
                        stopForegroundAndSelf();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }
                });
    }

    @Override
    protected void attachBaseContext(Context base) {
        Context newContext = LocaleHelper.applySavedLanguage(base);

        super.attachBaseContext(newContext);
    }

    @Override
    public void onAddressFound(long addressId) {
        // Late detection results after dismissal, or with no data store, are ignored.
        if (context == null || repository == null) {
            return;
        }

        address = repository.loadAddress(addressId);

        // Without weather, a fetch runs for the detected address; with weather, only the popup's
        // address changes.
        if (weatherEntity == null) {
            fetchWeatherForAddress();
        } else {
            if (newsNotifier != null) {
                newsNotifier.updateAddress(address);
            }
        }
    }

    @Override
    public void onSuccess(String destLang, long addressId) {
        if (context == null || repository == null) {
            return;
        }

        // The address is reloaded so its attached weather reflects the result just saved.
        address = repository.loadAddress(addressId);

        weatherEntity = address.getWeatherEntity();

        updateNewsNotification(weatherEntity);
    }

    @Override
    public void onError2(Exception ex) {
        if (address != null) {
            // No weather and coordinates of exactly 0,0 leave nothing to show, so the popup
            // closes; otherwise stored coordinates are used for a fetch.
            if ((weatherEntity == null) && (address.getLatitude() == 0d) && (address.getLongitude() == 0d)) {
                onDismiss(null);
            } else {
                fetchWeatherForAddress();
            }
        } else {
            onDismiss(null);
        }
    }

    @Override
    public void onError(String destLang, long addressId) {
        // A failed load closes the popup only when no weather has been shown.
        if (weatherEntity == null) {
            onDismiss(null);
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        LocaleHelper.applySavedLanguage(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Set without a language wrapper; this field also acts as the live flag that callbacks
        // check.
        context = this;

        // The placeholder goes up first so startForeground runs promptly after the service starts.
        showNewsNotification();

        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);

        // Failures are swallowed and repository may stay null; onAddressFound and onSuccess check
        // it, and loadAddress takes its own.
        try {
            AnalyticsManager.getInstance().init(context);
            database = AnalyticsManager.getInstance();
            repository = database.getDataStore();
        } catch (Exception ex) {
        }

        loadCurrentAddress();
    }

    @Override
    public void onDestroy() {
        Logger2.warn("onDestroy");

        // Nulled first so callbacks arriving during teardown return early.
        context = null;

        if (newsNotifier != null) {
            newsNotifier.destroy();
        }

        if (locationDetector != null) {
            locationDetector.stop();
        }

        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);

        disposables.dispose();

        super.onDestroy();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (newsNotifier != null) {
            newsNotifier.release();
            newsNotifier = null;
        }

        context = null;
        weatherEntity = null;

        stopForegroundAndSelf();

        Logger2.warn("");
    }

    /**
     * Being sticky, the last INTERSTITIAL_LOADING event is delivered as soon as onCreate
     * registers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage event) {
        if (event.type == EventType.INTERSTITIAL_LOADING) {
            interstitialLoading = (boolean) event.getValue();

            // When the interstitial finishes and weather is known, the held-back popup is shown
            // now.
            if (!interstitialLoading && weatherEntity != null) {
                updateNewsNotification(weatherEntity);
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The placeholder is posted on every start, before the gate check can stop the service.
        showNewsNotification();

        if (!WeatherNewsHelper.shouldShowWeatherNews(this)) {
            stopForegroundAndSelf();
        }

        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
