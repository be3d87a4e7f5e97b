/*
 * Shows a daily forecast for an address as a horizontal row of day items above a matching
 * horizontal bar chart of temperatures. setDataForViews stores the address and reads its weather
 * entity inside an RxJava Single on the io scheduler. On the main thread, showDailyForecast passes
 * the daily data and offset to updateDailyData, which refills the day list, builds both adapters
 * on first use and then calls updateChart. Both constructors register with the default EventBus,
 * and onDetached unregisters, so a temperature-unit event reloads from the last stored address.
 * The compact flag fixed at construction picks the chart mode and the header/footer layout.
 */
package app.weather.ui;

import app.adapters.BarChartAdapter;
import app.adapters.DailyForecastAdapter;
import app.common.ForecastHelper;
import app.common.WeatherResources;
import app.events.EventMessage;
import app.events.EventType;
import app.forecast.hourly.ForecastOptions;
import app.home.DetailsCallback;
import app.ui.binding.DailyForecastBinding;
import utils.DateFormatUtils;
import utils.Logger2;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ConvertUtils;
import com.studio.weather.forecast.R;
import com.studio.weather.forecast.models.BarChartItem;
import com.studio.weathersdk.models.Address;
import com.studio.weathersdk.models.weather.DataDay;
import com.studio.weathersdk.models.weather.WeatherEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class WeatherForecastFragment extends BaseWeatherFragment<DailyForecastBinding> {

    /**
     * Cleared and refilled in place and never reassigned, because this same list instance is given
     * to DailyForecastAdapter on first build, and later updates only call notifyDataSetChanged.
     */
    private final List<DataDay> dataDays = new ArrayList<>();
    /**
     * Filled only by updateChart, in place, for the same reason as dataDays: chartAdapter is built
     * once around this list.
     */
    private final List<BarChartItem> chartItems = new ArrayList<>();
    /**
     * True selects BarChartAdapter.COMPACT_MODE and the header-only layout, and stops onVisible
     * from reloading; the second constructor fixes it to false.
     */
    private final boolean compact;
    /**
     * Only the first constructor sets sharedListener; clickListener and adapterListener are set
     * only by the second, so each instance has null in one group or the other.
     */
    private final ForecastOptions sharedListener;
    private final DetailsCallback clickListener;
    private final DailyForecastAdapter.Listener adapterListener;
    /**
     * Null until the first updateDailyData; that null check decides between first-time setup and a
     * plain refresh.
     */
    private DailyForecastAdapter dayAdapter;
    private BarChartAdapter chartAdapter;

    public WeatherForecastFragment(Context context, boolean compact, ForecastOptions listener) {
        super(context, null);
        this.compact = compact;
        this.sharedListener = listener;
        this.clickListener = null;
        this.adapterListener = null;
        // Registers before initViews runs; the matching unregister is in onDetached.
        EventBus.getDefault().register(this);
        initViews();
    }

    /**
     * Last address that had a weather entity, reused by onVisible and unit-change events; while
     * null, setDataForViews returns at once.
     */
    private Address address;


    private void onInfoClick(View view) {
        notifyInfoClicked();
    }


    /**
     * Runs on the io thread and emits the entity unchanged; the getter calls' results are
     * discarded. An exception thrown here, such as from a null daily block, goes to logCause
     * through the Single's error path.
     */
    private static void fetchWeather(Address address, SingleEmitter<WeatherEntity> c){
        WeatherEntity weatherEntity = address.getWeatherEntity();
        weatherEntity.getCurrently();
        weatherEntity.getDaily().getData();
        c.onSuccess(weatherEntity);
    }

    private void showDailyForecast(WeatherEntity result){
        // With no daily data, the old list stays and the progress bar is not hidden.
        if (result.getDaily()!=null && result.getDaily().getData()!=null){
            updateDailyData(result.getDaily().getData(), result.getOffsetMillis());
        }
    }

    /**
     * Logs the throwable itself.
     */
    private static void logCause(Throwable throwable){
        Logger2.logError(throwable);
    }


    @Override
    public void onVisible() {
        super.onVisible();
        // Full-mode instances redraw from the stored address each time they become visible;
        // compact ones keep what they have.
        if (!compact) {
            setDataForViews(address);
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public void updateDailyData(List<DataDay> days, int gmtOffsetMillis) {
        // Any exception in adapter setup or chart building is logged and swallowed; if it happens
        // before updateChart, the progress bar stays visible.
        try {
            dataDays.clear();
            dataDays.addAll(ForecastHelper.filterFutureDays(days, gmtOffsetMillis));
            // The first call attaches the adapter with a horizontal layout manager; later calls
            // only push the new offset and refresh the refilled list.
            if (dayAdapter == null) {
                dayAdapter = new DailyForecastAdapter(context, dataDays, gmtOffsetMillis, adapterListener);
                dayAdapter.setOptions(compact, sharedListener);
                binding.secondRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                binding.secondRecyclerView.setAdapter(dayAdapter);
            } else {
                dayAdapter.setOffsetMillis(gmtOffsetMillis);
                dayAdapter.notifyDataSetChanged();
            }

            if (chartAdapter == null) {
                chartAdapter = new BarChartAdapter(context, chartItems);
                binding.recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                binding.recyclerView.setAdapter(chartAdapter);
            }
            updateChart();
        } catch (Exception e) {
            Logger2.logException(e);
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public void updateChart() {
        // With an empty day list the chart is left as is, but the progress bar below is still
        // hidden.
        if (!dataDays.isEmpty()) {
            float chartHeight;
            int mode;
            if (compact) {
                mode = BarChartAdapter.COMPACT_MODE;
            } else {
                mode = BarChartAdapter.FULL_MODE;
            }
            chartHeight = DateFormatUtils.dpToPx(context, mode);

            // Bars are built from a snapshot of dataDays, and the snapshot's size also sets the
            // width below.
            ArrayList<DataDay> listCopy = new ArrayList<>(dataDays);
            ArrayList<BarChartItem> result = WeatherResources.buildTemperatureBars(context, listCopy, mode);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Both lists get the same minimum width so the day row and the chart span equally:
                // for example, 7 days with a 60 px item width give 420 px. This is applied only on
                // API 24 and up.
                int width = listCopy.size() * context.getResources().getDimensionPixelOffset(R.dimen.tex_list_item_width);
                // Chart height plus 50 dp converted to pixels, so the chart list has room below
                // the bars.
                int height = (int) chartHeight + DateFormatUtils.dpToPx(getContext(), 50);
                binding.secondRecyclerView.setMinimumWidth(width);
                binding.recyclerView.setMinimumWidth(width);
                binding.recyclerView.setMinimumHeight(height);
            }

            chartItems.clear();
            chartItems.addAll(result);
            chartAdapter.notifyDataSetChanged();
        }

        // Runs on every updateChart call, with data or without.
        binding.progressBar.setVisibility(View.GONE);

    }

    void notifyInfoClicked() {
        // Does nothing for instances built with the compact constructor, where clickListener is
        // null.
        if (clickListener != null)
            clickListener.onDismiss();
    }

    @Override
    public DailyForecastBinding getViewBinding() {
        return DailyForecastBinding.inflate(LayoutInflater.from(getBaseActivity()), this, false);
    }

    /**
     * Creates the view in full mode, with listeners for the forecast items and for the details area.
     *
     * @param context        based context
     * @param itemListener   listener passed to the daily forecast adapter
     * @param informListener listener notified when the details area is clicked
     */
    public WeatherForecastFragment(Context context, DailyForecastAdapter.Listener itemListener, DetailsCallback informListener) {
        super(context, null);
        this.compact = false;
        this.sharedListener = null;
        this.clickListener = informListener;
        this.adapterListener = itemListener;
        // Registers with EventBus but, unlike the other constructor, does not call initViews here.
        EventBus.getDefault().register(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventSettings(EventMessage eventMessage) {
        // Only temperature-unit changes trigger a reload; every other event type is ignored.
        if (eventMessage != null && eventMessage.type == EventType.TEMPERATURE_UNIT_CHANGED) {
            setDataForViews(address);
        }
    }


    @Override
    public void setDataForViews(Address address) {
        // A missing address or weather entity leaves the previously stored address in place.
        if (address == null || address.getWeatherEntity()==null){
            return;
        }
        try {
            this.address = address;
            Disposable disposable = Single
                    .<WeatherEntity>create(c -> fetchWeather(address, c))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::showDailyForecast, WeatherForecastFragment::logCause);

            // Kept in the inherited disposables collection rather than discarded, so the
            // subscription can be disposed with the others.
            disposables.add(disposable);

        }catch (Exception e){
            Logger2.logException(e);
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        // Stays visible until updateChart hides it.
        binding.progressBar.setVisibility(View.VISIBLE);
        if (compact) {
            View view = binding.contentLayout;
            // Only the bottom padding changes, set to 16 dp; the other three sides keep their
            // current values.
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), ConvertUtils.dp2px(16));
            binding.header.setVisibility(View.VISIBLE);
            binding.footer.setVisibility(View.GONE);
            binding.title.setVisibility(View.GONE);
            binding.emptyLayout.setVisibility(View.GONE);
        } else {
            // In full mode, tapping the empty layout forwards to clickListener through
            // notifyInfoClicked.
            binding.emptyLayout.setOnClickListener(this::onInfoClick);
        }
    }

    @Override
    public void onDetached() {
        super.onDetached();
        EventBus.getDefault().unregister(this);
    }

}
