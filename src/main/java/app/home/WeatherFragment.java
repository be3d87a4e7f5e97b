/*
 * Shows the weather for one saved address. onCreateView builds a WeatherDetailsPresenter from the
 * address id in the arguments, and the presenter calls back through the WeatherFragmentView
 * methods, chiefly showAddress. showAddress fills the header, binds the current conditions, builds
 * the daily chart map on an io thread and passes the address to HomeSubViewManager. Detail screens
 * are added to the child fragment manager over body_placeholder, and the activity drawer stays
 * locked while any of them is open. Warnings that arrive before markReady are held and replayed
 * after it. onDestroyView nulls the binding, so methods that touch views return early when it is
 * null.
 */
package app.home;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;

import com.blankj.utilcode.util.FragmentUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.studio.weather.forecast.R;
import com.studio.weather.forecast.ui.dialogs.forecast_info.ForecastInfoDialog;
import com.studio.weather.forecast.ui.dialogs.forecast_info.ForecastType;
import com.studio.weather.forecast.ui.dialogs.forecast_info.TimedValue;
import com.studio.weather.forecast.ui.home.views.CurrentWeatherView;
import com.studio.weather.forecast.ui.home.views.WeatherWarningView;
import com.studio.weather.forecast.ui.main.MainActivity;
import com.studio.weathersdk.models.Address;
import com.studio.weathersdk.models.weather.DataDay;
import com.studio.weathersdk.models.weather.WeatherEntity;
import com.weather.airquality.models.aqi.AqiAllData;

import kotlin.Unit;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import config.AppConfig;

import warning.WarningMessage;
import warning.WarningType;

import utils.DateFormatUtils;
import utils.Logger2;

import data.AnalyticsManager;

import static thememanager.ThemeManager.LocationStore;

import io.reactivex.rxjava3.disposables.Disposable;

import app.common.DeviceSettings;
import app.common.ForecastHelper;
import app.common.WeatherResources;

import app.base.BaseFragment;
import app.dialog.SettingsPromptDialog;
import app.forecast.hourly.HourlyFragment;
import app.moonphase.MoonPhaseCalendarFragment;
import app.ui.binding.WeatherThemeBinding;
import app.weather.ui.AirQualityView;
import app.weather.ui.DailyWeatherFragment;
import app.weather.ui.HourlyForecastFragment;
import app.weather.ui.RadarFragment;
import forecast.DailyForecastFragment;
import weather.radar.ui.RadarDetailFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;

public class WeatherFragment extends BaseFragment implements WeatherFragmentView {

    private WeatherThemeBinding binding;
    private Context context;
    private WeatherDetailsPresenter presenter;
    private Address address;
    /**
     * Copied from the weather entity's getOffsetMillis in showAddress, then passed to the hourly
     * screen, the AQI view and the forecast info dialog; it keeps its old value when the new
     * address has no weather.
     */
    private int offset = 0;
    /**
     * Holds the SettingsPromptDialog shown by startChartTask; cancelChartTask dismisses it and
     * sets the field back to null.
     */
    private SettingsPromptDialog chartTask;
    private MaterialDialog warningDialog;
    /**
     * True means ready, not waiting: markReady sets it, and until then showPendingItem only stores
     * its item.
     */
    private boolean awaitingInit = false;
    private ForecastInfoDialog infoDialog;
    private HomeSubViewManager contentHolder;
    private AqiAllData aqiData;
    /**
     * Main-looper handler for the posted progress callbacks; onDestroyView removes everything
     * queued on it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Chart values by ForecastType for the shown address; applyDailyChartData fills it,
     * showAddress clears it on an address change, and ForecastInfoDialog reads it.
     */
    private final HashMap<ForecastType, ArrayList<TimedValue>> dailyChartData = new HashMap<>();
    /**
     * Read once when the fragment is constructed; onScrollChanged treats a view whose top is above
     * this y as on screen.
     */
    private final int screenHeight = ScreenUtils.getScreenHeight();
    /**
     * Most recent warning received before the fragment was ready; a newer one replaces it, and
     * showPendingItem clears it once handled.
     */
    private WarningMessage pendingItem;
    /**
     * Kept in a field so onDestroyView can remove the same listener instance that onViewCreated
     * added.
     */
    private final FragmentManager.OnBackStackChangedListener backStackListener = this::updateBackStackState;

