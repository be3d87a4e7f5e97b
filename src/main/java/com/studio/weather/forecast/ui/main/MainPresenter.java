/*
 * Runs the main screen's location and address flow. The constructor creates a location detector
 * that reports back through onAddressFound and onError2, starts a background fetch of the IP-based
 * country code, and registers on the event bus. attachView may then start a location refresh,
 * loads famous cities and registers a connectivity receiver. Address lists are read from the
 * shared data store on the io scheduler and applied on the main thread into addresses, which
 * decides whether to detect location, show loading, open an address or show the empty state.
 * detachView must follow attachView, because it unregisters both the receiver and the event-bus
 * subscription.
 */
package com.studio.weather.forecast.ui.main;

import data.AnalyticsManager;

import app.attrs.AppFlags;

import app.base.BaseActivity;
import app.base.BasePresenter;

import app.billing.NetworkStateHelper;

import app.common.DeviceSettings;
import app.common.WeatherUtils;

import app.dialog.SettingsPromptDialog;

import app.events.AddressSelectedEvent;
import app.events.EventType;

import app.location.LocationCallback;
import app.location.LocationDetector;

import app.network.HttpHelper;

import app.places.CityLoader;

import app.settings.AppPreferences;

import app.startup.MainView;

import utils.DateFormatUtils;
import utils.Logger2;
import utils.PreferenceStore;

import app.weather.WeatherDataStore;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.util.Linkify;

import androidx.core.content.ContextCompat;

import com.studio.weather.forecast.R;
import com.studio.weather.forecast.ui.premium.UpgradePremiumActivity;
import com.studio.weathersdk.models.Address;
import com.studio.weathersdk.models.weather.Alert;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;

public class MainPresenter extends BasePresenter<MainView> implements LocationCallback {
    private final LocationDetector locator;
    /**
     * Cached active addresses. The three list callbacks replace the whole contents with clear and
     * addAll. An empty list means nothing is saved, which is what triggers automatic location
     * detection and openAddress(0).
     */
    private final List<Address> addresses = new ArrayList<>();
    /**
     * The location-settings dialog, kept so that showLocationDialog does not stack a second one
     * while it is showing.
     */
    private MaterialDialog dialog;
    /**
     * alertDialog and shownAlert are assigned together, only after an alert dialog has been shown,
     * so handleAlert can compare an incoming alert with the one on screen.
     */
    private MaterialDialog alertDialog;
    private Alert shownAlert;

    private final WeatherDataStore repository = AnalyticsManager.getInstance().getDataStore();

    /**
     * Called from handleIntent when there is no alert and from the alert dialog's positive button.
     * The persisted counter advances only outside debug builds, for non-premium users, and while
     * the prompt is still enabled. For example, a stored 9 becomes 10 and the dialog shows, while
     * 11 does not.
     */
    private void countLaunchAndMaybePrompt() {
        if (AppFlags.DEBUG) {
            return;
        }
        // Skip if user has premium
        if (NetworkStateHelper.getInstance(context).isPremium()) {
            return;
        }
        if (!AppPreferences.isShowDialogGetProVersion(context)) {
            return;
        }
        // Every fifth counted launch shows the prompt
        int count = AppPreferences.getCountShowDialogGetProVersion(context) + 1;
        AppPreferences.setCountShowDialogGetProVersion(context, count);
        if (count > 0 && count % 5 == 0) {
            showRatingDialog();
        }
    }

    /**
     * The detector gets this presenter as its callback and shares lifecycleHelper, so its
     * subscriptions are disposed together with the presenter's. The country-code fetch starts
     * here, before any view is attached.
     */
    MainPresenter(Context context) {
        super(context);
        locator = new LocationDetector(context, this);
        locator.setDisposables(lifecycleHelper);
        subscribeCountryCode();
        EventBus.getDefault().register(this);
    }

