/*
 * Shows hourly forecast rows for one address: either the latest stored forecast, or the hours
 * stored for a selected time. A horizontal strip of labels lets the user jump to a row.
 * HourlyPresenter loads the data and calls back through HourlyView. showSummary sets the zone
 * offset, status text and header icon and creates the adView. showHours fills the hours list that
 * HourlyAdapter reads, with a null placeholder at position 0, and also fills the strip. Taps in
 * the strip return through onTimeSelected, which scrolls the list, and a scroll listener shows or
 * hides infoLayout as the adView moves past it. The binding exists only between onCreateView and
 * onDestroyView, so each callback checks it first.
 */
package app.forecast.hourly;

import app.analytics.Analytics;
import app.base.BaseFragment;
import app.common.DateFormatUtils;
import app.common.WeatherResources;
import app.common.WeatherUtils;
import app.ui.binding.ListScreenBinding;
import utils.PreferenceStore;
import app.weather.ui.HourlyForecastFragment;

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
import com.studio.weather.forecast.models.ItemTime;
import com.studio.weathersdk.models.Address;
import com.studio.weathersdk.models.weather.DataHour;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.TimeZone;

@SuppressLint({"NotifyDataSetChanged"})
public class HourlyFragment extends BaseFragment implements HourlyView, ForecastOptions {