    /**
     * Creates a new instance of WeatherFragment with the specified address id.
     *
     * @param addressId The id of the address
     * @return A new instance of WeatherFragment
     */
    public static WeatherFragment newInstance(long addressId) {
        Bundle args = new Bundle();
        // An id of 0 is not stored, and onCreateView reads a missing key back as 0L, so either way
        // the presenter gets 0.
        if (addressId != 0) args.putLong("ADDRESS_ID", addressId);
        WeatherFragment fragment = new WeatherFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Opens the daily forecast screen.
     */
    @Override
    public void openDailyForecast() {
        if (address == null) return;
        // Adds the screen on top of the home content and pushes it onto the child back stack,
        // which fires updateBackStackState and locks the drawer.
        FragmentUtils.add(
                getChildFragmentManager(),
                DailyForecastFragment.newInstance(address.getId()),
                R.id.body_placeholder,
                true,
                R.anim.fade_in,
                R.anim.fade_out
        );
    }

    // Marks the fragment as ready and shows a pending warning, if any
    public void markReady() {
        // If a warning arrived early, it is replayed now, since showPendingItem no longer defers
        // it.
        awaitingInit = true;

        if (pendingItem != null) {
            showPendingItem(pendingItem);
        }
    }

    public void onChartSelected(long addressId, WarningType type) {
        // Only records the address and type with the presenter; nothing on screen changes here.
        if (presenter != null) presenter.setPendingWarning(addressId, type);
    }

    public void hideProgressLater() {
        // Posting moves hideProgress onto the main thread and runs it after the current message;
        // hideProgress still checks that the binding exists.
        handler.post(this::hideProgress);
    }

    /**
     * Opens the hourly forecast screen.
     */
    @Override
    public void openHourlyForecast() {
        if (address == null) return;
        FragmentUtils.add(
                getChildFragmentManager(),
                HourlyFragment.newInstance(address.getId()),
                R.id.body_placeholder,
                true,
                R.anim.fade_in,
                R.anim.fade_out
        );
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for strings, dialogs and the presenter. It is null if the fragment is not attached.
        context = getContext();
    }

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        binding = WeatherThemeBinding.inflate(inflater, container, false);
        // The manager owns the sub views inside contentLayout; getCurrentView, getAirQualityView
        // and the other getters go through it.
        contentHolder = new HomeSubViewManager(getBaseActivity2(), this,binding.contentLayout);

        //init ui - start with view hidden
        binding.scrollView.setVisibility(View.GONE);
        // Content, location image and error layout start hidden with the spinner shown;
        // showAddress or showError2 later switches to content or to the error layout.
        binding.topImage.setVisibility(View.GONE);
        binding.innerBinding.getRoot().setVisibility(View.GONE);
        binding.loadingIndicator.show();

        //Address id to open (could be 0)
        long addressId = getArguments() != null && getArguments().containsKey(
                "ADDRESS_ID") ? getArguments().getLong("ADDRESS_ID") : 0L;

        // With id 0 the presenter gets no specific address; loadFocusAddress in onViewCreated
        // starts the load.
        presenter = new WeatherDetailsPresenter(context, addressId);
        presenter.attachView(this);

        // Check if binding is null and return a new FrameLayout if it is
        return binding != null ? binding.getRoot() : new FrameLayout(context);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops any progress show or hide callbacks still queued for the view being destroyed.
        handler.removeCallbacksAndMessages(null);
        if (binding != null) {
            binding.themeBackground.cancelPendingUpdates();
        }
        if (warningDialog != null && warningDialog.isShowing()) {
            warningDialog.dismiss();
        }
        //cleanup view
        getChildFragmentManager().removeOnBackStackChangedListener(backStackListener);
        // Detaches the presenter before binding is nulled.
        presenter.detachView();
        binding = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (binding == null) return;

        //request initial data
        presenter.loadFocusAddress();

        //actions

        binding.refreshLayout.setOnRefreshListener(this::onRefreshRequested);

        //open the menu
        binding.badge.setOnClickListener(this::onHeaderClick);

        binding.titleText.setOnClickListener(this::onLocationClick);

        //request the location or open the search
        binding.topImage.setOnClickListener(this::onSeeAllClick);

        getChildFragmentManager().addOnBackStackChangedListener(backStackListener);

    }

