/*
 * Drives the weather details screen for one focused address: an IO thread resolves the address
 * (the first active one when addressId is 0), the main thread shows it, and a network weather
 * fetch follows. On fetch success the stored weather is read again, air quality may be requested,
 * and a warning check runs whose results fill warningMessages and the view. RxJava moves each IO
 * step back to the main thread, and every subscription goes into lifecycleHelper. EventBus events
 * for selection, list changes, data changes, warning results and settings changes feed back into
 * the same steps. A type stored by setPendingWarning makes the next check that honours it open a
 * warning dialog for the matching message, then clears it.
 */
package app.home;

import app.base.BasePresenter;

import app.common.DeviceSettings;
import app.common.LocaleHelper;

import data.AnalyticsManager;

import app.events.AddressSelectedEvent;
import app.events.EventType;

import listener.WeatherListener;

import app.location.LocationCallback;
import app.location.LocationDetector;

import app.notification.OngoingNotificationHelper;

import app.settings.AppPreferences;

import app.events.EventMessage;

import utils.DateFormatUtils;
import utils.Logger2;

import warning.WarningMessage;
import warning.WarningResult;
import warning.WarningType;

import app.weather.WeatherDataStore;

import app.weather2.WeatherLoader;

import app.widget.WidgetUpdater;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;

import com.blankj.utilcode.util.NetworkUtils;
import com.studio.weather.forecast.helper.weather_warning.WeatherWarningHelper;
import com.studio.weather.forecast.ui.main.MainActivity;
import com.studio.weather.forecast.ui.search.SearchActivity;
import com.studio.weather.forecast.utils.AppUtils;
import com.studio.weathersdk.models.Address;
import com.studio.weathersdk.models.weather.WeatherEntity;
import com.weather.airquality.AirQualityModules;
import com.weather.airquality.GetAQIDataListener;
import com.weather.airquality.models.aqi.AqiAllData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.ThreadMode;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

/**
 * Loads the focused address, its weather, AQI and warnings. It registers with EventBus.getDefault() in the
 * constructor and unregisters in detachView.
 */
