/*
 * Shows hourly forecasts as a horizontal list with a temperature line chart, or a shorter daily
 * list. setDataForViews reads the address's weather entity on the io scheduler, then
 * onWeatherLoaded passes the hourly data to populateHours, which refills the shared hours list,
 * creates or updates the adapter, sizes the list and starts loadChart. The chart values are built
 * on the io scheduler and drawn by showChart on the main thread. The constructor taking an address
 * calls initViews itself and has no callback; the one taking a DetailsCallback registers with
 * EventBus, so unit and time-format changes reload the stored address.
 */
package app.weather.ui;

import app.adapter.HourlyAdapter;
import app.common.WeatherUtils;
import app.events.EventMessage;
import app.events.EventType;
import app.forecast.hourly.ForecastOptions;
import app.home.DetailsCallback;
import app.settings.AppPreferences;
import app.ui.binding.ChartScreenBinding;
import utils.DateFormatUtils;
import utils.Logger2;

import android.content.Context;
import android.graphics.Color;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ConvertUtils;
import com.studio.weather.forecast.R;
import com.studio.weather.forecast.ui.custom.chart.LineView;
import com.studio.weathersdk.models.Address;
import com.studio.weathersdk.models.weather.DataHour;
import com.studio.weathersdk.models.weather.WeatherEntity;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class HourlyForecastFragment extends BaseWeatherFragment<ChartScreenBinding> {

    private HourlyAdapter adapter;
    private Address address;
    /**
     * Current slice shown by the adapter; populateHours clears and refills it, and the chart gets
     * a copy so the io work does not read this list.
     */
    private final List<DataHour> hours = new ArrayList<>();
    /**
     * onVisible loads data only while this is false; this class never sets it to true.
     */
    public boolean dataLoaded = false;
    /**
     * When true, all hours are shown instead of entries 1 to 24, and the max, min and more views
     * are hidden.
     */
    private final boolean compact;
    private final DetailsCallback listener;
    private ForecastOptions options;

    /**
     * Clears the highlight set by scrollToTime; posted after HIGHLIGHT_DURATION.
     */
    private final Runnable resetScroll = new Runnable() {
        @Override
        public void run() {
            if (adapter != null) {
                adapter.setHighlightedPosition(-1);
                adapter.refreshItems();
            }
        }
    };

    public void disableControls() {
        binding.scrollView.setEnabled(false);
        binding.hourlyList.suppressLayout(true);
        binding.lineChart.setEnabled(false);
    }

    /**
     * Calls initViews itself but never registers with EventBus, so settings events do not reach
     * this instance.
     */
    public HourlyForecastFragment(Context context, Address address, boolean compact, ForecastOptions options) {
        super(context, null);
        this.address = address;
        this.listener = null;
        this.compact = compact;
        this.options = options;
        initViews();
    }

    /**
     * Leaves address and options null; address is filled by setDataForViews, and the more button
     * reaches the callback.
     */
    public HourlyForecastFragment(Context context, DetailsCallback listener) {
        super(context, null);
        this.listener = listener;
        compact = false;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventSettings(EventMessage event) {
        if (event != null && (event.type == EventType.TEMPERATURE_UNIT_CHANGED || event.type == EventType.TIME_FORMAT_CHANGED)) {
            setDataForViews(address);
        }
    }

    @Override
    public void setDataForViews(Address address) {
        // Returns without storing anything, so a null argument keeps the previous address for
        // later refreshes.
        if (address == null || address.getWeatherEntity() == null)
            return;
        this.address = address;
        Disposable disposable = Single.<WeatherEntity>create(callback -> fetchWeather(address, callback))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> HourlyForecastFragment.this.onWeatherLoaded(entity), error -> HourlyForecastFragment.onFetchError(error));
        disposables.add(disposable);
    }

    @Override
    public void initViews() {
        super.initViews();
        // Compact mode swaps the card background, sets a 16 dp bottom padding and hides the max,
        // min and more views.
        if (compact) {
            View container = binding.listContainer;
            container.setBackgroundResource(R.drawable.bg_card_no_border);
            container.setPadding(container.getPaddingLeft(), container.getPaddingTop(), container.getPaddingRight(), ConvertUtils.dp2px(16));
            binding.maxText.setVisibility(View.GONE);
            binding.minText.setVisibility(View.GONE);
            binding.emptyLayout.setVisibility(View.GONE);
        }
        binding.legendLayout.setVisibility(View.VISIBLE);
        binding.emptyLayout.setOnClickListener(this::onMoreClicked);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    public View getMoreBtn() {
        return binding != null ? binding.emptyLayout : null;
    }

    private void loadChart(List<DataHour> weatherHours) {
        // Null or empty input leaves the chart untouched, which also keeps Collections.min in
        // buildChartData from failing on an empty list.
        if (DateFormatUtils.isNullOrEmpty(weatherHours)) return;
        binding.lineChart.setVisibility(View.VISIBLE);
        Disposable disposable = Single.<Pair>create(callback -> HourlyForecastFragment.this.buildChartData(weatherHours, callback))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pair -> HourlyForecastFragment.this.showChart(pair), error -> HourlyForecastFragment.this.showChartError(error));
        disposables.add(disposable);
    }

    /**
     * Hour temperatures are read as Fahrenheit: they are converted to Celsius unless the
     * Fahrenheit preference is set, and otherwise rounded. Each label is the whole value plus the
     * degree string, and chart values are offsets from the minimum; e.g. 50, 55 and 53 in
     * Fahrenheit give offsets 0, 5 and 3. The pair carries the offsets first and the labels
     * second.
     */
    private void buildChartData(List hours, SingleEmitter callback) {
        ArrayList<Float> relativeData = new ArrayList<>();
        List<Float> yPointData = new ArrayList<>();
        List<String> labels = new ArrayList<>();

        float min;
        for (int i = 0; i < hours.size(); i++) {
            if (!AppPreferences.isTemperatureUnitFahrenheit(context)) {
                long celsius = WeatherUtils.fahrenheitToCelsius(((DataHour)hours.get(i)).getTemperature());
                labels.add(celsius + context.getString(R.string.value_temperature_degree));
                yPointData.add((float) celsius);
            } else {
                long fahrenheit = Math.round(((DataHour)hours.get(i)).getTemperature());
                labels.add(fahrenheit + context.getString(R.string.value_temperature_degree));
                yPointData.add((float) fahrenheit);
            }
        }
        min = Collections.min(yPointData);
        computeRelative(yPointData, relativeData, min);
        callback.onSuccess(new Pair<>(relativeData, labels));
    }

    private void showChart(final Pair pair) {
        // Both lists must be present to draw; the labels serve as both axis text and data text,
        // and the loading bar is hidden either way.
        if (pair.first != null && pair.second != null && binding != null) {
            LineView chart = binding.lineChart;
            List<Float> data = new ArrayList<>((Collection<? extends Float>) pair.first);
            List<String> dataText = new ArrayList<>((Collection<? extends String>) pair.second);
            chart.setColor(Color.parseColor("#BABDC2"));
            chart.setColorPopup(Color.parseColor("#04C26A"));
            chart.setPopupTextSize(13);
            chart.setFilled(true);
            chart.setShowPopup(1);
            chart.setBottomTextList(dataText);
            chart.setDataTextList(dataText);
            chart.setFloatDataList(data);
        }
        if (binding != null) {
            binding.loadingBar.setVisibility(View.GONE);
        }
    }

    private void showChartError(Throwable error) {
        Logger2.logError(error.getMessage());
        if (binding != null) {
            binding.loadingBar.setVisibility(View.GONE);
        }
    }

    /**
     * Appends to relativeData without clearing it, so the caller passes a fresh list.
     */
    public void computeRelative(List<Float> yPoints, ArrayList<Float> relativeData, float min) {
        for (int i = 0; i < yPoints.size(); i++) {
            relativeData.add(yPoints.get(i) - min);
        }
    }

    private static void onFetchError(Throwable error) {
        Logger2.logError(error);
    }

    public void showHours(final List<DataHour> hours, final int timeZoneOffset) {
        populateHours(hours, timeZoneOffset, false);
    }


    public void populateHours(final List<DataHour> hours, final int timeZoneOffset, boolean showDaily) {
        this.hours.clear();
        // Daily mode keeps entries 1 to 9, full hourly mode entries 1 to 24, and compact mode all
        // of them. The source list needs at least 10 or 25 entries for those ranges, or subList
        // throws IndexOutOfBoundsException.
        this.hours.addAll(showDaily ? hours.subList(1, 10) : (!compact ? hours.subList(1, 25) : hours));
        // The list the adapter is attached to is picked only on first creation; later calls update
        // the offset and mode but leave it in that list.
        if (adapter == null) {
            adapter = new HourlyAdapter(context, timeZoneOffset);
            adapter.configure(compact, options);
            adapter.setDailyMode(showDaily);
            if (showDaily) {
                binding.scrollView.setVisibility(View.GONE);
                binding.dailyList.setVisibility(View.VISIBLE);
                binding.dailyList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                binding.dailyList.setAdapter(adapter);
            } else {
                binding.scrollView.setVisibility(View.VISIBLE);
                binding.hourlyList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                binding.hourlyList.setAdapter(adapter);
            }
        } else {
            adapter.setTimezoneOffset(timeZoneOffset);
            adapter.setDailyMode(showDaily);
            adapter.notifyDataSetChanged();
        }
        adapter.setItems(this.hours);
        // Daily mode stops here, skipping the width change and the chart.
        if (showDaily) {
            binding.scrollView.setVisibility(View.GONE);
            binding.loadingBar.setVisibility(View.GONE);
            return;
        }
        resizeList();
        loadChart(new ArrayList<>(this.hours));
    }

    private void resizeList() {
        // Width is cell_width times the item count plus 20 dp; e.g. 24 hours at 60 px, with 20 dp
        // = 40 px, gives 1480 px.
        int hourWidth = context.getResources().getDimensionPixelOffset(R.dimen.cell_width);
        int size = hourWidth * hours.size() + DateFormatUtils.dpToPx(context, 20);
        final ViewGroup.LayoutParams params = binding.hourlyList.getLayoutParams();
        params.width = size;
        binding.hourlyList.setLayoutParams(params);
    }

    public void scrollToTime(int hour) {
        if (adapter == null)
            return;
        List<DataHour> hours = adapter.getItems();
        // Only an exact time match counts, and the first one wins; no match leaves scroll and
        // highlight unchanged. Removing the pending reset first gives the new highlight its full
        // duration.
        for (int i = 0; i < hours.size(); i++) {
            if (hours.get(i).getTime() == hour) {
                if (adapter != null) {
                    binding.hourlyList.scrollToPosition(i);
                    adapter.setHighlightedPosition(i);
                    binding.hourlyList.removeCallbacks(resetScroll);
                    binding.hourlyList.postDelayed(resetScroll, HourlyAdapter.HIGHLIGHT_DURATION);
                }
                break;
            }
        }
    }

    /**
     * Runs on the io scheduler; a missing hourly block throws here and is routed to onFetchError
     * by Single.create.
     */
    private static void fetchWeather(Address address, SingleEmitter callback) {
        WeatherEntity weatherEntity = address.getWeatherEntity();
        weatherEntity.getHourly().getData();
        callback.onSuccess(weatherEntity);
    }

    private void onWeatherLoaded(WeatherEntity entity) {
        if ((entity.getHourly() != null) && (entity.getHourly().getData() != null)) {
            showHours(entity.getHourly().getData(), entity.getOffsetMillis());
        }
    }

    @Override
    public ChartScreenBinding getViewBinding() {
        return ChartScreenBinding.inflate(LayoutInflater.from(getBaseActivity()), this, false);
    }

    private void onMoreClicked(View view) {
        notifyListener();
    }

    void notifyListener() {
        // The listener is null for instances built with an address, so the more button does
        // nothing there.
        if (listener != null) listener.openHourlyForecast();
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // With no stored address, this reaches setDataForViews with null and returns at once.
        if (!dataLoaded) setDataForViews(address);
    }
}