    /**
     * Opens the moon phase calendar for the given address and index.
     *
     * @param addressId The ID of the address.
     * @param day       The index passed to the calendar.
     */
    @Override
    public void onSelected(long addressId, int day) {
        // The guard checks the shown address, but the calendar opens for the addressId passed in.
        if (address == null || address.getId() == null) return;
        FragmentUtils.add(
                getChildFragmentManager(),
                MoonPhaseCalendarFragment.newInstance(addressId, day),
                R.id.body_placeholder,
                true,
                R.anim.fade_in,
                R.anim.fade_out
        );
    }

    /**
     * Opens the detailed forecast screen.
     */
    @Override
    public void onDismiss() {
        if (address == null) return;
        // Opens the same daily forecast screen as openDailyForecast.
        FragmentUtils.add(
                getChildFragmentManager(),
                DailyForecastFragment.newInstance(address.getId()),
                R.id.body_placeholder,
                true,
                R.anim.fade_in,
                R.anim.fade_out
        );
    }

    //Refresh the weather data of the current address
    private void onRefreshRequested() {
        //check the network connection
        if (!NetworkUtils.isConnected()) {
            // No fetch will follow, so the pull-to-refresh spinner is stopped here before the
            // error shows.
            binding.refreshLayout.setRefreshing(false);
            showError(context.getString(R.string.no_data_show_error));
            return;
        }

        //refresh the current address
        if (address != null) {
            // showAddress hides the refresh spinner when the presenter delivers the new data.
            presenter.fetchWeatherData(address);
        }
    }

    private void onHeaderClick(View view) {
        openMainMenu();
    }

    private void onLocationClick(View view) {
        openMainMenu();
    }

    private void onSeeAllClick(View view) {
        requestLocationOrSearch();
    }

    private void updateBackStackState() {
        if (getActivity() instanceof MainActivity) {
            // With no child screen left, the activity may show its consent form. The drawer stays
            // locked while any child screen is open: push hourly gives count 1 and locks it, pop
            // gives 0 and unlocks it.
            if (getChildFragmentManager().getBackStackEntryCount() == 0) {
                ((MainActivity) getActivity()).maybeShowConsentForm();
            }
            ((MainActivity) getActivity()).setDrawerLocked(getChildFragmentManager().getBackStackEntryCount() > 0);
        }
    }

