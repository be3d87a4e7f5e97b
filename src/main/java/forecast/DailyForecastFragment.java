/*
 * Screen that shows a daily forecast list, a horizontal strip of days and a floating panel over
 * the list. onCreateView builds the binding and a presenter, and onViewCreated wires both adapters
 * and asks the presenter to load data. The presenter answers through showWeather, which refills
 * the days list the adapter shares (ad placeholder first), updates the strip, schedules the ad
 * data update and loads the background. Picking a day in the strip calls onTimeSelected, which
 * scrolls the list to that row. A scroll listener hides the floating panel while the ad row still
 * reaches below it, and otherwise shows it and pads the list by its height. onDestroyView detaches
 * the presenter and nulls the binding, so later callbacks that check the binding do nothing.
 */
package forecast;

import app.analytics.Analytics;
import config.AppConfig;
import app.base.BaseFragment;
import app.common.DateFormatUtils;
import app.common.WeatherResources;
import app.common.WeatherUtils;
import app.forecast.hourly.DayTimeAdapter;
import app.forecast.hourly.ForecastOptions;
import network.NetworkStateHelper;
import app.ui.binding.MainScreenBinding;
import utils.Logger2;
import utils.PreferenceStore;
import app.weather.ui.WeatherForecastFragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.studio.weather.forecast.R;
import com.studio.weather.forecast.models.ItemTime;
import com.studio.weather.forecast.models.PremiumFeatures;
import com.studio.weathersdk.models.Address;
import com.studio.weathersdk.models.weather.DataDay;
import com.studio.weathersdk.models.weather.WeatherEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.TimeZone;

public class DailyForecastFragment extends BaseFragment implements DailyForecastView, ForecastOptions {

    private LocaleListFactory presenter;
    private Context context;
    private MainScreenBinding binding;
    private DailyForecastAdapter adapter;
    private WeatherForecastFragment adManager;
    /**
     * Default zone offset until showWeather replaces it with the loaded location's offset.
     */
    private int offsetMillis = TimeZone.getDefault().getRawOffset();
    /**
     * Shared by reference with the adapter; after showWeather index 0 holds null for the ad row,
     * so data day i is list position i + 1.
     */
    private final List<DataDay> days = new ArrayList<>();
    private DayTimeAdapter hourlyAdapter;
    /**
     * True while the list has no top padding for the panel; applyHeaderPadding clears it and
     * removeHeaderPadding sets it again, so each runs once per change.
     */
    private boolean headerPending = true;
    /**
     * Set by scrollToDay when the header padding is not yet applied, so the next scroll callback
     * can move the row out from under the panel.
     */
    private boolean pendingScroll = false;

