/*
 * Shows current wind speed, wind direction and pressure in a wind panel, converting each value to
 * the unit chosen in AppPreferences. setDataForViews stores the address and reads its weather
 * entity on the io scheduler, then updateWindPressure fills the panel on the main thread.
 * Wind-speed and pressure-format events from EventBus repeat this with the stored address. Taps on
 * the icon or the direction text open a metric selector dialog, while the wind container asks an
 * optional WarningDialogView to show warnings. The trend animation runs after each update and in
 * onResume, and is cancelled in onPause.
 */
package app.weather.ui;

import app.common.WeatherResources;
import app.common.WeatherUtils;
import app.dialog.MetricSelectorDialog;
import app.dialog.WeatherMetric;
import app.home.WarningDialogView;
import app.settings.AppPreferences;
import app.ui.binding.WindPanelBinding;

import app.wind.TrendType;

import com.studio.weather.forecast.R;
import com.studio.weather.forecast.models.Pressure;
import com.studio.weather.forecast.models.WindSpeed;
import com.studio.weather.forecast.ui.dialogs.forecast_info.ForecastType;
import com.studio.weathersdk.models.Address;
import com.studio.weathersdk.models.weather.Currently;
import com.studio.weathersdk.models.weather.WeatherEntity;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import app.events.EventMessage;
import app.events.EventType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import utils.Logger2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import org.greenrobot.eventbus.ThreadMode;

public class WindPressureFragment extends BaseWeatherFragment<WindPanelBinding> {

    /**
     * Holds the last dialog created, so showPressureWindDialog can check whether it is still
     * showing.
     */
    private MetricSelectorDialog dialog;
    private Address address;


    public WindPressureFragment(Context context) {
        super(context, null);
        // Paired with unregister in onDetached.
        EventBus.getDefault().register(this);
    }


    private void updateWindPressure(WeatherEntity results) {
        try {

            // Without current conditions, the panel is left unchanged and nothing is animated.
            if (results.getCurrently() == null) {
                return;
            }
        Currently currently = results.getCurrently();
        // The mph default rounds to the nearest whole number, for example 12.6 becomes 13. The
        // km/h and m/s branches below cast the converted value instead, which truncates, for
        // example 20.9 becomes 20.
        int windSpeed = (int) Math.round(currently.getWindSpeed());
        String unit = " " + context.getString(R.string.miles_per_hour_tag);

        // The stored preference is compared with the enum's toString; any value that matches
        // neither branch keeps mph.
        if (AppPreferences.getWindSpeedUnit(context).equals(WindSpeed.Kmh.toString())) {
            unit = " " + context.getString(R.string.km_per_hour_tag);
            windSpeed = (int) WeatherUtils.milesToKm(currently.getWindSpeed());
        } else if (AppPreferences.getWindSpeedUnit(context).equals(WindSpeed.Ms.toString())) {
            unit = " " + context.getString(R.string.meters_per_second_tag);
            windSpeed = (int) WeatherUtils.mphToMs(currently.getWindSpeed());
        }

        binding.windView.setWindText(context.getString(R.string.current_wind_speed_title));
        binding.windView.setBarometerText(context.getString(R.string.current_pressure_title));
        binding.windView.setWindDirectionText(String.format(" - %s", WeatherResources.getWindDirectionName(currently.getWindBearing(), getContext())));

        // mBar and hPa both show the raw value rounded. mmHg is rounded after conversion, while
        // inHg keeps its fraction as a float. An unmatched preference skips setPressure, so the
        // earlier value stays shown.
        if (AppPreferences.getPressureUnit(context).equals(Pressure.mBar.toString())
                || AppPreferences.getPressureUnit(context).equals(Pressure.hPa.toString())) {
            binding.windView.setPressure(Math.round(currently.getPressure()));
        } else if (AppPreferences.getPressureUnit(context).equals(Pressure.mmHg.toString())) {
            binding.windView.setPressure(Math.round(WeatherUtils.hpaToMmHg(currently.getPressure())));
        } else if (AppPreferences.getPressureUnit(context).equals(Pressure.inHg.toString())) {
            binding.windView.setPressure((float) WeatherUtils.hpaToInHg(currently.getPressure()));
        }

        // The unit label is the preference string itself, so it is set even when no pressure
        // branch matched.
        binding.windView.setPressureUnit(String.format(" %s", AppPreferences.getPressureUnit(context)));
        binding.windView.setWindSpeed(windSpeed);
        binding.windView.setWindSpeedUnit(unit);

        // The trend is set to DOWN on every update, whatever the data says.
        binding.windView.setTrendType(TrendType.DOWN);
        binding.windView.animateTrend();
        }catch (Exception e){
            Logger2.logException(e);
        }
    }