    /**
     * Shows the given address on screen.
     *
     * @param address the address to show on screen
     */
    @Override
    public void showAddress(final Address address) {
        // A null address and a destroyed view are both handled the same way, by showNoAddress in
        // MainActivity.
        if (address == null || binding == null) {
            if (context instanceof MainActivity) {
                ((MainActivity) context).showNoAddress();
            }
            return;
        }
        Logger2.error("showAddress: " + address.getId());
        // True on the first call or when the id changes. A refresh of the same address keeps the
        // scroll position and the cached chart data until loadDailyChart replaces them.
        boolean diffAddress = this.address == null || !this.address.getId().equals(address.getId());
        this.address = address;
        if (address.isCurrentAddress()) {
            binding.topImage.setImageResource(R.drawable.current_location_selection);
        } else {
            binding.topImage.setImageResource(R.drawable.location_pd);
        }
        binding.topImage.setVisibility(View.VISIBLE);
        CurrentWeatherView currentView = contentHolder != null ? contentHolder.getCurrentView() : null;
        // Tells the current weather card which address it now shows.
        if (currentView != null) currentView.setAddressId(address.getId());
        if (diffAddress) {
            // Chart data from the previous address must not reach the info dialog, and the new
            // address starts scrolled to the top.
            dailyChartData.clear();

            binding.scrollView.scrollTo(0, 0);
        }
        // Set on every call so a recreated view gets it. It drives the lazy loading in onScrollChanged.
        binding.scrollView.setOnScrollChangeListener(this::onScrollChanged);

        //set header for address
        binding.titleText.setText(this.address.getAddressName());
        binding.titleText.setSelected(true);

        Logger2.debug(this.address.getAddressName());
        // Without current conditions, showNoData hides the content and keeps the spinner; the rest
        // of the binding is skipped.
        if (address.getWeatherEntity() == null || address.getWeatherEntity().getCurrently() == null) {
            showNoData();
            return;
        }
        // Read only after the check above, so offset keeps its old value when there is no weather.
        offset = address.getWeatherEntity().getOffsetMillis();
        binding.innerBinding.getRoot().setVisibility(View.GONE);
        binding.scrollView.setVisibility(View.VISIBLE);
        if (binding.refreshLayout.isRefreshing())
            binding.refreshLayout.setRefreshing(false);

        //Set the main weather info
        bindCurrentWeather();

        // Rebuilt on every showAddress; the result is applied only if this address is still shown
        // when it arrives.
        loadDailyChart(address.getId());

        //AQI data
        if (AppConfig.getInstance().isAqiDisabled()) {
            // With AQI turned off, the cache is cleared, so bindAqi refreshes the view instead of
            // binding stale data.
            aqiData = null;
        }

        if (contentHolder != null) {
            // Passed on last, after the header, scroll state and chart load are set up.
            contentHolder.updateAddress(address);
        }

    }

    void requestLocationOrSearch() {
        if (presenter != null) presenter.requestLocationOrSearch();
    }

    public void cancelChartTask() {
        // Acts only while the prompt is showing; it dismisses it and asks the presenter for a new
        // location.
        if (chartTask != null && chartTask.isDialogShowing()) {
            chartTask.dismissDialog();
            chartTask = null;
            if (presenter != null) presenter.requestLocationUpdate();
        }
    }

    @Override
    public void showLocationDialog() {
        // Check if warningDialog is not null and is currently showing
        if (warningDialog != null && warningDialog.isShowing()) {
            // At most one location dialog is shown at a time.
            return;
        }
        //Build dialogs
        final MaterialDialog.Builder builder = new MaterialDialog.Builder(context)
                .title(R.string.location_dialog_title)
                .content(R.string.location_dialog_content)
                .negativeText(R.string.grant_button).negativeColor(ContextCompat.getColor(context, R.color.colorTextPrimary))
                .onNegative(this::openAppSettings)
                .positiveText(R.string.close)
                .onPositive(WeatherFragment::onDialogAction);
        // Any exception from build or show is ignored, and no dialog appears.
        try {
            //show the dialog
            warningDialog = builder.build();
            warningDialog.show();
        } catch (Exception ignored) {
        }
    }