    /**
     * Registered on the list's tree observer and runs on every scroll change while both the ad
     * view and binding exist.
     */
    private final ViewTreeObserver.OnScrollChangedListener scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            if (adManager != null && binding != null) {
                int[] location = new int[]{0, 0};
                binding.panelLayout.getLocationOnScreen(location);

                // Screen y of the panel's bottom edge, compared with the ad view's bottom edge
                // below.
                int headerEnd = location[1] + binding.panelLayout.getMeasuredHeight();

                adManager.getLocationOnScreen(location);
                int adEnd = location[1] + adManager.getMeasuredHeight();


                LinearLayoutManager layoutManager = (LinearLayoutManager) binding.secondaryList.getLayoutManager();

                // Hide the floating panel while the ad row at the top of the list still reaches below it
                if (adEnd >= headerEnd && (layoutManager == null || layoutManager.findFirstVisibleItemPosition() <= 0)) {
                    removeHeaderPadding();
                } else {
                    applyHeaderPadding();
                }

                // After a jump to a day row while unpadded, the list moves back by the panel
                // height plus 16 dp so the row is not hidden under the panel.
                if (pendingScroll && binding != null) {
                    int padding = binding.panelLayout.getMeasuredHeight() + ConvertUtils.dp2px(16);
                    binding.secondaryList.scrollBy(0, -padding);
                    pendingScroll = false;
                }
            }
        }
    };

    private void scrollToTop() {
        if (binding != null) {
            binding.secondaryList.stopScroll();
            binding.secondaryList.scrollToPosition(0);
            binding.primaryList.scrollToPosition(0);
        }
    }

    private void loadBackground(WeatherEntity weatherEntity) {

        // With the dark background enabled the background image is left as set in onViewCreated.
        if (PreferenceStore.getBoolean(context, "dark_background_enable", false)) return;
        // Current hour (0 to 23) at the location's offset, used with the icon to choose the image.
        int hourOfDay = Integer.parseInt(DateFormatUtils.formatTime(System.currentTimeMillis(), offsetMillis, "HH"));
        String icon = "";

        // If the weather data is incomplete the exception is logged and the icon keeps its initial
        // value.
        try {
            if (weatherEntity.getIsData30Days()) {
                icon = weatherEntity.getDaily().getFirstDataDaySafety().getIcon();
            } else if (weatherEntity.getCurrently() != null) {
                icon = weatherEntity.getCurrently().getIcon();
            }
        } catch (Exception e) {
            Logger2.logError(e);
        }
        WeatherUtils.loadImage(context, WeatherResources.resolveIconBase(icon, hourOfDay), binding.logoImage);
    }

    private void applyHeaderPadding() {
        // Only acts while the panel is hidden and there are rows; the padding equals the panel
        // height plus 16 dp.
        if (!isHeaderVisible() && !days.isEmpty()) {
            if (headerPending) {
                int padding = binding.panelLayout.getMeasuredHeight() + ConvertUtils.dp2px(16);
                binding.secondaryList.setPadding(0, padding, 0, 0);
                binding.panelLayout.setVisibility(View.VISIBLE);
                headerPending = false;
            }
        }
    }

    private void removeHeaderPadding() {
        // Undoes applyHeaderPadding only if that padding is currently in place.
        if (isHeaderVisible() && !headerPending) {
            headerPending = true;
            binding.secondaryList.setPadding(0, 0, 0, 0);
            binding.panelLayout.setVisibility(View.INVISIBLE);
        }
    }

    private boolean isHeaderVisible() {
        return binding != null && binding.panelLayout.getVisibility() == View.VISIBLE;
    }

    private void refreshWeather() {
        presenter.loadData(getArguments());
    }

    private void onScrollTopClick(View view) {
        scrollToTop();
    }

    /**
     * Also resets the scroll position after the ad view gets the new days.
     */
    private void updateAdItems(List list) {
        if (adManager != null) {
            adManager.updateDailyData(list, offsetMillis);
        }
        scrollToTop();
    }

    /**
     * The address id travels in the arguments, which are handed to presenter.loadData.
     */
    public static DailyForecastFragment newInstance(long addressId) {
        Bundle bundle = new Bundle();
        bundle.putLong("ADDRESS_ID", addressId);
        DailyForecastFragment fragment = new DailyForecastFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void scrollToDay(int day) {
        if (binding != null) {
            binding.secondaryList.stopScroll();
            // Positions 0 and 1 are the ad row and the first day, so both just scroll to the top.
            if (day <= 1) {
                scrollToTop();
            } else {
                LinearLayoutManager layoutManager = (LinearLayoutManager) binding.secondaryList.getLayoutManager();
                if (layoutManager != null) {
                    layoutManager.scrollToPositionWithOffset(day, 0);
                    // If the header padding is not applied yet, the scroll listener later shifts
                    // the list down by the panel height.
                    pendingScroll = headerPending;
                }
            }
        }
    }

    @Override
    public void hideLoading2() {
        if (binding != null) {
            binding.swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void onTimeSelected(long millis) {
        if (binding != null && adapter != null) {
            binding.secondaryList.stopScroll();
            binding.primaryList.stopScroll();
            // Indexes in this copy match adapter positions, since days is the adapter's list.
            List<DataDay> data = new ArrayList<>(days);
            for (int i = 0; i < data.size(); i++) {
                DataDay dataDay = data.get(i);
                // The value is matched against day ids, the same ids given to the strip's ItemTime
                // entries in showWeather.
                if (dataDay != null && Objects.equals(dataDay.getId(),millis)) {
                    scrollToDay(i);
                    return;
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for later calls, which use it after the view exists.
        context = getContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = MainScreenBinding.inflate(inflater, container, false);
        // A new presenter is made for each view and detached in onDestroyView.
        presenter = new LocaleListFactory(getContext());
        presenter.attachView(this);

        getBaseActivity2().setSupportActionBar(binding.toolbar);
        getBaseActivity2().getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Analytics.logEvent("app_screen_view", "weather_daily_detail");
        WeatherUtils.loadImage(context, R.drawable.bg_blue, binding.logoImage);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ViewTreeObserver observer = requireActivity().getWindow().getDecorView().getViewTreeObserver();
        if (observer.isAlive()) {
            observer.removeOnScrollChangedListener(scrollListener);
        }
        // Nulling the binding turns the presenter callbacks and the scroll listener into no-ops
        // after the view is gone.
        binding = null;
        adManager = null;
        presenter.detachView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (binding != null) {
            adapter = new DailyForecastAdapter(context, days, offsetMillis);
            binding.secondaryList.setLayoutManager(new LinearLayoutManager(context));
            binding.secondaryList.setAdapter(adapter);

            hourlyAdapter = new DayTimeAdapter(context, this);
            binding.primaryList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            binding.primaryList.setAdapter(hourlyAdapter);

            if (PreferenceStore.getBoolean(context, "dark_background_enable", false)) {
                binding.labelOne.setVisibility(View.GONE);
                WeatherUtils.loadImage(context, R.drawable.bg_blue, binding.logoImage);
            } else {
                binding.labelOne.setVisibility(View.VISIBLE);
            }

            // Offline with the 30-day feature on, only the description changes and pull-to-refresh
            // gets no listener.
            if (!NetworkStateHelper.getInstance(context).isConnected() && AppConfig.getInstance().isFeatureEnabled(PremiumFeatures.DAILY_30_DAYS)) {
                binding.labelFour.setText(context.getString(R.string.label_data30_desc));
            } else {
                binding.labelFour.setText(context.getString(R.string.label_7_day_sub_desc));
                binding.swipeRefresh.setOnRefreshListener(this::refreshWeather);

            }

            // Refresh is disabled but the spinner shows until showWeather or hideLoading2 clears
            // it.
            binding.swipeRefresh.setEnabled(false);
            binding.swipeRefresh.setRefreshing(true);
            binding.imageOverlay.setOnClickListener(this::onScrollTopClick);
            binding.secondaryList.getViewTreeObserver().addOnScrollChangedListener(scrollListener);
        }

        // Runs even without a binding; showWeather then ignores the result.
        presenter.loadData(getArguments());
    }


    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void showWeather(Address address, WeatherEntity weatherEntity) {
        if (binding != null) {
            binding.swipeRefresh.setRefreshing(false);

            offsetMillis = weatherEntity.getOffsetMillis();
            List<DataDay> data = weatherEntity.getDaily().getData();

            days.clear();
            // The null first entry makes getItemViewType return the ad row type for position 0.
            days.add(null);
            days.addAll(data);

            if (adapter != null) {
                adapter.setTimeOffset(offsetMillis);
                // The ad view is created once per view, and only when an address is given.
                if (address != null && adManager == null) {
                    adManager = new WeatherForecastFragment(context,true, this);
                    adapter.setAdManager(adManager);
                }
                adapter.notifyDataSetChanged();
            }
            scrollToTop();

            if (hourlyAdapter != null) {
                List<ItemTime> hourlyData = new ArrayList<>();
                // Days without an id get their index in data: the third day gets id 2, is found at
                // list position 3 by onTimeSelected, and scrollToDay(3) runs.
                for (int i = 0; i < data.size(); i++) {
                    DataDay day1 = data.get(i);
                    if (day1 != null) {
                        if (day1.getId() == null) {
                            day1.setId((long) i);
                        }
                        hourlyData.add(new ItemTime(day1.getId(), day1.getTime() * 1000L, false));
                    }
                }
                hourlyAdapter.updateItems(hourlyData, offsetMillis);
            }

            // The ad view gets the days one second later through updateAdItems, which also scrolls
            // to the top.
            binding.secondaryList.postDelayed(()->updateAdItems(data),1000);

            loadBackground(weatherEntity);
        }
    }
}
