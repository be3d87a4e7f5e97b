/*
 * Keeps a foreground notification showing the weather for one saved address and refreshes it over
 * time. A start command, a local refresh broadcast, an address event or a 15-minute timer calls
 * refreshData, which loads the active addresses on an io thread and lets resolveAddress pick one
 * and set addressId. A current-location address starts location detection and reads stored
 * weather; any other address asks WeatherLoader to fetch. Loader and detector callbacks act only
 * when their id matches addressId, then read stored weather through refreshWeather. A redraw
 * follows 1.5 s later, drawn on the worker HandlerThread. The fields currentAddress, addressId,
 * weatherEntity, currently and refreshing are shared by the main thread, io threads and the worker
 * thread.
 */
package com.studio.weather.forecast.services;

import app.common.LocaleHelper;

import app.notification.OngoingNotificationHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.location.LocationCallback;
import app.location.LocationDetector;

import app.weather2.WeatherLoader;

import utils.Logger2;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.util.Pair;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.studio.weather.forecast.R;
import com.studio.weather.forecast.utils.AppUtils;
import com.studio.weathersdk.models.Address;
import com.studio.weathersdk.models.weather.Currently;
import com.studio.weathersdk.models.weather.WeatherEntity;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleObserver;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import app.settings.AppPreferences;
import app.weather.WeatherDataStore;
import data.AnalyticsManager;
import app.events.AddressSelectedEvent;
import app.events.EventType;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import listener.WeatherListener;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

public class OngoingNotificationService extends Service implements WeatherListener, LocationCallback {

    /**
     * Runs Runnables posted to the worker looper, such as pushOngoingNotification; the service is
     * held through a WeakReference, so the handler does not keep it reachable.
     */
    private static final class ServiceHandler extends Handler {
        private final WeakReference<OngoingNotificationService> serviceRef;

        public ServiceHandler(OngoingNotificationService service, Looper looper) {
            super(looper);
            serviceRef = new WeakReference<>(service);
        }
    }

    private Context context;
    private AnalyticsManager database;
    private WeatherDataStore repository;
    private WeatherLoader weatherFetcher;
    private LocationDetector locationDetector;
    private HandlerThread workerThread;
    private ServiceHandler serviceHandler;


    private Address currentAddress;
    private WeatherEntity weatherEntity;
    private Currently currently;
    private List<Address> addresses;