    private void onChartClick(View view) {
        showPressureWindDialog();
    }

    private void onDetailClick(View view) {
        showPressureWindDialog();
    }


    private WarningDialogView chartInfoListener;

    private void onChartInfoClick(View view) {
        // Does nothing until setWeatherChartInfoListener supplies a listener.
        if (chartInfoListener != null) {
            chartInfoListener.showWarnings(ForecastType.PRESSURE, ForecastType.WIND_SPEED, ForecastType.WIND_DIRECTION);
        }
    }


    /**
     * Emits the entity unchanged; the null check for current conditions happens later, in
     * updateWindPressure on the main thread.
     */
    private static void fetchCurrently(Address address, SingleEmitter<WeatherEntity> c){
        WeatherEntity weatherEntity = address.getWeatherEntity();
        weatherEntity.getCurrently();
        c.onSuccess(weatherEntity);
    }

    private void onCurrentlyLoaded(WeatherEntity result){
       updateWindPressure(result);
    }

    /**
     * Logs the cause, or the throwable itself when it has no cause.
     */
    private static void logCause(Throwable throwable){
        Logger2.logError(throwable.getCause() != null ? throwable.getCause() : throwable);
    }





    private void showPressureWindDialog() {
        // A new dialog is created only when none exists or the last one has closed, so repeated
        // taps while it is open do not stack dialogs.
        if (dialog == null || !dialog.isDialogShowing()) {
            dialog = new MetricSelectorDialog(getBaseActivity(), new WeatherMetric[]{WeatherMetric.PRESSURE, WeatherMetric.WIND_SPEED, WeatherMetric.WIND_DIRECTION});
            dialog.show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventSettings(EventMessage eventMessage) {
        // Only wind-speed and pressure-format changes reload; a temperature-unit change does not
        // touch this panel.
        if (eventMessage != null && (eventMessage.type == EventType.WIND_SPEED_UNIT_CHANGED || eventMessage.type == EventType.PRESSURE_FORMAT_CHANGED)) {
           setDataForViews(address);
        }
    }


    @Override
    public void setDataForViews(Address address) {
        // An early return keeps the previously stored address.
        if (address == null || address.getWeatherEntity()==null){
            return;
        }
        this.address = address;
        Disposable disposable =
        Single
                .<WeatherEntity>create(c -> fetchCurrently(address, c))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCurrentlyLoaded, WindPressureFragment::logCause);

        // Added to the inherited disposables collection with the other subscriptions.
        disposables.add(disposable);

    }

    public void setWeatherChartInfoListener(WarningDialogView listener) {
        this.chartInfoListener = listener;
    }

    @Override
    public void initViews() {
        super.initViews();
        binding.iconView.setOnClickListener(this::onChartClick);
        binding.directionText.setOnClickListener(this::onDetailClick);
        // The container opens warnings, while the icon and the direction text open the metric
        // dialog.
        binding.windContainer.setOnClickListener(this::onChartInfoClick);
    }

    @Override
    public void onDetached() {
        super.onDetached();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancelled here and restarted by onResume, so the animation runs only while the screen is
        // in the foreground.
        binding.windView.cancelAnimation();
    }

    @Override
    public void onResume() {
        super.onResume();
        binding.windView.animateTrend();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public WindPanelBinding getViewBinding() {
        return WindPanelBinding.inflate(LayoutInflater.from(getBaseActivity()), this, false);
    }
}