public class WeatherDetailsPresenter extends BasePresenter<WeatherFragmentView> implements LocationCallback {
    /**
     * Brings work back to the main thread: loadWeatherEntity posts its focusAddress swap through
     * it, and the AQI cache callback posts its view update through it.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Update time of the last weather entity that went through a warning check; selectAddress and
     * a threshold change reset it to 0 so the next check is not skipped as already done.
     */
    private long lastUpdated = 0;
    /**
     * Same role as lastUpdated, for the AQI detail's updatedTime.
     */
    private long lastAqiUpdated = 0;
    /**
     * Last stored weather loaded for the focus address; the AQI success path reloads it from
     * focusAddress when it belongs to another address.
     */
    private WeatherEntity currentWeather;
    /**
     * The same list instance is returned by getWarningList, so callers see each later clear and
     * refill.
     */
    private final ArrayList<WarningMessage> warningMessages = new ArrayList<>();
    private final WeatherDataStore addressManager;
    /**
     * Selected address id, where 0 means none chosen yet. loadInitialAddress and
     * loadAddressesAndActive read and rewrite it on IO threads.
     */
    private long addressId;
    /**
     * Address being shown; onAddressUpdated and loadWeatherEntity swap in fresher stored copies
     * when the id still matches.
     */
    private Address focusAddress;
    /**
     * Kept apart from lifecycleHelper so that a newer focus load, or detachView, can cancel an
     * unfinished one.
     */
    private Disposable loadingDisposable;
    private final LocationDetector aqiLoader;
    private final WeatherLoader weatherLoader;
    /**
     * Whether the air-quality section is visible. It stays false until a HomeSubViewManager
     * callback sets it, and while false no AQI request is made.
     */
    private boolean showAqi = false;
    private List<Address> addresses;
    /**
     * Warning type the user asked to open; showWarningDialog consumes it and sets it back to null.
     */
    private WarningType pendingWarningType;
    /**
     * Network weather results. On success, AQI is requested only for the selected address, but
     * stored weather is reloaded and warnings are checked for whichever address succeeded. The
     * ongoing notification is refreshed for that address too.
     */
    private final WeatherListener weatherCallback = new WeatherListener() {
        @Override
        public void onSuccess(String message, long addressId) {
            if (getView() != null) {
                getView().hideLoading();
            }

            if (isSelectedAddressId(addressId)) {
                loadAqiIfShown(addressId);
            }
            loadWeatherAndCheckWarning(addressId, null);
            AppUtils.checkAndRefreshOnGoingNotification(context.getApplicationContext(), addressId);
        }

        @Override
        public void onError(String message, long addressId) {
            if (getView() != null) {
                getView().hideLoading();
                // The error is shown only when no stored weather exists yet, so an address that
                // already has data keeps showing it.
                if (focusAddress != null && focusAddress.getWeatherEntity() == null) {
                    getView().showError2(message);
                }
            }
        }
    };
    /**
     * Air-quality callbacks. Each data or error callback drops results whose address id is not
     * focusAddress's.
     */
    private final GetAQIDataListener aqiListener = new GetAQIDataListener() {
        private void showAqiData(AqiAllData data) {
            if (isViewAttached()) {
                getView().setAqiData(data);
            }
        }

        @Override
        public void onGetAirQualityError(long addressId, Throwable message) {
            Logger2.error("aqi onGetAirQualityError: " + message.getMessage());
            // A failed or offline request falls back to the AQI cache keyed by address id.
            if (focusAddress != null && addressId == focusAddress.getId() && isViewAttached()) {
                loadCachedAqi(focusAddress);
            }
        }

        @Override
        public void onPreShowWithCacheData(AqiAllData data) {
            Logger2.debug("aqi onPreShowWithCacheData: " + data.addressId);
            if (focusAddress != null && data.addressId == focusAddress.getId() && isViewAttached()) {
                // Goes through mainHandler before the view is touched, with the attach check
                // repeated inside showAqiData.
                mainHandler.post(() -> showAqiData(data));
            }
        }

        @Override
        public void onGetAirQualitySuccess(AqiAllData data) {
            Logger2.debug("aqi onGetAirQualitySuccess: " + data.addressId);
            if (focusAddress != null && data.addressId == focusAddress.getId() && isViewAttached()) {
                getView().setAqiData(data);

                // True when the user asked to open the AQI warning; that request is handled here
                // rather than in onWeatherEntityLoaded, which passes false for AQI_INDEX.
                boolean isAqiSelected = pendingWarningType != null && pendingWarningType == WarningType.AQI_INDEX;

                // The AQI can arrive before onWeatherEntityLoaded, or after a focus switch, so a
                // weather entity for another address is replaced with the focus address's own.
                if (currentWeather == null || currentWeather.getAddressId() != focusAddress.getId()) {
                    currentWeather = focusAddress.getWeatherEntity();
                }
                if (currentWeather != null) {
                    checkWeatherWarning(currentWeather, data, isAqiSelected);
                }
            }
        }
    };

    WeatherDetailsPresenter(Context context, long addressId) {
        super(context);
        this.addressId = addressId;
        addressManager = AnalyticsManager.getInstance().getDataStore();
        aqiLoader = new LocationDetector(context.getApplicationContext(), this);
        weatherLoader = new WeatherLoader(context.getApplicationContext(), weatherCallback);

        // The callback only stores the flag; until it runs, loadAqiIfShown does nothing.
        HomeSubViewManager.checkAirQualityVisible(this.context, this::updateShowAqi);

        // The detector's subscriptions are tied to this presenter's lifecycleHelper.
        aqiLoader.setDisposables(lifecycleHelper);
        EventBus.getDefault().register(this);
    }

    private static void logError(Throwable show) {
        Logger2.error(show.getMessage());
    }