    /**
     * On each connectivity broadcast that finds the network connected, active addresses are
     * reloaded off the main thread and handed to onAddressesChanged. That call can restart
     * detection when the list is empty.
     */
    private final BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger2.log("isNetworkConnect: " + DateFormatUtils.isNetworkConnected(MainPresenter.this.context));
            if (DateFormatUtils.isNetworkConnected(MainPresenter.this.context)) {
                Disposable disposable = Single.create(emitter -> emitter.onSuccess(listAddresses()))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(list -> onAddressesChanged((List) list), (throwable) -> logAddressError(throwable));
                lifecycleHelper.add(disposable);
            }
        }
    };

    @Override
    public void attachView(MainView view) {
        super.attachView(view);
        initialize();
    }

    /**
     * Weather is fetched automatically only when the network is up, current location is enabled,
     * no addresses are cached and a view is attached.
     */
    @SuppressLint("CheckResult")
    private void initialize() {
        // Only auto-fetch weather when using current location (no saved addresses to rely on)
        if (DateFormatUtils.isNetworkConnected(context) && AppPreferences.isCurrentLocationEnabled(context)
                && WeatherUtils.isEmptyList(addresses) && getView() != null) {
            refresh(false);
        }
        CityLoader.loadFamousCitiesAsync(context);

        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(connectivityReceiver, filter);
    }

    /**
     * The emitted value is discarded; the useful effect is the preference written inside
     * fetchCountryCode.
     */
    @SuppressLint("CheckResult")
    private void subscribeCountryCode() {
        Observable
                .create(this::fetchCountryCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(MainPresenter::ignoreResult);
    }

    /**
     * Requests the base URL plus "country". A non-empty response is stored unchanged under
     * "country_code_by_ip" and emitted in lower case, so "US" is stored as "US" and emitted as
     * "us". A null or empty response emits nothing, any exception emits an empty string, and the
     * stream completes in every case.
     */
    private void fetchCountryCode(ObservableEmitter observableEmitter) {
        try {
            HttpHelper apiRequest = new HttpHelper();
            String response = apiRequest.get(network.ApiClient.getBaseUrl() + "country");
            if (response != null && !response.isEmpty()) {
                PreferenceStore.putString(context, "country_code_by_ip", response);
                observableEmitter.onNext(response.toLowerCase());
            }

        } catch (Exception e) {
            observableEmitter.onNext("");
        }
        observableEmitter.onComplete();
    }

    private static void ignoreResult(Object ignored) {
        // Nothing to do; fetchCountryCode already stores the code
    }

    /**
     * Source for loadAddressesFor: emits the store's active addresses.
     */
    private void loadCurrentAddress(SingleEmitter emitter) {
        emitter.onSuccess(repository.listActiveAddresses());
    }

    /**
     * The ADDRESS_ID extra picks which address to open, and it defaults to 0 when absent. An
     * intent carrying 42 leads to openAddress(42), but only when the loaded list is non-empty.
     */
    private void applyAddressList(Intent intent, List addresses) {
        long zone = 0;
        if (intent != null && intent.getExtras() != null && intent.hasExtra("ADDRESS_ID")) {
            zone = intent.getLongExtra("ADDRESS_ID", 0);
        }
        this.addresses.clear();
        this.addresses.addAll(addresses);
        if (!WeatherUtils.isEmptyList(this.addresses) && getView() != null) {
            getView().openAddress(zone);
        }
    }

    private List<Address> listAddresses() {
        return repository.listActiveAddresses();
    }

    /**
     * After a reconnect, detection restarts without the loading indicator only when current
     * location is on and nothing is saved.
     */
    private void onAddressesChanged(List addresses) {
        this.addresses.clear();
        this.addresses.addAll(addresses);
        if (AppPreferences.isCurrentLocationEnabled(context) && WeatherUtils.isEmptyList(this.addresses)) {
            if (getView() != null) {
                refresh(false);
            }
        }
    }

    private static void logAddressError(Throwable throwable) {
        Logger2.logThrowable(throwable);
    }
    private static void logAddressListError(Throwable throwable) {
        Logger2.logThrowable(throwable);
    }

    /**
     * Source for onError2's reload: emits the store's active addresses.
     */
    private void loadCurrentAddressAgain(SingleEmitter emitter) {
        emitter.onSuccess(repository.listActiveAddresses());
    }

    /**
     * Runs after a detection error. If nothing is saved, the view shows its no-address state
     * instead of waiting for a location.
     */
    private void onAddressesLoaded(List addresses) {
        this.addresses.clear();
        this.addresses.addAll(addresses);
        if (WeatherUtils.isEmptyList(this.addresses) && getView() != null) {
            getView().showNoAddress();
        }
    }

    /**
     * Source for onAddressFound: emits the store's current address, not a list.
     */
    private void loadSavedAddresses(SingleEmitter emitter) {
        emitter.onSuccess(repository.findCurrentAddress());
    }

    /**
     * Starts loading local cities for the country of the address just found.
     */
    private void saveCountry(Address address) {
        CityLoader.loadLocalCitiesAsync(context, address.getCountry());
    }

    private static void logLocationError(Throwable throwable) {
        Logger2.logThrowable(throwable);
    }

    /**
     * The cast requires the presenter's context to be an Activity. The settings screen is opened
     * for a result with request code 116.
     */
    private void openLocationSettings(MaterialDialog dialog, DialogAction dialogAction) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        ((Activity) context).startActivityForResult(intent, 116);
    }

    /**
     * Negative button of the location dialog. Clearing the detecting flag first lets
     * detectCurrentLocation start again even if an earlier attempt is still marked in progress.
     * Loading is shown only while no addresses are cached.
     */
    private void retryLocation(MaterialDialog dialog, DialogAction dialogAction) {
        if (locator != null) {
            locator.setDetectingFlag(false);
            locator.detectCurrentLocation(context);
            if (getView() != null && WeatherUtils.isEmptyList(addresses)) {
                getView().showLoading(context.getString(R.string.detecting_location));
            }
        }
    }

    /**
     * Neutral button of the upgrade prompt. Turning the preference off makes
     * countLaunchAndMaybePrompt return early from then on.
     */
    private void disableRatingPrompt(MaterialDialog dialog, DialogAction dialogAction) {
        AppPreferences.setShowDialogGetProVersion(context, false);
    }

    /**
     * Positive button: the prompt is disabled as well, then the upgrade screen opens.
     */
    private void goPremium(MaterialDialog dialog, DialogAction dialogAction) {
        AppPreferences.setShowDialogGetProVersion(context, false);
        Intent intent = new Intent(context, UpgradePremiumActivity.class);
        context.startActivity(intent);
    }

    private void promptRatingAgain(MaterialDialog dialog, DialogAction dialogAction) {
        countLaunchAndMaybePrompt();
    }

    /**
     * Loading is shown when the detector is idle or no addresses are cached, but detection is
     * requested in every case. For example, if detection is already running with saved addresses,
     * nothing is shown and detectCurrentLocation is still called.
     */
    public void refreshIfLocationStale() {
        if (locator != null) {
            if (getView() != null) {
                if (!locator.isDetectingNow() || WeatherUtils.isEmptyList(addresses)) {
                    getView().showLoading(context.getString(R.string.detecting_location));
                }
            }
            locator.detectCurrentLocation(context);
        }
    }

    /**
     * Does nothing if the user chose not to be asked again or a prompt is already showing. The
     * prompt can only be built when the context is a BaseActivity, whose result callback routes to
     * onPermissionResult.
     */
    private void requestLocationPermission() {
        if (AppPreferences.isLocationPermissionDoNotAskAgain(context)) {
            return;
        }
        if (pendingRequest != null && pendingRequest.isDialogShowing()) {
            return;
        }
        if (context instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) context;
            pendingRequest = new SettingsPromptDialog(activity, activity.registerActivityResultCallback((result) -> onPermissionResult(result)));
            pendingRequest.showRationale(false, null);
        }
    }

    /**
     * A refresh follows only if permission was actually granted.
     */
    private void onPermissionResult(androidx.activity.result.ActivityResult result) {
        if (DeviceSettings.hasLocationPermissions(context)) {
            refresh(false);
        }
    }

    /**
     * Not cancelable, so the user must choose settings or retry. Any exception from building or
     * showing it is ignored, and then no dialog appears.
     */
    private void showLocationDialog() {
        if (dialog != null && dialog.isShowing()) {
            return;
        }

        MaterialDialog.Builder locationDialogBuilder = new MaterialDialog.Builder(context)
                .content(R.string.dialog_location_content)
                .positiveText(R.string.open_location_settings)
                .onPositive((dialog, which) -> openLocationSettings(dialog, which))
                .negativeText(R.string.cancel)
                .negativeColor(ContextCompat.getColor(context, R.color.colorPrimary))
                .onNegative((dialog, which) -> retryLocation(dialog, which))
                .cancelable(false);

        try {
            dialog = locationDialogBuilder
                    .build();
            dialog.show();
        } catch (Exception ignore) {
        }
    }

    /**
     * No is given no handler, so the prompt stays enabled and the launch counter keeps running.
     */
    private void showRatingDialog() {
        MaterialDialog.Builder ratingDialogBuilder = new MaterialDialog.Builder(context)
                .title(R.string.do_you_love_our_app)
                .content(R.string.if_you_enjoy_using_our_app)
                .negativeText(R.string.no)
                .negativeColor(ContextCompat.getColor(context, R.color.colorPrimary))
                .neutralText(R.string.ask_me_later)
                .neutralColor(ContextCompat.getColor(context, R.color.colorPrimary))
                .onNeutral((dialog, which) -> disableRatingPrompt(dialog, which))
                .positiveText(R.string.yes)
                .onPositive((dialog, which) -> goPremium(dialog, which));
        try {
            MaterialDialog dialog = ratingDialogBuilder
                    .build();
            dialog.show();
        } catch (Exception ignore) {
        }
    }

    /**
     * The header is added only when the alert's weather entity maps to a stored address. It is
     * built from the alert and weather_at strings, the address name, a colon and a newline, then
     * followed by the description and URI. Linkify makes web URLs in the text clickable.
     */
    private void showWeatherAlert(Context context, Alert alert) {
        if (alert == null || context == null) {
            return;
        }

        long weatherEntityId = alert.getWeatherEntityId();
        WeatherDataStore database = AnalyticsManager.getInstance().getDataStore();
        Address address = database.findAddressByWeatherEntity(weatherEntityId);
        String addressName;

        if (address == null) {
            addressName = "";
        } else {
            addressName = context.getString(R.string.alert);
            addressName += " ";
            addressName += context.getString(R.string.weather_at);
            addressName += " ";
            addressName += address.getAddressName();
            addressName += ":\n";
        }

        SpannableString spannable = new SpannableString(addressName + alert.getDescription() + "\n" + alert.getUri());

        Linkify.addLinks(spannable, Linkify.WEB_URLS);

        MaterialDialog dialog;

        try {
            dialog = new MaterialDialog.Builder(context)
                    .title(alert.getTitle())
                    .content(spannable)
                    .cancelable(false)
                    .canceledOnTouchOutside(false)
                    .positiveText(R.string.open_later)
                    .onPositive((dialog1, which) -> promptRatingAgain(dialog1, which))
                    .build();
            dialog.show();
            // Recorded only after show succeeds, so handleAlert compares against what is actually
            // on screen.
            alertDialog = dialog;
            shownAlert = alert;
        } catch (Exception ignore) {
        }
    }

    /**
     * An alert extra takes priority; only intents without one count as a launch for the upgrade
     * prompt.
     */
    public void handleIntent(Intent intent) {
        if (intent.hasExtra("ALERT")) {
            Alert alert = intent.getParcelableExtra("ALERT");
            showWeatherAlert(context, alert);
        } else {
            countLaunchAndMaybePrompt();
        }
    }

    /**
     * The delayed call after the startup flow: the intent's alert is shown unless that alert's
     * dialog is still on screen.
     */
    public void handleAlert(Intent intent) {
        Alert alert = intent.getParcelableExtra("ALERT");
        // An alert counts as already showing when the dialog is visible and title, time and
        // weather entity id all match. A null alert gives false, and showWeatherAlert then returns
        // immediately.
        boolean showing = alertDialog != null && alertDialog.isShowing() && alert != null
                && TextUtils.equals(alert.getTitle(), shownAlert.getTitle()) && alert.getTime() == shownAlert.getTime()
                && Objects.equals(alert.getWeatherEntityId(), shownAlert.getWeatherEntityId());
        if (!showing) {
            showWeatherAlert(context, alert);
        }
    }

    /**
     * Non-forced refresh, so it is skipped while detection is already running.
     */
    public void refresh(boolean showLoading) {
        refreshWeather(showLoading, false);
    }

    /**
     * forceRefresh bypasses only the in-progress guard. When permission is granted, showLoading is
     * true and high-accuracy mode is off, the location dialog replaces detection. With showLoading
     * false, detection proceeds regardless of location mode.
     */
    public void refreshWeather(boolean showLoading, boolean forceRefresh) {
        if (locator == null || (!forceRefresh && locator.isDetectingNow())) {
            return;
        }
        if (!AppPreferences.isCurrentLocationEnabled(context)) {
            return;
        }
        if (getView() != null && showLoading) {
            getView().showLoading(context.getString(R.string.detecting_location));
        }
        if (DeviceSettings.hasLocationPermissions(context) && showLoading && !isLocationModeEnabled()) {
            showLocationDialog();
            return;
        }
        locator.detectCurrentLocation(context);
    }

    private SettingsPromptDialog pendingRequest;

    /**
     * Used to open the address named in an intent once the active list has loaded.
     */
    public void loadAddressesFor(Intent intent) {
        Disposable disposable = Single.create(this::loadCurrentAddress)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((locations) -> applyAddressList(intent, (List) locations), (throwable) -> logAddressError(throwable));
        lifecycleHelper.add(disposable);
    }

    /**
     * If the setting is missing, locationMode stays OFF and the result is false.
     */
    public boolean isLocationModeEnabled() {
        int locationMode = Settings.Secure.LOCATION_MODE_OFF;
        try {
            locationMode = Settings.Secure.getInt(
                    context.getContentResolver(),
                    Settings.Secure.LOCATION_MODE);

        } catch (Settings.SettingNotFoundException e) {
            Logger2.logException(e);
        }

        // Only high-accuracy mode counts as enabled
        return locationMode != Settings.Secure.LOCATION_MODE_OFF && locationMode == Settings.Secure.LOCATION_MODE_HIGH_ACCURACY;

    }

    /**
     * The addressId argument is not used; the current address is read again from the store to load
     * its country's cities. Loading is hidden at once, without waiting for that read.
     */
    @Override
    public void onAddressFound(long addressId) {
        if (repository != null) {
            Disposable disposable = Single.create(this::loadSavedAddresses)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((address) -> saveCountry((com.studio.weathersdk.models.Address) address), (throwable) -> logLocationError((Throwable)throwable));
            lifecycleHelper.add(disposable);
        }
        if (getView() != null) {
            getView().hideLoading();
        }
    }

    /**
     * The exception message is toasted only when non-empty. Addresses are then reloaded so the
     * view can fall back to its empty state.
     */
    @Override
    public void onError2(Exception e) {
        if (getView() != null) {
            getView().hideLoading();
        }
        if (!TextUtils.isEmpty(e.getMessage())) {
            DateFormatUtils.showToast(context, e.getMessage());
        }

        Disposable disposable = Single.create((emitter) -> loadCurrentAddressAgain(emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe( locations -> onAddressesLoaded((List) locations), (throwable) -> logAddressListError((Throwable)throwable));
        lifecycleHelper.add(disposable);
    }

    // Receive event from EventBus
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AddressSelectedEvent event) {
        // A list-changed event opens address 0 only while no addresses are cached.
        if (event.type == EventType.ADDRESS_LIST_CHANGED) {
            if (WeatherUtils.isEmptyList(addresses) && getView() != null) {
                getView().openAddress(0);
            }
        }
    }

    /**
     * Unregistering the receiver assumes attachView registered it earlier.
     */
    @Override
    public void detachView() {
        super.detachView();
        EventBus.getDefault().unregister(this);
        context.unregisterReceiver(connectivityReceiver);

    }

    /**
     * Without permission, the permission prompt is requested. With location mode off, the settings
     * dialog is shown. Otherwise the detecting flag is cleared and a refresh with loading starts.
     */
    public void onLocationButtonClicked() {
        if (DeviceSettings.hasLocationPermissions(context)) {
            if (!isLocationModeEnabled()) {
                showLocationDialog();
            } else {
                if (locator != null) {
                    locator.setDetectingFlag(false);
                }
                refresh(true);
            }
        } else {
            requestLocationPermission();
        }
    }

    /**
     * Acts only while the permission prompt is showing. Clearing pendingRequest lets a later
     * request build a new one, then a quiet refresh runs.
     */
    void dismissLocationRequest() {
        if (pendingRequest != null && pendingRequest.isDialogShowing()) {
            pendingRequest.dismissDialog();
            pendingRequest = null;
            refresh(false);
        }
    }
}