    private ListScreenBinding binding;
    private HourlyAdapter adapter;
    private DayTimeAdapter dayAdapter;
    private HourlyPresenter presenter;
    private HourlyForecastFragment adView;
    private Context context;
    private long addressId;
    // Selected time in seconds, from the "time" argument. Zero means no selection, which loads the
    // latest stored forecast and leaves pull-to-refresh off.
    private long selectedTime = 0;
    // Zone offset in milliseconds used for all formatting. The "offset" argument and later
    // showSummary replace the device default.
    private int timeZoneOffset = TimeZone.getDefault().getRawOffset();
    // True while infoLayout is hidden or not yet shown by showDayBar. showDayBar and hideDayBar
    // flip it, and scrollToIndex reads it to decide whether a jump needs a scroll correction.
    private boolean dayBarHidden = true;
    // Set by scrollToIndex when it jumps while the bar is hidden. The next scroll event scrolls
    // back by the bar's height once and then clears it.
    private boolean scrollPending = false;
    // Shared with HourlyAdapter, which reads it directly. After showHours has run, index 0 holds
    // null.
    private final List<DataHour> hours = new ArrayList<>();
    private final ViewTreeObserver.OnScrollChangedListener scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            if (adView != null && binding != null) {
                int[] location = new int[]{0, 0};
                binding.infoLayout.getLocationOnScreen(location);
                // Both bottoms are screen y values. If the adView's bottom is at or below
                // infoLayout's bottom and the list still shows its first row, the bar hides;
                // otherwise it shows. For example, with infoLayout ending at y=300, the adView
                // ending at y=420 and row 0 first visible, the bar hides.
                int infoBottom = location[1] + binding.infoLayout.getMeasuredHeight();
                adView.getLocationOnScreen(location);
                int adBottom = location[1] + adView.getMeasuredHeight();
                LinearLayoutManager layoutManager = (LinearLayoutManager) binding.secondaryList.getLayoutManager();
                if (adBottom >= infoBottom && (layoutManager == null || layoutManager.findFirstVisibleItemPosition() <= 0)) {
                    hideDayBar();
                } else {
                    showDayBar();
                }
                if (scrollPending) {
                    // showDayBar has just added top padding of this size. Scrolling back by the
                    // same distance keeps the chosen row from sitting under the bar.
                    int distance = binding.infoLayout.getMeasuredHeight() + ConvertUtils.dp2px(16.0F);
                    binding.secondaryList.scrollBy(0, -(distance));
                    scrollPending = false;
                }
            }
        }
    };

    private void scrollToIndex(int index) {
        if (binding != null) {
            binding.secondaryList.stopScroll();
            // Index 0 is the placeholder row and index 1 the first hour, so both go to the top of
            // both lists.
            if (index <= 1) {
                resetScroll();
            } else {
                LinearLayoutManager layoutManager = (LinearLayoutManager) binding.secondaryList.getLayoutManager();
                if (layoutManager != null) {
                    layoutManager.scrollToPositionWithOffset(index, 0);
                    // Only a jump made while the bar is hidden needs the correction, because the
                    // bar appears on the scroll event that follows.
                    scrollPending = dayBarHidden;
                }
            }
        }
    }

    private void resetScroll() {
        if (binding != null) {
            binding.secondaryList.stopScroll();
            binding.secondaryList.scrollToPosition(0);
            binding.primaryList.scrollToPosition(0);
        }
    }

    private void showDayBar() {
        // Acts only when the bar is hidden both on screen and in the flag, and only if hours
        // exist, so repeated scroll events do not reapply the padding.
        if (!isDayBarVisible() && !hours.isEmpty() && dayBarHidden && binding != null) {
            // Padding is the bar height plus 16 dp in pixels; a 120 px bar at density 2 gives 120
            // + 32 = 152 px. This needs a measured infoLayout, which hideDayBar keeps by using
            // INVISIBLE rather than GONE.
            int paddingTop = binding.infoLayout.getMeasuredHeight() + ConvertUtils.dp2px(16.0F);
            binding.secondaryList.setPadding(0, paddingTop, 0, 0);
            binding.infoLayout.setVisibility(View.VISIBLE);
            dayBarHidden = false;
        }
    }

    private void hideDayBar() {
        if (isDayBarVisible() && !dayBarHidden && binding != null) {
            dayBarHidden = true;
            binding.secondaryList.setPadding(0, 0, 0, 0);
            binding.infoLayout.setVisibility(View.INVISIBLE);
        }
    }

    private boolean isDayBarVisible() {
        return binding != null && binding.infoLayout.getVisibility() == View.VISIBLE;
    }

    private void onScrollTopClick(View view) {
        resetScroll();
    }

    // Pull-to-refresh is enabled only for a selected time. It hides the empty-list message and
    // reloads that time through the presenter, which checks the cache before fetching.
    private void onRefreshRequested() {
        if (binding != null) {
            binding.subtitleText.setVisibility(View.GONE);
        }
        presenter.loadWeather(addressId, selectedTime);
    }

    private void updateAdView(List list) {
        if (adView != null) {
            adView.showHours(list, timeZoneOffset);
        }
    }

    public static HourlyFragment newInstance(long addressId) {
        Bundle args = new Bundle();
        args.putLong("ADDRESS_ID", addressId);
        HourlyFragment fragment = new HourlyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    // The keys must match those read in onCreate. time is in seconds and offset in milliseconds,
    // as the date formatting in onCreateView expects.
    public static HourlyFragment newInstanceAtTime(long addressId, long time, int offset) {
        Bundle args = new Bundle();
        args.putLong("ADDRESS_ID", addressId);
        args.putLong("time", time);
        args.putInt("offset", offset);
        HourlyFragment fragment = new HourlyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void showError() {
        if (binding != null) {
            binding.refreshLayout.setRefreshing(false);
            binding.progressBar.setVisibility(View.GONE);
            // subtitleText is shown only when WeatherUtils.isEmptyList reports the hours empty.
            // The toast appears whenever a binding exists.
            if (WeatherUtils.isEmptyList(hours)) {
                binding.subtitleText.setVisibility(View.VISIBLE);
            }
            utils.DateFormatUtils.showToast(context, getString(2131886679));
        }
    }

    @Override
    public void showHours(List<DataHour> hours) {
        if (binding != null) {
            binding.refreshLayout.setRefreshing(false);
            this.hours.clear();
            // the first row holds the ad view
            this.hours.add(null);
            this.hours.addAll(hours);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            // The strip gets one ItemTime per received hour, without the placeholder. Each uses
            // the hour's id, which taps report back, and its time converted from seconds to
            // milliseconds.
            List<ItemTime> itemTimes = new ArrayList<>();
            for (DataHour hour : hours) {
                ItemTime itemTime = new ItemTime(hour.getId(), hour.getTime() * 1000L, true);
                itemTimes.add(itemTime);
            }
            dayAdapter.updateItems(itemTimes, timeZoneOffset);
            // Checks the received list, not the field, because the field always holds the
            // placeholder.
            if (WeatherUtils.isEmptyList(hours)) {
                binding.subtitleText.setVisibility(View.VISIBLE);
            }
            // The adView gets the received hours one second later, using the offset current at
            // that moment. updateAdView checks adView, which onDestroyView may have cleared by
            // then.
            binding.secondaryList.postDelayed(() -> updateAdView(hours), 1000L);
            binding.progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onTimeSelected(long time) {
        if (binding != null && adapter != null) {
            binding.secondaryList.stopScroll();
            binding.primaryList.stopScroll();
            // Iterates over a copy. Because the list keeps the placeholder at index 0, a found
            // index is already the adapter position; for example, the third hour sits at index 3.
            List<DataHour> currentHours = new ArrayList<>(hours);
            for (int index = 0; index < currentHours.size(); index++) {
                DataHour hour = currentHours.get(index);
                if (hour != null && Objects.equals(hour.getId(), time)) {
                    scrollToIndex(index);
                    return;
                }
            }
        }
    }

    @Override
    public void showSummary(Address address, int timeZoneOffsetMillis, String icon) {
        // Stored even without a binding, so later formatting uses the location's offset.
        timeZoneOffset = timeZoneOffsetMillis;
        if (binding != null) {
            if (address != null) {
                binding.statusText.setVisibility(View.VISIBLE);
                binding.statusText.setText(address.getAddressName());
            }
            if (adapter != null) {
                adapter.setTimeZoneOffset(timeZoneOffsetMillis);
                adapter.notifyDataSetChanged();
                // The ad view is created once per view, on the first summary that carries an
                // address, and only if the adapter already exists.
                if (address != null && adView == null) {
                    adView = new HourlyForecastFragment(context, address, true, this);
                    adapter.setAdView(adView);
                }
            }
            if (dayAdapter != null) {
                dayAdapter.setTimeZoneOffset(timeZoneOffsetMillis);
                dayAdapter.notifyDataSetChanged();
            }
            // With a selected time, the formatted date replaces the address name just written.
            if (selectedTime > 0) {
                binding.statusText.setVisibility(View.VISIBLE);
                binding.statusText.setText(DateFormatUtils.formatWithFallback(selectedTime * 1000L, timeZoneOffset, "EEEE, MMMM dd yyyy"));
            }
            // Without the dark background, the header icon follows the weather icon and the
            // current hour at the location. With it, onViewCreated has already loaded a fixed
            // image.
            if (!PreferenceStore.getBoolean(context, "dark_background_enable", Boolean.FALSE)) {
                int hour = Integer.parseInt(DateFormatUtils.formatTime(System.currentTimeMillis(), timeZoneOffset, "HH"));
                int iconResId = WeatherResources.resolveIconBase(icon, hour);
                WeatherUtils.loadImage(context, iconResId, binding.iconImage);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = getContext();
        Bundle args = getArguments();
        // The arguments come from newInstance or newInstanceAtTime. addressId is always present;
        // time and offset come only from newInstanceAtTime.
        this.addressId = args.getLong("ADDRESS_ID");
        if (args.containsKey("time")) {
            this.selectedTime = args.getLong("time");
        }
        if (args.containsKey("offset")) {
            this.timeZoneOffset = args.getInt("offset");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle ignored) {
        binding = ListScreenBinding.inflate(inflater, container, false);
        // The presenter is created and attached with each view and detached in onDestroyView, so
        // callbacks after that find no view.
        this.presenter = new HourlyPresenter(context);
        this.presenter.attachView(this);
        getBaseActivity2().setSupportActionBar(binding.toolbar);
        androidx.appcompat.app.ActionBar actionBar = getBaseActivity2().getSupportActionBar();
        Objects.requireNonNull(actionBar);
        actionBar.setDisplayHomeAsUpEnabled(true);
        // Disabled here; onViewCreated enables it only for a selected time. The two branches below
        // log different screen names.
        binding.refreshLayout.setEnabled(false);
        binding.footerText.setText(context.getString(2131886413));
        if (selectedTime > 0) {
            binding.statusText.setVisibility(View.VISIBLE);
            binding.statusText.setText(DateFormatUtils.formatWithFallback(selectedTime * 1000L, timeZoneOffset, "EEEE, MMMM dd yyyy"));
            binding.refreshLayout.setEnabled(true);
            Analytics.logEvent("app_screen_view", "weather_hourly_of_day");
        } else {
            binding.progressBar.setVisibility(View.VISIBLE);
            Analytics.logEvent("app_screen_view", "weather_hourly_detail");
        }
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        if (binding != null) {
            binding.secondaryList.stopScroll();
            requireActivity().getWindow().getDecorView().getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        }
        super.onDestroyView();
        // Clearing adView lets the next view's first showSummary with an address create a new one.
        this.binding = null;
        this.adView = null;
        presenter.detachView();
    }

    @Override
    public void onViewCreated(View view, Bundle ignored) {
        super.onViewCreated(view, ignored);
        if (binding != null) {
            // The adapter keeps this.hours, so showHours only needs notifyDataSetChanged.
            adapter = new HourlyAdapter(context, this.hours, timeZoneOffset);
            binding.secondaryList.setLayoutManager(new LinearLayoutManager(context));
            binding.secondaryList.setAdapter(adapter);
            dayAdapter = new DayTimeAdapter(context, this);
            binding.primaryList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            binding.primaryList.setAdapter(dayAdapter);
            binding.refreshLayout.setEnabled(selectedTime > 0L);
            // The indicator keeps running until showHours or showError stops it.
            binding.refreshLayout.setRefreshing(true);
            // A selected time loads that time's hours, checking the cache before fetching. Without
            // one, loadOffline shows the latest stored forecast.
            if (selectedTime > 0L) {
                this.presenter.loadWeather(addressId, selectedTime);
            } else {
                this.presenter.loadOffline(addressId);
            }
            if (PreferenceStore.getBoolean(context, "dark_background_enable", Boolean.FALSE)) {
                binding.titleText.setVisibility(View.GONE);
                WeatherUtils.loadImage(context, 2131230985, binding.iconImage);
            } else {
                binding.titleText.setVisibility(View.VISIBLE);
            }
            binding.actionImage.setOnClickListener(v -> onScrollTopClick(v));
            binding.refreshLayout.setOnRefreshListener(() -> onRefreshRequested());
            binding.secondaryList.getViewTreeObserver().addOnScrollChangedListener(scrollListener);
        }
    }
}
