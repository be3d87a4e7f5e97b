/*
 * Shows the first forecast day's moon phase and its sunset and sunrise times, and drives a seek
 * bar from 0 toward a target percentage computed from the current, sunset and sunrise times.
 * setDataForViews resets the animation, reads the address's weather entity on the io scheduler and
 * hands it to onWeatherLoaded on the main thread. Once scheduleStep is called, handler messages
 * posted every 15 ms raise the progress by one until it reaches the target. The view listens on
 * EventBus for time and date format changes and reports clicks on the details layout to the
 * SelectionListener.
 */
package app.weather.ui;

import app.common.WeatherResources;
import app.common.WeatherUtils;
import app.events.EventMessage;
import app.events.EventType;
import app.settings.AppPreferences;
import app.ui.binding.CircularSeekBinding;
import utils.Logger2;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;

import com.studio.weathersdk.models.Address;
import com.studio.weathersdk.models.weather.DataDay;
import com.studio.weathersdk.models.weather.WeatherEntity;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class DailyWeatherFragment extends BaseWeatherFragment<CircularSeekBinding> implements Handler.Callback {
    private Address address;
    /**
     * Starts as the device's raw offset; fetchWeather replaces it with the entity's offset, and
     * notifySelected passes it on.
     */
    private int timeZoneOffset = TimeZone.getDefault().getRawOffset();
    private SelectionListener listener;
    private final int messageWhat = 1;
    private Handler animHandler;
    private final int frameDelayMs = 15;
    /**
     * Progress target: 100 until a load sets it from the day's times, and read afresh by every
     * scheduleStep.
     */
    private int animationMax = 100;
    /**
     * Once true, scheduleStep jumps straight to animationMax instead of posting; only
     * setDataForViews clears it.
     */
    private boolean animationDone = false;
    private boolean animating = false;

    public DailyWeatherFragment(Context context) {
        super(context, null);
    }

    public boolean isIdle() {
        return !animating;
    }

    private void notifySelected(View view) {
        if (listener != null && address != null) {
            listener.onSelected(address.getId(), timeZoneOffset);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Each step shows start and, while start is below end, posts start + 1 for 15 ms later;
        // e.g. end 40 walks 0, 1, ... 40, and the message carrying 40 marks the animation done. If
        // start exceeds end, nothing more is posted and the flags stay as they were. Returning
        // false lets the Handler run its own handleMessage too.
        if (msg.what == messageWhat) {
            int start = msg.getData().getInt("start");
            int end = msg.getData().getInt("end");
            if (start < end) scheduleStep(start + 1);
            if (start == end) {
                animationDone = true;
                animating = false;
            }
            binding.seekBar.setProgress(start);
        }
        return false;
    }

    /**
     * Drops pending steps only; the flags are left for the caller to reset.
     */
    public void cancelAnimation() {
        if (animHandler != null) {
            animHandler.removeMessages(messageWhat);
        }
    }

    public void scheduleStep(int start) {
        if (animationDone) {
            binding.seekBar.setProgress(animationMax);
            return;
        }

        // Created lazily and bound to the calling thread's looper, with this class as its
        // callback.
        if (animHandler == null) {
            animHandler = new Handler(this);
        }
        animating = true;

        final Bundle args = new Bundle();
        args.putInt("start", start);
        args.putInt("end", animationMax);
        Message msg = new Message();
        msg.what = messageWhat;
        msg.setData(args);
        animHandler.sendMessageDelayed(msg, frameDelayMs);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventSettings(EventMessage event) {
        if (event != null && (event.type == EventType.TIME_FORMAT_CHANGED || event.type == EventType.DATE_FORMAT_CHANGED)) {
            setDataForViews(address);
        }
    }

    @Override
    public void setDataForViews(Address address) {
        // Stored before the null check, so a null clears the address and later format events
        // redraw nothing.
        this.address = address;
        if (address == null)
            return;

        // Reset and cancel first, so steps queued for the previous address stop before the new
        // target is set.
        animationDone = false;
        animating = false;
        cancelAnimation();

        Disposable disposable = Single.<WeatherEntity>create(callback -> DailyWeatherFragment.this.fetchWeather(address, callback))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> DailyWeatherFragment.this.onWeatherLoaded(entity), error -> DailyWeatherFragment.onFetchError(error));
        disposables.add(disposable);
    }


    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public void initViews() {
        super.initViews();
        binding.seekBar.setMax(100);
        // Guarded because EventBus rejects registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        binding.detailsLayout.setOnClickListener(this::notifySelected);
    }

    @Override
    public void onDestroy() {
        cancelAnimation();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Runs on the io scheduler; an exception here, such as a missing entity, reaches onFetchError
     * through Single.create instead of crashing.
     */
    private void fetchWeather(Address address, SingleEmitter callback) {
        final WeatherEntity weatherEntity = address.getWeatherEntity();
        weatherEntity.getCurrently();
        weatherEntity.getDaily().getData();
        timeZoneOffset = weatherEntity.getOffsetMillis();
        callback.onSuccess(weatherEntity);
    }

    private void onWeatherLoaded(WeatherEntity entity) {
        if ((entity.getDaily() != null) && (entity.getDaily().getData() != null) && !entity.getDaily().getData().isEmpty()) {
            // Only the first day is used. An empty day list is skipped.
            final DataDay dailyData = entity.getDaily().getData().get(0);
            binding.labelView.setText(WeatherResources.getMoonPhaseName(dailyData.getMoonPhase(), context));
            binding.iconView.setImageResource(WeatherResources.getMoonPhaseIcon(dailyData.getMoonPhase()));
            setTimeSun(entity);
            // The result becomes the target for later steps, and progress restarts at 0.
            animationMax = WeatherUtils.percentage(entity.getCurrently().getTime(), entity.getDaily().getData().get(0).getSunsetTime(),
                    entity.getDaily().getData().get(0).getSunriseTime());
            binding.seekBar.setProgress(0);
        }
    }

    private static void onFetchError(Throwable error) {
        Logger2.logError(error);
    }

    /**
     * Sunset goes to unitView and sunrise to valueView, formatted in 12-hour or clock style
     * according to the saved preference and the entity's time zone.
     */
    private void setTimeSun(WeatherEntity entity) {
        if (entity.getDaily() == null) {
            return;
        }
        DataDay dd = entity.getDaily().getFirstDataDaySafety();
        if (AppPreferences.isTimeFormat12h(context)) {
            binding.unitView.setText(WeatherUtils.formatTimeAmPm(dd.getSunsetTime(), entity.getTimezone()));
            binding.valueView.setText(WeatherUtils.formatTimeAmPm(dd.getSunriseTime(), entity.getTimezone()));
        } else {
            binding.unitView.setText(WeatherUtils.formatClockTime(dd.getSunsetTime(), entity.getTimezone(), true));
            binding.valueView.setText(WeatherUtils.formatClockTime(dd.getSunriseTime(), entity.getTimezone(), true));
        }
    }

    @Override
    public CircularSeekBinding getViewBinding() {
        return CircularSeekBinding.inflate(LayoutInflater.from(getBaseActivity()), this, false);
    }
}