    /**
     * For the current-location address it checks permission first, then GPS, and only then starts
     * detection. For any other address it opens search, through MainActivity when that is the
     * context and by starting SearchActivity otherwise.
     */
    void requestLocationOrSearch() {
        if (isViewAttached()) {
            if (focusAddress != null && focusAddress.isCurrentAddress()) {
                if (!DeviceSettings.hasLocationPermissions(context)) {
                    getView().showLocationDialog();
                    return;
                }
                if (!DeviceSettings.isGpsEnabled(context)) {
                    getView().startChartTask();
                    return;
                }

                requestLocationUpdate();
            } else {
                if (context instanceof MainActivity) {
                    ((MainActivity) context).startSearch();
                } else {
                    Intent searchIntent = new Intent(context, SearchActivity.class);
                    context.startActivity(searchIntent);
                }
            }
        }
    }

    /**
     * Reads the active list and validates addressId on an IO thread, then applies both on the main
     * thread in onAddressesLoaded.
     */
    public void reloadAddresses() {
        Disposable disposable = Single.fromCallable(this::loadAddressesAndActive)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onAddressesLoaded, WeatherDetailsPresenter::logAddressesError);
        lifecycleHelper.add(disposable);
    }

    void requestLocationUpdate() {
        if (isViewAttached()) {
            // Detection results come back through onAddressFound or onError2, and both hide this
            // loading indicator.
            getView().showLoading(context.getString(2131886691));
            aqiLoader.detectCurrentLocation(context.getApplicationContext());
        }
    }

    @Override
    public void onAddressFound(long addressId) {
        if (getView() != null) {
            getView().hideLoading();
        }
        // Only hides loading and records the detection in preferences; weather for that location
        // is not loaded from here.
        AppPreferences.markCurrentLocationDetected(context);
    }

    /**
     * Reloads the stored address on an IO thread. When includeCurrentLocation is true,
     * onAddressUpdated also starts a network fetch.
     */
    private void refreshWeatherData(long addressId, boolean includeCurrentLocation) {
        Disposable disposable = Single.fromCallable(() -> loadAddress(addressId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(address -> onAddressUpdated(includeCurrentLocation, address), WeatherDetailsPresenter::logAddressError);
        lifecycleHelper.add(disposable);
    }

    @Override
    public void onError2(Exception show) {
        if (getView() != null) {
            getView().hideLoading();
            DateFormatUtils.showToast(this.context, show.getMessage());
        }
    }

    /**
     * Switching to a different id clears the warnings and both checked timestamps, so the new
     * address gets a full warning check. The same id keeps them, and loadFocusAddress may then
     * return early.
     */
    public void selectAddress(long addressId) {
        if (this.addressId != addressId) {
            lastUpdated = 0;
            lastAqiUpdated = 0;
            warningMessages.clear();
        }
        this.addressId = addressId;
        loadFocusAddress();
    }

    public ArrayList<WarningMessage> getWarningList() {
        return warningMessages;
    }

    /**
     * Does nothing when offline. Results reach weatherCallback, and the loader first gets the
     * context returned by LocaleHelper.applySavedLanguage.
     */
    public void fetchWeatherData(Address address) {
        if (address == null) {
            return;
        }

        if (NetworkUtils.isConnected()) {
            Logger2.error("getWeatherData for address: " + address.getId());
            weatherLoader.setContext(LocaleHelper.applySavedLanguage(context));
            weatherLoader.loadWeather(address.getLatitude(), address.getLongitude(), address.getId());
        }
    }

    /**
     * Skips a positive addressId that is already the focus; addressId 0 always reloads. Any
     * unfinished load is cancelled first, so a slower older load cannot overwrite a newer focus in
     * onAddressLoaded.
     */
    void loadFocusAddress() {
        if (addressId > 0 && focusAddress != null && addressId == focusAddress.getId()) {
            return;
        }

        if (loadingDisposable != null && !loadingDisposable.isDisposed()) {
            loadingDisposable.dispose();
        }

        loadingDisposable = Single.fromCallable(this::loadInitialAddress)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onAddressLoaded, this::onAddressLoadError);
        lifecycleHelper.add(loadingDisposable);
    }

    /**
     * Unregistering stops EventBus delivering events to a detached presenter, and disposing the
     * focus load stops onAddressLoaded from running afterwards.
     */
    @Override
    public void detachView() {
        super.detachView();
        EventBus.getDefault().unregister(this);
        if (null != loadingDisposable && !loadingDisposable.isDisposed()) {
            loadingDisposable.dispose();
        }
    }

    /**
     * Runs on an IO thread and returns the active list plus a flag that is true when no valid
     * selection remains. Example: addressId 7 whose stored address is inactive is reset to 0, so
     * the flag is true and a new focus is chosen.
     */
    private Pair loadAddressesAndActive() {
        List addresses = addressManager.listActiveAddresses();
        if (addressId > 0) {
            Address address = addressManager.loadAddress(addressId);
            if (address == null || !address.isActive()) {
                addressId = 0;
            }
        }
        return new Pair<>(addresses, (addressId == 0));
    }

    private void onAddressesLoaded(Pair addressesAndActive) {
        List list = (List) addressesAndActive.first;
        boolean active = (boolean) addressesAndActive.second;

        if (DateFormatUtils.isEmpty(this.addresses) && AppPreferences.isOngoingNotificationEnabled(context)) {
            OngoingNotificationHelper.startOngoingNotification(context);
        }

        if (isViewAttached()) {
            this.addresses = list;
            // When the flag is true, addressId is 0, so loadFocusAddress never skips and picks the
            // first active address.
            if (active) {
                loadFocusAddress();
            }
        }
    }

    private static void logAddressesError(Throwable show) {
        Logger2.error(show.getMessage());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AddressSelectedEvent event) {
        // Unlike selectAddress, this path keeps warningMessages and the checked timestamps when
        // the id changes.
        if (event.type == EventType.ADDRESS_SELECTED) {
            if (addressId == event.addressId) {
                return;
            }
            addressId = event.addressId;
            loadFocusAddress();
        } else if (event.type == EventType.ADDRESS_LIST_CHANGED) {
            reloadAddresses();
            WidgetUpdater.refreshAllWidgets(context);
        } else if (event.type == EventType.WEATHER_DATA_CHANGED) {
            // Only changes for the selected address are reloaded; refreshWeatherData(…, false)
            // does not start a network fetch.
            if (addressId == event.addressId) {
                refreshWeatherData(addressId, false);
            }
        } else if (event.type == EventType.CURRENT_LOCATION_DATA_CHANGED) {
            // Refreshes only when the current-location address is the focus, and passes true so a
            // network fetch follows.
            if (focusAddress != null && focusAddress.isCurrentAddress()) {
                refreshWeatherData(addressId, true);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWarningResult(WarningResult result) {
        // Warning results for other addresses are ignored; for the selected one the shown list is
        // replaced entirely.
        if (isViewAttached() && isSelectedAddressId(result.getAddressId())) {
            warningMessages.clear();
            warningMessages.addAll(result.getWarnings());
            ((WeatherFragmentView) getView()).showWarnings(result.getWarnings());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageSettingsEvent(EventMessage event) {
        if (isViewAttached()) {
            if (event.type == EventType.WEATHER_WARNING_THRESHOLD_CHANGED) {
                // Both timestamps are reset so the check after the fetch runs again under the new
                // thresholds, even when the weather data itself did not change.
                lastUpdated = 0;
                lastAqiUpdated = 0;
                if (focusAddress != null) {
                    fetchWeatherData(focusAddress);
                }
            } else if (event.type == EventType.HOME_LAYOUT_CHANGED) {
                getView().closeContent();
                // Visibility is re-read after a layout change; updateShowAqiFromSettings only
                // stores the flag.
                HomeSubViewManager.checkAirQualityVisible(this.context, this::updateShowAqiFromSettings);
            }
        }
    }

    /**
     * Callback for HomeSubViewManager.checkAirQualityVisible; it stores the flag and returns null
     * as the Unit result.
     */
    private Unit updateShowAqi(Boolean show) {
        showAqi = show;
        return null;
    }

    /**
     * Runs on an IO thread. With addressId 0 it also fills addresses and picks the first active
     * id. If none exists it returns null, which Single.fromCallable turns into an error, so
     * onAddressLoadError clears the view.
     */
    private Address loadInitialAddress() {
        Logger2.debug("initData with mAddressId: " + addressId);
        if (addressId == 0) {
            addresses = addressManager.listActiveAddresses();
            if (addresses != null && !addresses.isEmpty()) {
                addressId = addresses.get(0).getId();
            }
        }
        if (addressId > 0) {
            Address address = addressManager.loadAddress(addressId);
            // call lazy getter
            if (address.getWeatherEntity() != null) {
                address.getWeatherEntity().getCurrently();
            }
            return address;
        }
        return null;
    }

    /**
     * Runs on the main thread. The network fetch starts only while a view exists.
     */
    private void onAddressLoaded(Address address) {
        focusAddress = address;
        Logger2.debug("Focus Address: " + focusAddress.getAddressName());
        if (getView() != null) {
            getView().showAddress(address);
            fetchWeatherData(address);
        }
    }

    private void onAddressLoadError(Throwable show) {
        if (getView() != null) {
            getView().showAddress(null);
        }
    }

    /**
     * Same as updateShowAqi, used for the HOME_LAYOUT_CHANGED path.
     */
    private Unit updateShowAqiFromSettings(Boolean show) {
        showAqi = show;
        return null;
    }

    /**
     * IO-thread read used by refreshWeatherData.
     */
    private Address loadAddress(long addressId) {
        Address address = addressManager.loadAddress(addressId);
        // call lazy getter
        if (address.getWeatherEntity() != null) {
            address.getWeatherEntity().getCurrently();
        }
        return address;
    }

    private void onAddressUpdated(boolean includeCurrentLocation, Address address) {
        // A reload that finishes after a focus switch is dropped, so it cannot replace the newer
        // focus.
        if (focusAddress != null && Objects.equals(focusAddress.getId(), address.getId())) {
            focusAddress = address;
            if (includeCurrentLocation) {
                fetchWeatherData(focusAddress);
            }
            if (getView() != null) {
                getView().showAddress(address);
            }
        }
    }

    private static void logAddressError(Throwable show) {
        Logger2.error(show.getMessage());
    }

    /**
     * Finds the first message of the pending type. On a match with a MainActivity context, it
     * opens the dialog with the full list and that message. With no match, or a null list,
     * MainActivity's loading indicator is hidden instead. pendingWarningType ends up null in every
     * branch, so each request is served once.
     */
    private void showWarningDialog(List<WarningMessage> list) {
        WarningType warningType = this.pendingWarningType;
        if (warningType != null) {
            if (list != null) {
                Iterator<WarningMessage> iterator = list.iterator();
                while (iterator.hasNext()) {
                    WarningMessage message = iterator.next();
                    if (message.getType() == warningType) {
                        if (context instanceof MainActivity) {
                            Logger2.info("[WeatherWarning] show WeatherWarningDialog from WeatherDetailsPresenter for address: "
                                    + (focusAddress != null ? focusAddress.getAddressName() : ""));
                            ((MainActivity) context).showWarningDialog(addressId, list, message);
                        }
                        pendingWarningType = null;
                        return;
                    }
                }
            }
            // The pending warning type is not among the results
            if (context instanceof MainActivity) {
                ((MainActivity) context).hideLoading();
            }
        }
        pendingWarningType = null;
    }

    /**
     * Entities for another address are dropped. The helper runs only when the entity's update time
     * differs from lastUpdated, when a pending request must be served, or when the AQI detail time
     * differs from lastAqiUpdated. Example: lastUpdated 1000, entity updated 1000,
     * checkPendingWarning false and no AQI skips the check and logs instead.
     */
    private void checkWeatherWarning(WeatherEntity weatherEntity, AqiAllData aqiAllData, boolean checkPendingWarning) {
        if (weatherEntity.getAddressId() != addressId) {
            Logger2.error("\n"
                    + "[WeatherWarning] RETURN check weather warning when Address has been changed: \n"
                    + "weatherEntity addressId = " + weatherEntity.getAddressId() + ", current AddressId = " + addressId);
            return;
        }

        if (lastUpdated != weatherEntity.getUpdated()
                || checkPendingWarning
                || (aqiAllData != null && aqiAllData.getAqiDetail() != null && aqiAllData.getAqiDetail().updatedTime != lastAqiUpdated)) {
            Logger2.info("[WeatherWarning] Start check Weather warning for address: " + (focusAddress != null ? focusAddress.getAddressName() : "") + ", checkPendingWarning = " + checkPendingWarning);
            new WeatherWarningHelper().checkDataForShowWarning(context, weatherEntity, aqiAllData, (Function4<Long, ArrayList<WarningMessage>, Boolean, String, Unit>) new Function4<Long, ArrayList<WarningMessage>, Boolean, String, Unit>() {
                @Override
                public Unit invoke(Long checkedId, ArrayList<WarningMessage> arrayList, Boolean result, String message) {
                    Logger2.info("[WeatherWarning] Result WeatherWarning for address: " + (focusAddress != null ? focusAddress.getAddressName() : "") + "\nwarningMessages: " + arrayList.size());
                    // The result is applied only if the view is attached and the entity's address
                    // is still selected. Timestamps are recorded only then, so a discarded result
                    // lets the next call check again.
                    if (isViewAttached() && isSelectedAddressId(weatherEntity.getAddressId())) {
                        lastUpdated = weatherEntity.getUpdated();
                        if (aqiAllData != null && aqiAllData.getAqiDetail() != null) {
                            lastAqiUpdated = aqiAllData.getAqiDetail().updatedTime;
                        }
                        warningMessages.clear();
                        warningMessages.addAll(arrayList);
                        ((WeatherFragmentView) getView()).showWarnings(arrayList);
                        // The dialog step runs only for checks started with checkPendingWarning
                        // true.
                        if (checkPendingWarning) {
                            showWarningDialog(arrayList);
                        }
                    }
                    return null;
                }
            });
            return;
        }
        Logger2.info("[WeatherWarning] RETURN check weather warning because WeatherEntity at " + DateFormatUtils.formatDate(lastUpdated, "yyyy/MM/dd HH:mm:ss") + " has been checked");
    }

    /**
     * Reads the AQI cache keyed by the location hash, then always runs a pending-mode check. A
     * cache hit passes the AQI along, and a miss checks without it.
     */
    private void getAqiCacheAndCheckWarning(WeatherEntity weatherEntity) {
        Logger2.error("[WeatherWarning] getAQICacheDataAndCheckWarning " + pendingWarningType);
        // The focus address is captured now, so the delayed IO lookup uses the address that was
        // current at the call.
        Address address = focusAddress;
        Disposable disposable = Single.<AqiAllData>create(emitter -> loadAqiCacheByLocation(address, emitter))
                .delay(500L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> onAqiCacheLoaded(weatherEntity, data), e -> onAqiCacheError(weatherEntity, e));
        lifecycleHelper.add(disposable);
    }

    /**
     * Reads the AQI cache keyed by address id; a hit is shown and the weather check re-runs with
     * it.
     */
    private void loadCachedAqi(Address address) {
        Disposable disposable = Single.<AqiAllData>create(emitter -> loadAqiCacheById(address, emitter))
                .delay(500L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCachedAqiLoaded, e -> onCachedAqiError(address, e));
        lifecycleHelper.add(disposable);
    }

    private void requestAqi(Address address, int offsetMillis) {
        // Offline is routed through the listener's error path, which falls back to loadCachedAqi.
        if (!NetworkUtils.isConnected()) {
            aqiListener.onGetAirQualityError(address.getId(), new Throwable("Not network connected!"));
            return;
        }
        Logger2.debug("Start request Air Quality Data");
        AirQualityModules.getInstance()
                .getAQIDetailByLocationId(address.getLatitude(), address.getLongitude(), address.getId().longValue(),
                        offsetMillis, aqiListener);
    }

    /**
     * Reads stored weather on an IO thread, then decides in onWeatherEntityLoaded which warning
     * check to run.
     */
    private void loadWeatherAndCheckWarning(long addressId, AqiAllData aqiAllData) {
        Disposable disposable = Single.<WeatherEntity>create(emitter -> loadWeatherEntity(addressId, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> onWeatherEntityLoaded(addressId, aqiAllData, entity), WeatherDetailsPresenter::logError);
        lifecycleHelper.add(disposable);
    }

    private boolean isSelectedAddressId(long addressId) {
        // False whenever no address is selected (addressId 0 or below), even if the ids are equal.
        return this.addressId > 0 && addressId == this.addressId;
    }

    /**
     * Emits the stored weather only if the address record still exists, and signals an error
     * otherwise.
     */
    private void loadAddressForCache(long addressId, SingleEmitter emitter) {
        if (addressManager.loadAddress(addressId) != null) {
            emitter.onSuccess(addressManager.findWeatherForAddress(addressId));
        } else {
            emitter.onError(new NullPointerException("Address is NULL"));
        }
    }

    private void fetchAqiForWeather(long addressId, WeatherEntity weatherEntity) {
        // Requests AQI only for the focus address while the section is visible, passing the
        // weather entity's offsetMillis.
        if (focusAddress != null && addressId == focusAddress.getId().longValue() && showAqi) {
            requestAqi(focusAddress, weatherEntity.getOffsetMillis());
        }
    }

    private static void logWeatherError(Throwable show) {
        Logger2.error(show.getMessage());
    }

    private static void loadAqiCacheByLocation(Address address, SingleEmitter emitter) {
        if (address != null) {
            // The cache key is the hashCode of the string "latitude longitude", widened from int
            // to long. Example: 10.5 and 20.25 give the key string "10.5 20.25".
            long cacheKey = (address.getLatitude() + " " + address.getLongitude()).hashCode();
            Pair cacheData = AirQualityModules.getInstance().getCacheData(cacheKey);
            AqiAllData cached;
            if (cacheData != null) {
                cached = (AqiAllData) cacheData.first;
            } else {
                cached = null;
            }
            // A cache entry counts only with a non-empty id and an AQI detail. The address id is
            // stamped on it so the focus-id checks downstream pass.
            if (cached != null && !TextUtils.isEmpty(cached.getId()) && cached.getAqiDetail() != null) {
                cached.setAddressId(address.getId());
                emitter.onSuccess(cached);
            } else {
                emitter.onError(new NullPointerException("AqiAllData is NULL"));
            }
        } else {
            emitter.onError(new NullPointerException("AqiAllData is NULL"));
        }
    }

    /**
     * Both the hit and miss handlers pass true, so pendingWarningType is always served or cleared
     * by the resulting check.
     */
    private void onAqiCacheLoaded(WeatherEntity weatherEntity, AqiAllData aqiAllData) {
        if (isViewAttached()) {
            checkWeatherWarning(weatherEntity, aqiAllData, true);
        }
    }

    private void onAqiCacheError(WeatherEntity weatherEntity, Throwable show) {
        Logger2.error(show.getMessage());
        if (isViewAttached()) {
            checkWeatherWarning(weatherEntity, null, true);
        }
    }

    private static void loadAqiCacheById(Address address, SingleEmitter emitter) {
        if (address != null) {
            Pair cacheData = AirQualityModules.getInstance().getCacheData(String.valueOf(address.getId()));
            AqiAllData cached;
            if (cacheData != null) {
                cached = (AqiAllData) cacheData.first;
            } else {
                cached = null;
            }
            // Same validity rule as loadAqiCacheByLocation, but keyed by the address id as a
            // string.
            if (cached != null && !TextUtils.isEmpty(cached.getId()) && cached.getAqiDetail() != null) {
                cached.setAddressId(address.getId());
                emitter.onSuccess(cached);
            } else {
                emitter.onError(new NullPointerException("AqiAllData is NULL"));
            }
        } else {
            emitter.onError(new NullPointerException("AqiAllData is NULL"));
        }
    }

    private void onCachedAqiLoaded(AqiAllData aqiAllData) {
        // Shows the cached AQI, then reloads weather so the warning check sees this AQI.
        if (focusAddress != null && aqiAllData.addressId == focusAddress.getId().longValue() && isViewAttached()) {
            getView().setAqiData(aqiAllData);
            loadWeatherAndCheckWarning(focusAddress.getId(), aqiAllData);
        }
    }

    private void onCachedAqiError(Address address, Throwable show) {
        Logger2.error(show.getMessage());
        // A failed cache read clears the AQI display only if that address is still the focus.
        if (focusAddress != null && Objects.equals(address.getId(), focusAddress.getId()) && getView() != null) {
            getView().setAqiData(null);
        }
    }

    private void loadWeatherEntity(long addressId, SingleEmitter emitter) {
        Address address = addressManager.loadAddress(addressId);
        if (address != null) {
            // Also replaces focusAddress with the stored copy while it is still the focused address.
            mainHandler.post(() -> {
                // The swap only happens if the focus has not moved to another address by the time
                // the post runs.
                if (focusAddress != null && focusAddress.getId() == addressId) {
                    focusAddress = address;
                }
            });
            WeatherEntity weatherEntity = addressManager.findWeatherForAddress(addressId);
            // call lazy getters
            weatherEntity.getCurrently();
            weatherEntity.getDaily().getData();
            weatherEntity.getHourly().getData();
            emitter.onSuccess(weatherEntity);
        } else {
            emitter.onError(new NullPointerException("Address is NULL"));
        }
    }

    /**
     * A non-AQI pending type first fetches cached AQI and checks in pending mode. Otherwise the
     * check runs without the pending flag, because an AQI_INDEX request is served later by
     * aqiListener's success callback.
     */
    private void onWeatherEntityLoaded(long addressId, AqiAllData aqiAllData, WeatherEntity weatherEntity) {
        if (isViewAttached()) {
            if (focusAddress != null && addressId == focusAddress.getId().longValue()) {
                currentWeather = weatherEntity;
                Logger2.error("[WeatherWarning] pendingShowWarningType = " + pendingWarningType + ", addressId: " + addressId);
                if (pendingWarningType != null && pendingWarningType != WarningType.AQI_INDEX) {
                    getAqiCacheAndCheckWarning(weatherEntity);
                } else {
                    checkWeatherWarning(weatherEntity, aqiAllData, false);
                }
            }
        }
    }

    /**
     * Stored weather is loaded first because the AQI request needs its offsetMillis.
     */
    public void loadAqiIfShown(long addressId) {
        if (!showAqi) {
            return;
        }

        Disposable disposableShareData = Single.<WeatherEntity>create(emitter -> loadAddressForCache(addressId, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(weatherEntity -> fetchAqiForWeather(addressId, weatherEntity), WeatherDetailsPresenter::logWeatherError);

        lifecycleHelper.add(disposableShareData);
    }

    /**
     * Ignored unless addressId is the selected one. The fetch's success leads through
     * weatherCallback to onWeatherEntityLoaded, where the pending type is served. Offline,
     * fetchWeatherData does nothing and the type stays pending until a later check uses it.
     */
    public void setPendingWarning(long addressId, WarningType warningType) {
        Logger2.error("[WeatherWarning] fetchDataForShowWarning " + warningType);

        if (addressId == this.addressId) {
            pendingWarningType = warningType;
            if (focusAddress != null) {
                fetchWeatherData(focusAddress);
            }
        }
    }
}