    void openMainMenu() {
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).openMenuDrawer();
        }
    }

    private void loadDailyChart( long id) {
        // Builds the chart map on the io scheduler and applies it on the main thread; errors go to
        // logError. The disposable is added to the inherited lifecycleHelper.
        Disposable disposable = Single.<HashMap<ForecastType, ArrayList<TimedValue>>>create(callback -> fetchDailyChartData(id, callback))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(chartData -> applyDailyChartData(id, chartData), WeatherFragment::logError);
        lifecycleHelper.add(disposable);
    }

    private void fetchDailyChartData(long id, SingleEmitter callback) {
        // Runs on the io thread. Single.create routes any exception thrown here to onError, and so
        // to logError.
        WeatherEntity entity = AnalyticsManager.getInstance()
                .getDataStore()
                .findWeatherForAddress(id);
        HashMap<ForecastType, ArrayList<TimedValue>> chartData = new HashMap<>();

        // Collect and process daily data
        List<DataDay> dailyData = entity.getDaily().getData();
        // An empty daily list gives an empty map, which still replaces the cache in
        // applyDailyChartData.
        if (!DateFormatUtils.isEmpty(dailyData)) {
            chartData.putAll(ForecastHelper.buildForecastInfoMap(context, dailyData, entity.getOffsetMillis()));
        }

        // The result is sent back on the main thread to applyDailyChartData.
        callback.onSuccess(chartData);
    }

    private void applyDailyChartData(long id, HashMap<ForecastType, ArrayList<TimedValue>> chartData) {
        // Drops results for an address that is no longer shown: a load for id 5 that finishes
        // after a switch to id 7 is ignored.
        if (address == null || address.getId() != id) return;
        dailyChartData.clear();
        dailyChartData.putAll(chartData);
        Logger2.debug("\ngenerateDailyChartData for address: " + (address != null ? address.getAddressName() : "") + "\nchartData: " + chartData.size());

        // An open info dialog is updated in place with the new data and offset.
        if (infoDialog != null && infoDialog.isDialogShowing()) {
            infoDialog.updateData(dailyChartData, offset);
        }
    }

    private static void logError(Throwable e) {
        Logger2.error(e.getMessage());
    }

    @Override
    public void openHourlyForDay(final DataDay day, final int dayIndex) {
        if (address == null || day == null) return;
        // Opens the hourly screen at the chosen day's time, using the current offset.
        FragmentUtils.add(
                getChildFragmentManager(),
                HourlyFragment.newInstanceAtTime(address.getId(), day.getTime(), offset),
                R.id.body_placeholder,
                true,
                R.anim.fade_in,
                R.anim.fade_out
        );
    }

    /**
     * Scrolls to and highlights the view for the given warning, or keeps it until the fragment is ready.
     */
    public void showPendingItem(final WarningMessage item) {
        WarningType type = item.getType();
        // Deferred until markReady has run and the content manager exists; a later call replaces
        // the stored item.
        if (!awaitingInit || contentHolder == null) {
            //We will wait for init to complete
            pendingItem = item;
            return;
        }
        // Cleared before routing, so an item whose target view is missing is dropped, not retried.
        pendingItem = null;
        if (type == WarningType.AQI_INDEX) {
            AirQualityView aqiView = contentHolder.getAirQualityView();
            if (aqiView != null) {
                scrollToView(aqiView);
                aqiView.openAirInfoDetail();
            }
        } else if (type == WarningType.RAIN_PROBABILITY) {
            HourlyForecastFragment hourlyView = contentHolder.getHourlyView();
            if (hourlyView != null) {
                // Scrolls to the more button when the hourly view has one, then moves the list to
                // the warning's time.
                if (hourlyView.getMoreBtn() != null) {
                    scrollToView(hourlyView.getMoreBtn());
                } else {
                    scrollToView(hourlyView);
                }
                hourlyView.scrollToTime(item.getTime());
            }
        } else {
            // Every other warning type highlights the matching card on the current weather view.
            CurrentWeatherView currentView = contentHolder.getCurrentView();
            if (currentView != null) {
                scrollToView(currentView);
                currentView.highlightCard(type);
            }
        }
    }

    @Override
    public void showError2(String message) {
        if (binding == null) return;
        // Stops both spinners and swaps the weather content for the error layout.
        if (binding.refreshLayout.isRefreshing())
            binding.refreshLayout.setRefreshing(false);
        binding.loadingIndicator.hide();

        //hide the weather content
        binding.scrollView.setVisibility(View.GONE);
        binding.innerBinding.getRoot().setVisibility(View.VISIBLE);
    }

    private void hideProgress() {
        if (binding == null) return;
        binding.loadingIndicator.hide();
    }

    private void showProgress() {
        if (binding == null) return;
        // Made visible before show, since it may have been hidden by setVisibility elsewhere.
        binding.loadingIndicator.setVisibility(View.VISIBLE);
        binding.loadingIndicator.show();
    }

    private void showNoData() {
        if (binding == null) return;
        // Unlike showError2, the error layout stays hidden and the spinner keeps running.
        binding.scrollView.setVisibility(View.GONE);
        binding.innerBinding.getRoot().setVisibility(View.GONE);
        binding.loadingIndicator.show();
        if (binding.refreshLayout.isRefreshing())
            binding.refreshLayout.setRefreshing(false);
    }

    public void scrollToTop() {
        if (binding == null) return;
        binding.scrollView.scrollTo(0, 0);
    }

    public void scrollToView(View view) {
        if (view == null || binding == null) return;
        // Runs 200 ms later on the view's queue, so focusChildView checks the binding again.
        view.postDelayed(() -> focusChildView(view), 200);
    }

    private void focusChildView(View view) {
        if (binding == null) return;
        // NestedScrollView scrolls so the focused child comes into view.
        binding.scrollView.requestChildFocus(view, view);
    }

    public void bindCurrentWeather() {
        if (address == null || binding == null)
            return;
        WeatherEntity weatherEntity = address.getWeatherEntity();
        if (weatherEntity == null || weatherEntity.getCurrently() == null) return;

        // Get data for the current hour
        int hour = WeatherResources.getCurrentHour(weatherEntity);

        // Bind data to weatherView
        binding.themeBackground.setWeatherStatusFromKey(weatherEntity.getCurrently().getIcon(), hour >= 6 && hour < 18 ? 1 : 0);

        // The icon shows only when the current store entry has id 1.
        if (LocationStore.getCurrent().getId() == 1) {
            binding.icon.setVisibility(View.VISIBLE);
        } else {
            binding.icon.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the settings prompt dialog if not already showing.
     */
    @Override
    public void startChartTask() {
        // Only one prompt at a time. The registered activity result callback asks for a location
        // update when the user comes back from the launched activity.
        if (chartTask != null && chartTask.isDialogShowing()) return;
        chartTask = new SettingsPromptDialog(getBaseActivity2(), getBaseActivity2().registerActivityResultCallback(new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                if (presenter != null) {
                    presenter.requestLocationUpdate();
                }
            }
        }));
        // reloadData also requests a location update.
        chartTask.showRationale(true, this::reloadData);
    }

    private static void onDialogAction(final MaterialDialog dialog, final DialogAction which) {
    }

    private void openAppSettings(final MaterialDialog dialog, final DialogAction which) {
        // Requests the location permissions rather than opening a settings page.
        DeviceSettings.requestLocationPermissions(getActivity());
    }

    /**
     * Binds the cached AQI data to the air quality view, or refreshes the view
     * when the cached data belongs to another address.
     */
    public void bindAqi() {
        if (contentHolder == null) return;
        AirQualityView aqiView = contentHolder.getAirQualityView();
        if (aqiView == null) return;
        // The offset is set before the data binds.
        aqiView.setOffset(offset);
        // Cached data is used only if it belongs to the shown address: cached data for id 3 while
        // id 4 is shown leads to refresh.
        if (aqiData != null && address != null && aqiData.addressId == address.getId()) {
            aqiView.setData(aqiData);
        } else {
            aqiView.refresh();
        }
    }

    @Override
    public void openPremiumScreen() {
        // Does nothing for premium users or when no address is shown.
        if (address == null || AppConfig.getInstance().isPremium()) {
            return;
        }
        // Added to the activity's fragment manager over content_view, so it is outside the child
        // back stack and does not affect the drawer lock.
        FragmentUtils.add(
                getBaseActivity2().getSupportFragmentManager(),
                RadarDetailFragment.newInstance(address.getId()),
                R.id.content_view,
                true,
                R.anim.fade_in,
                R.anim.fade_out
        );
    }

    @Override
    public void setAqiData(AqiAllData data) {
        // The data is ignored if the content manager does not exist yet.
        if (contentHolder == null) return;
        this.aqiData = data;
        bindAqi();
        AirQualityView aqiView = contentHolder.getAirQualityView();
        // With null data, bindAqi starts a refresh and the view also shows a retry error that
        // calls refreshAqi.
        if (data == null && aqiView != null) {
            aqiView.showRetryError(this::refreshAqi);
        }
    }

    public void refreshAddress(long addressId) {
        if (presenter != null) presenter.selectAddress(addressId);
    }

    /**
     * Returns kotlin Unit so it fits a Kotlin function parameter; null is returned in its place.
     */
    private Unit refreshAqi() {
        if (address == null) return null;
        presenter.loadAqiIfShown(address.getId());
        return null;
    }

    private void onScrollChanged(final NestedScrollView v, final int scrollX, final int scrollY, final int oldScrollX, final int oldScrollY) {
        //load daily forecast chart if visible
        if (contentHolder != null && contentHolder.getSunMoonVisible()) {
            DailyWeatherFragment sunMoonView = contentHolder.getSunMoonView();
            if (sunMoonView != null && sunMoonView.isIdle()) {
                int[] location = new int[]{0, 0};
                sunMoonView.getLocationOnScreen(location);
                if (location[1] < screenHeight) {
                    // The isIdle check stops repeated scroll events from starting the step again.
                    sunMoonView.scheduleStep(0);
                }
            }
        }
        // The radar loads the same way, but only while isLoading is true.
        if (contentHolder != null && contentHolder.getRadarVisible()) {
            RadarFragment radarView = contentHolder.getRadarView();
            if (radarView != null && radarView.isLoading()) {

                int[] location = new int[]{0, 0};
                radarView.getLocationOnScreen(location);
                if (location[1] < screenHeight) {
                    //show the radar
                    radarView.loadRadar();
                }
            }
        }
    }

    /**
     * Kotlin callback for the settings prompt; it asks the presenter for a new location.
     */
    private Unit reloadData() {
        if (presenter != null) presenter.requestLocationUpdate();
        return null;
    }


    @Override
    public void closeContent() {
        if (contentHolder == null) return;
        // Asks the content manager to rebuild its sub views.
        contentHolder.refillSubViews();
    }


    @Override
    public void showWarnings(List<WarningMessage> messages) {
        // Needs the current weather view and a shown address; taps on warnings go to
        // warningListener.
        if (contentHolder == null) return;
        CurrentWeatherView currentView = contentHolder.getCurrentView();
        if (currentView == null) return;
        if (address != null) currentView.setWarnings(address.getId(), messages, warningListener);
    }

    private final WeatherWarningView.WarningListener warningListener = new WeatherWarningView.WarningListener() {
        @Override
        public void onEmpty() {
            //open daily forecast view
            openDailyForecast();
        }

        @Override
        public void onWarningSelected(List<WarningMessage> list, int position) {
            // The position is checked against the list before the activity's warning dialog opens.
            if (getContext() instanceof MainActivity && address != null && position >= 0 && position < list.size()) {
                ((MainActivity) getContext()).showWarningDialog(address.getId(), list, list.get(position));
            }
        }

        @Override
        public void onNoMore() {
            //open premium screen
            openPremiumScreen();
        }
    };

    public void showProgressLater() {
        handler.post(WeatherFragment.this::showProgress);
    }

    public void applyWarnings() {
        // Pulls the presenter's current warning list and shows it again.
        if (presenter != null) showWarnings(presenter.getWarningList());
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // A failure while stopping the refresh spinner is logged, not thrown.
        try {
            if (binding != null && binding.refreshLayout.isRefreshing())
                binding.refreshLayout.setRefreshing(false);
        } catch (Exception e) {
            Logger2.logException(e);
        }
    }

    @Override
    public void showWarnings(ForecastType... warnings) {
        // Only one info dialog at a time. It starts with the current chart cache, and
        // applyDailyChartData updates it when new data arrives.
        if (infoDialog != null && infoDialog.isDialogShowing()) return;
        if (getActivity() != null) {
            infoDialog = new ForecastInfoDialog(getActivity(), warnings, offset, dailyChartData);
            infoDialog.showDialog();
        }
    }
}