    /**
     * Id of the address being shown, set only by resolveAddress; 0 until an address is resolved.
     * Callbacks drop results whose id differs.
     */
    private long addressId = 0L;
    /**
     * Volatile because the main thread writes it, while pushOngoingNotification reads it on the
     * worker thread and passes it to the notification as the refreshing state.
     */
    private volatile boolean refreshing = false;
    private RefreshReceiver refreshReceiver;
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Bound to the looper of the constructing thread, else the main looper; both timed runnables
     * and every deferred fetch go through it.
     */
    private final Handler mainHandler = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());

    /**
     * Removing before posting merges repeated calls into one redraw, 1500 ms after the last call.
     */
    private void scheduleLocationCheck() {
        mainHandler.removeCallbacks(detectTimeoutRunnable);
        mainHandler.postDelayed(detectTimeoutRunnable, 1500);
    }

    private final Runnable detectTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            // Clears the refreshing state only when no location detection is running, so the
            // notification keeps showing refreshing until detection ends.
            if (locationDetector == null || !locationDetector.isDetectingNow()) {
                refreshing = false;
            }
            updateNotification();
        }
    };

    public class RefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Registered for "REFRESH_ONGOING_NOTIFICATION" on the local broadcast manager;
            // sendRefreshBroadcast reaches it.
            refreshData();
        }

    }

    /**
     * 15 * 60 * 1000 = 900000 ms, so the next refresh comes 15 minutes after the last call. The
     * removal keeps at most one refresh pending.
     */
    private void scheduleDataRefresh() {
        mainHandler.removeCallbacks(refreshDataRunnable);
        mainHandler.postDelayed(refreshDataRunnable, 15 * 60 * 1000);
    }

    /**
     * The loader is created once and shares disposables, so clearing them in onDestroy cancels its
     * work. The saved language is reapplied on every call. Results come back through onSuccess or
     * onError, carrying the addressId passed here.
     */
    private void fetchWeatherForAddress() {
        if (currentAddress != null) {
            if (weatherFetcher == null) {
                weatherFetcher = new WeatherLoader(context, this);
                weatherFetcher.setDisposable(disposables);
            }
            weatherFetcher.setContext(LocaleHelper.applySavedLanguage(OngoingNotificationService.this));
            weatherFetcher.loadWeather(currentAddress.getLatitude(), currentAddress.getLongitude(), addressId);
        }
    }

    private void stopOngoingService() {
        try {
            // Removes the notification and stops the service; any exception is swallowed.
            stopForeground(true);
            stopSelf();
        } catch (Exception ignore) {
        }
    }

    /**
     * init runs on every call, but the store is taken only while repository is still null;
     * failures are only logged.
     */
    private void initRepository() {
        try {
            AnalyticsManager.getInstance().init(context);
            if (repository == null) {
                database = AnalyticsManager.getInstance();
                repository = database.getDataStore();
            }
        } catch (Exception ex) {
            Logger2.error(ex);
        }
    }

    private final Runnable refreshDataRunnable = new Runnable() {
        @Override
        public void run() {
            Logger2.warn("mRunnableRefreshData");
            // Returning here also skips scheduleDataRefresh, so turning the preference off ends
            // the 15-minute cycle.
            if (!AppPreferences.isOngoingNotificationEnabled(context)) {
                return;
            }
            refreshData();
            scheduleDataRefresh();
        }
    };

    private boolean isDetectingLocation() {
        return locationDetector != null && locationDetector.isDetectingNow();
    }

    private void detectCurrentLocation() {
        Logger2.debug("START detectCurrentLocation");
        if (locationDetector == null) {
            // Created lazily and shares disposables, so onDestroy clears its work along with the
            // Singles.
            locationDetector = new LocationDetector(context, this);
            locationDetector.setDisposables(disposables);
        }
        locationDetector.detectCurrentLocation(context);
    }

    /**
     * The pair may hold two nulls when nothing is stored for addressId. It is delivered only while
     * callback.isDisposed() is false.
     */
    private void fetchWeatherPair(SingleEmitter callback) {
        WeatherEntity weather = repository.findWeatherForAddress(addressId);
        Currently currentlyData = weather != null ? weather.getCurrently() : null;
        Pair<WeatherEntity, Currently> result = new Pair<>(weather, currentlyData);
        if (!callback.isDisposed()) callback.onSuccess(result);
    }

    private void pushOngoingNotification() {
        // Runs on the worker thread; nothing is drawn until weather, current conditions and an
        // address are all known.
        if (weatherEntity != null && currently != null && currentAddress != null) {
            Logger2.debug("pushNotificationOngoing for Address: " + currentAddress.getAddressName());
            OngoingNotificationHelper.showOngoingNotification(this, context, currentAddress, weatherEntity, currently, refreshing);
        }
    }

    private void loadAddresses(SingleEmitter callback) {
        // Runs on the io scheduler. With a null or empty list, null is emitted, and RxJava 3 turns
        // that into a NullPointerException delivered to onError, which stops the service.
        repository = database.getDataStore();
        addresses = repository.listActiveAddresses();

        Address address = null;

        if (addresses != null && !addresses.isEmpty()) {
            address = resolveAddress();
        }

        if (!callback.isDisposed()) {
            callback.onSuccess(address);
        }
    }

    /**
     * Any exception from starting the service is swallowed, so a failed start is silent.
     */
    private static void startForegroundService(Context context) {
        try {
            Intent intent = new Intent(context, OngoingNotificationService.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ContextCompat.startForegroundService(context, intent);
        } catch (Exception ignore) {
        }
    }

    /**
     * The broadcast is local to this process and reaches RefreshReceiver, which calls refreshData.
     */
    public static void sendRefreshBroadcast(Context context) {
        if (context != null) {
            Intent intent = new Intent("REFRESH_ONGOING_NOTIFICATION");
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Wrapping the base context with the saved language makes getString use that language.
        Context newContext = LocaleHelper.applySavedLanguage(base);

        super.attachBaseContext(newContext);
    }

    @Override
    public void onAddressFound(long detectedAddressId) {
        try {
            Logger2.info("onDetectLocationSuccess");

            // Results for any other address are ignored. The address loads on the calling thread;
            // the network fetch is posted to mainHandler.
            if (addressId == detectedAddressId) {
                currentAddress = repository.loadAddress(detectedAddressId);
                mainHandler.post(OngoingNotificationService.this::fetchWeatherForAddress);
            }
        } catch (Exception ex) {
            Logger2.error(ex);
        }
    }

    @Override
    public void onSuccess(String destLang, long weatherAddressId) {
        Logger2.info("onGetWeatherSuccess, addressId = " + weatherAddressId);

        // A result for the shown address reloads stored weather; any other id only schedules a
        // redraw. Both paths restart the 15-minute timer.
        if (addressId == weatherAddressId) {
            refreshWeather();
        } else {
            scheduleLocationCheck();
        }

        scheduleDataRefresh();
    }

    @Override
    public void onError2(Exception ex) {
        try {
            Logger2.info("onDetectLocationFailure");
            // When detection fails, weather is fetched for the coordinates of the address already
            // held; fetchWeatherForAddress does nothing if that is null.
            mainHandler.post(OngoingNotificationService.this::fetchWeatherForAddress);
        } catch (Exception e) {
            Logger2.error(e);
        }
    }

    @Override
    public void onError(String destLang, long weatherAddressId) {
        Logger2.info("onGetWeatherError, addressId = " + weatherAddressId);
        // The redraw in 1.5 s clears refreshing if no detection is running. Unlike onSuccess, the
        // 15-minute timer is not restarted here.
        scheduleLocationCheck();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // This language-wrapped context serves preferences, loaders, the detector and the
        // notification builder.
        context = LocaleHelper.applySavedLanguage(OngoingNotificationService.this);

        // The placeholder is shown before any other setup, because a service started with
        // startForegroundService must call startForeground promptly.
        showForegroundNotification();
        initRepository();
        registerRefreshReceiver();
        registerStopReceiver();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // The worker thread draws the notification off the main thread. The handler is built after
        // start(), because getLooper needs a running thread.
        workerThread = new HandlerThread("MusicService");
        workerThread.start();
        serviceHandler = new ServiceHandler(this, workerThread.getLooper());
    }

    @Override
    public void onDestroy() {
        // Teardown order: release the store, unregister from events and receivers, and drop
        // pending main-thread runnables so no refresh fires later. Then clear disposables to
        // cancel in-flight loads, and stop detection and the worker thread.
        if (database != null) {
            database.release(context);
        }

        WidgetsControllerService.sendRefresh(this);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        mainHandler.removeCallbacksAndMessages(null);
        unregisterRefreshReceiver();
        unregisterStopReceiver();
        disposables.clear();

        if (locationDetector != null) {
            locationDetector.stop();
        }

        serviceHandler.removeCallbacksAndMessages(null);
        workerThread.quitSafely();

        Logger2.warn("onDestroy");

        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AddressSelectedEvent event) {
        EventType type = event.type;

        if (type == EventType.ADDRESS_LIST_CHANGED) {
            Logger2.warn("refreshData when ADDRESS_LIST_CHANGED");
            refreshData();
        } else if (type == EventType.WEATHER_DATA_CHANGED) {
            // Only data changes for the shown address reload it.
            if (addressId == event.addressId) {
                refreshWeather();
            }
        } else if (type == EventType.CURRENT_LOCATION_DATA_CHANGED) {
            // Location changes matter only when the shown address is the current-location one.
            if (currentAddress != null && currentAddress.isCurrentAddress()) {
                Logger2.warn("refreshData when CURRENT_LOCATION_DATA_CHANGED");
                refreshData();
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger2.debug("");

        context = LocaleHelper.applySavedLanguage(this);

        // When disabled, the placeholder still goes up before the notification is removed and the
        // service stopped, which meets the startForeground requirement of this start.
        if (!AppPreferences.isOngoingNotificationEnabled(context)) {
            showForegroundNotification();
            OngoingNotificationHelper.stopOngoingNotification(context);
            stopOngoingService();
            return START_STICKY;
        }

        refreshData();

        // START_STICKY asks the system to recreate the service if it is killed.
        return START_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);

        // Unregistering first keeps each receiver registered once after re-registration.
        unregisterRefreshReceiver();
        unregisterStopReceiver();

        registerRefreshReceiver();
        registerStopReceiver();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Marks the notification as refreshing and redraws it at once, then resolves the address
     * through the Single chain.
     */
    private void refreshData() {
        try {
            // The catch below sees only synchronous setup failures; errors from loading addresses
            // go to the observer's onError.
            refreshing = true;

            updateNotification();

            initRepository();

            Single.<Address>create(OngoingNotificationService.this::loadAddresses)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SingleObserver<Address>() {


                        @Override
                        public void onSuccess(Address address) {
                            currentAddress = address;

                            // A current-location address both starts detection and reads stored
                            // weather, so cached data shows while detection runs; its result
                            // arrives in onAddressFound. Other addresses go straight to a network
                            // fetch.
                            if (currentAddress.getIsCurrentAddress()) {
                                requestLocationDetection();
                                refreshWeather();
                            } else {
                                fetchWeatherForAddress();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Any failure to load an address, including having no active
                            // addresses, stops the service.
                            stopOngoingService();

                            Logger2.warn(e);
                        }

                        @Override
                        public void onSubscribe(Disposable d) {
                            disposables.add(d);
                        }
                    });
        } catch (Exception ex) {
            Logger2.error(ex);

            // The database was closed underneath us; open it again
            if (ex.getMessage() != null && ex.getMessage().contains("re-open an already-closed object")) {
                initRepository();
            }
        }
    }

    @SuppressLint("WrongConstant")
    private void registerRefreshReceiver() {
        try {
            // One instance is kept so unregisterRefreshReceiver can remove the same object.
            if (refreshReceiver == null) {
                refreshReceiver = new RefreshReceiver();
            }
            IntentFilter intentFilter = new IntentFilter("REFRESH_ONGOING_NOTIFICATION");
            LocalBroadcastManager.getInstance(this).registerReceiver(refreshReceiver, intentFilter);
        } catch (Exception ignore) {
        }
    }

    private void registerStopReceiver() {
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction("ACTION_STOP_ONGOING_NOTIFICATION_SERVICE");
            LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(stopReceiver,
                    filter
            );
        } catch (Exception ex) {
            Logger2.error(ex);
        }
    }

    @SuppressLint("WrongConstant")
    private void showForegroundNotification() {
        // Below Android O nothing is shown and startForeground is not called.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent intent = AppUtils.createMainActivityIntent(this);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, AppUtils.getDefaultPendingIntentFlags());

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, OngoingNotificationHelper.CHANNEL_NAME);

            notificationBuilder.setContentTitle(getString(R.string.app_name));
            notificationBuilder.setContentText(getString(R.string.loading));
            notificationBuilder.setOngoing(true);
            notificationBuilder.setContentIntent(pendingIntent);
            notificationBuilder.setSmallIcon(R.drawable.ic_launcher_tran);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                notificationBuilder.setForegroundServiceBehavior(NotificationCompat.FOREGROUND_SERVICE_IMMEDIATE);
            }

            OngoingNotificationHelper.createNotificationChannel(context, notificationBuilder);

            // From Android Q, the foreground service type declared in the manifest is passed
            // along.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                startForeground(OngoingNotificationHelper.ONGOING_NOTIFICATION_ID,
                        notificationBuilder.build(),
                        ServiceInfo.FOREGROUND_SERVICE_TYPE_MANIFEST);
            } else {
                startForeground(OngoingNotificationHelper.ONGOING_NOTIFICATION_ID,
                        notificationBuilder.build());
            }
        }
    }

    /**
     * Posting to the main looper lets callers on any thread start the service.
     */
    public static void startServiceOnMainThread(Context context) {
        if (context != null) {
            new Handler(Looper.getMainLooper()).post(() -> {
                startForegroundService(context);
            });
        }
    }

    private final BroadcastReceiver stopReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction() != null) {
                if (intent.getAction().equals("ACTION_STOP_ONGOING_NOTIFICATION_SERVICE")) {
                    stopOngoingService();
                }
            }
        }
    };

    /**
     * Reaches stopReceiver through the local broadcast manager, which calls stopOngoingService.
     */
    public static void sendStopBroadcast(Context context) {
        if (context != null) {
            Intent intent = new Intent("ACTION_STOP_ONGOING_NOTIFICATION_SERVICE");
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    private void unregisterRefreshReceiver() {
        try {
            if (refreshReceiver != null) {
                LocalBroadcastManager.getInstance(this).unregisterReceiver(refreshReceiver);
            }
        } catch (Exception ex) {
            Logger2.error(ex);
        }
    }

    private void unregisterStopReceiver() {
        try {
            LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(stopReceiver);
        } catch (Exception ex) {
            Logger2.error(ex);
        }
    }

    /**
     * Skipped while a detection runs, so two detections never overlap; otherwise the start is
     * posted to mainHandler.
     */
    public void requestLocationDetection() {
        if (isDetectingLocation()) {
            Logger2.debug("RETURN detect current location when isDetecting");
            return;
        }

        mainHandler.post(this::detectCurrentLocation);
    }

    // Prefers the address chosen for the ongoing notification, else the first active one
    public Address resolveAddress() {
        // Example: a preference id of 7 naming an active address sets addressId to 7. An id of 0,
        // or an inactive or missing address, falls back to the first list entry. Runs on the io
        // thread and requires a non-empty addresses list.
        long ongoingAddressId = AppPreferences.getOngoingLocationDisplayed(context);

        if (ongoingAddressId != 0L) {
            Address address = repository.loadAddress(ongoingAddressId);
            if (address != null && address.getIsActive()) {
                addressId = address.getId();
                return address;
            }
        }

        Address address = addresses.get(0);

        if (address != null) {
            addressId = address.getId();
            return address;
        }

        return null;
    }

    public void refreshWeather() {
        // Does nothing without an address. On success the pair, which may hold nulls, is stored
        // and a redraw is scheduled 1.5 s later; on error the notification is redrawn at once.
        if (currentAddress != null) {
            refreshing = true;

            Single.<Pair<WeatherEntity, Currently>>create(OngoingNotificationService.this::fetchWeatherPair)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SingleObserver<Pair<WeatherEntity, Currently>>() {
                        @Override
                        public void onSuccess(Pair<WeatherEntity, Currently> pair) {
                            weatherEntity = pair.first;
                            currently = pair.second;

                            scheduleLocationCheck();
                        }

                        @Override
                        public void onError(Throwable e) {
                            updateNotification();
                        }

                        @Override
                        public void onSubscribe(Disposable d) {
                            disposables.add(d);
                        }
                    });
        }
    }

    public void updateNotification() {
        // With full weather, the real notification is drawn on the worker thread; otherwise the
        // loading placeholder is posted again through startForeground.
        if ((weatherEntity != null) && (currently != null)) {
            serviceHandler.post(OngoingNotificationService.this::pushOngoingNotification);
        } else {
            showForegroundNotification();
        }
    }
}
