/*
 * Shows the current weather for one address as a card of labelled readings, a clock for the
 * location, and a rising-and-setting and moon section. setDataForViews stores the address, loads
 * its weather entity on an IO thread and hands it back on the main thread to setWeatherData, which
 * fills the clock and then calls bindWeatherData for the readings. A minute-tick broadcast
 * receiver and an EventBus subscription are registered on construction and attach, and removed on
 * detach; both redraw from the stored entity or address. Taps either highlight a chart through the
 * warning listener or open a metric dialog, and highlightCard makes one reading blink briefly.
 */
package com.studio.weather.forecast.ui.home.views;

import app.common.DateFormatUtils;
import common.InfoDialogs;
import app.common.WeatherResources;
import app.common.WeatherUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import app.ui.binding.WeatherDetailsBinding;

import utils.Logger2;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import app.settings.AppPreferences;

import com.studio.weather.forecast.R;
import com.studio.weather.forecast.ui.dialogs.forecast_info.ForecastType;
import com.studio.weathersdk.models.Address;
import com.studio.weathersdk.models.weather.Currently;
import com.studio.weathersdk.models.weather.Daily;
import com.studio.weathersdk.models.weather.DataDay;
import com.studio.weathersdk.models.weather.Hourly;
import com.studio.weathersdk.models.weather.WeatherEntity;

import app.dialog.MetricSelectorDialog;
import app.dialog.WeatherMetric;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleOnSubscribe;

import app.home.WarningDialogView;

import app.weather.ui.BaseWeatherFragment;

import java.math.BigDecimal;
import java.util.List;
import java.util.TimeZone;

import org.greenrobot.eventbus.ThreadMode;

import warning.WarningType;
import warning.WarningMessage;
import app.events.EventType;
import app.events.EventMessage;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

public class CurrentWeatherView extends BaseWeatherFragment<WeatherDetailsBinding> {
	/**
	 * When true, onAttached skips reloading the stored address.
	 */
	public boolean dataPending = false;
	/**
	 * Guards against registering the tick receiver twice, since both the constructor and
	 * onAttached try to register it.
	 */
	public boolean receiverRegistered = false;
	private Address address;
	/**
	 * -1 means no address yet; setDataForViews fills it from the first address while it is still
	 * zero or less.
	 */
	private long addressId = -1;
	private WeatherEntity weatherEntity;
	private MetricSelectorDialog forecastDialog;

	private WarningDialogView weatherChartInfoListener;

	/**
	 * Holds the blink task that is currently posted so cancelBlink can remove exactly that
	 * instance.
	 */
	private Runnable blinkRunnable;

	/**
	 * Kept as one final instance so removeCallbacks in highlightCard can cancel a reset that is
	 * still pending.
	 */
	private final Runnable resetRunnable = this::resetHighlights;

	public CurrentWeatherView(Context context) {
		super(context, null);
		EventBus.getDefault().register(this);

		// The receiver field is initialised before this constructor body runs, so it is non-null
		// here.
		registerTimeTickReceiver();
	}


	/**
	 * Removes the posted blink task, if any, so it stops rescheduling itself; the view's
	 * background is left as it is.
	 */
	private void cancelBlink() {
		if (blinkRunnable != null) {
			removeCallbacks(blinkRunnable);
		}
		blinkRunnable = null;
	}

	private void updateInfoButton() {
		if (binding == null)
			return;
		// The button shows only while InfoDialogs allows it; the dialog callback hides it again
		// after the user acts.
		if (InfoDialogs.canShowInfo(context)) {
			binding.conditionIconOne.setVisibility(VISIBLE);
			binding.conditionIconOne.setOnClickListener(this::showInfoDialog);
		} else {
			binding.conditionIconOne.setVisibility(GONE);
		}

	}

	/**
	 * Rewrites every space-separated token ending in F into a Celsius token, unless the user
	 * prefers Fahrenheit. For a token such as "75" plus a degree sign and F, the last two
	 * characters are dropped to leave "75" before parsing. Any token that then fails to parse
	 * throws, and the catch returns the whole original text unchanged.
	 */
	private String convertTemperatureUnits(String conditions) {
		try {
			boolean isFahrenheit = AppPreferences.isTemperatureUnitFahrenheit(context);
			if (isFahrenheit)
				return conditions;
			StringBuilder newWeatherCondition = new StringBuilder();
			String[] conditionTokens = conditions.split(" ");
			for (String conditionToken : conditionTokens) {
				if (conditionToken.endsWith("F")) {
					String fahrenheitValue = conditionToken.substring(0, conditionToken.length() - 2);
					String celsiusText = (int) WeatherUtils.fahrenheitToCelsius(Integer.parseInt(fahrenheitValue)) + "\u1d52C";
					newWeatherCondition.append(" ").append(celsiusText);
				} else {
					newWeatherCondition.append(" ").append(conditionToken);
				}
			}
			// Each token is prefixed with a space, so trim removes the leading one.
			return newWeatherCondition.toString().trim();
		} catch (Exception e) {
			Logger2.error(e);
		}
		return conditions;
	}


	/**
	 * Toggles the view between the alert background and none every 200 ms by reposting itself;
	 * only cancelBlink stops it.
	 */
	private Runnable createBlinkRunnable(View view) {
		return new Runnable() {
			@Override
			public void run() {
				if (view.getBackground() == null) {
					view.setBackgroundResource(R.drawable.bg_alert_sunny);
				} else {
					view.setBackground(null);
				}
				CurrentWeatherView.this.postDelayed(this, 200);
			}
		};
	}

	private void hideInfoButton(MaterialDialog dialog, DialogAction which) {
		binding.conditionIconOne.setVisibility(GONE);
	}


	private void showInfoDialog(View v) {
		InfoDialogs.showInfo(context, this::hideInfoButton);
	}

	/**
	 * Clears all three views, not only the one that blinked, so none is left showing the alert
	 * background when the blink stops.
	 */
	private void resetHighlights() {
		cancelBlink();
		binding.precipText.setBackground(null);
		binding.pressureText.setBackground(null);
		binding.uvLabel.setBackground(null);
	}

	private void onWeatherLoaded(WeatherEntity weatherEntity) {
		setWeatherData(weatherEntity);
	}

	private void onWeatherError(Throwable throwable) {
		Logger2.debug(throwable.getMessage());
		setWeatherData(null);
	}

	/**
	 * Fills every reading from the current, hourly, daily and first-day data, choosing Fahrenheit
	 * or converted Celsius and a 12-hour or 24-hour clock from preferences. The whole body is in
	 * one try, so an exception logs and leaves the views that are already set while the rest keep
	 * their old text.
	 */
	@SuppressLint("DefaultLocale")
	public void bindWeatherData(Currently currently, Hourly hourly, Daily daily, DataDay day, int offsetMillis) {

		try {
			StringBuilder builder;
			builder = new StringBuilder();
			binding.descriptionText.setText(DateFormatUtils.getDateLabel(context, offsetMillis));
			binding.summaryText.setText(WeatherResources.translateCondition(currently.getSummary(), context, true));
			binding.themeIcon.setWeatherStatus(currently.getIcon());
			builder.append(context.getString(R.string.dew_point));
			builder.append(" ");
			if (AppPreferences.isTemperatureUnitFahrenheit(context)) {
				binding.timeOneText.setText(String.valueOf(Math.round(currently.getTemperature())));
				binding.humidityText.setText(String.format("%s%s: %s%s", context.getString(R.string.feels), context.getString(R.string.like), Math.round(currently.getApparentTemperature()), context.getString(R.string.degree_fahrenheit)));

				binding.timeThreeText.setText(String.valueOf(Math.round(day.getTemperatureMin())));
				binding.timeTwoText.setText(String.valueOf(Math.round(day.getTemperatureMax())));
				builder.append(Math.round(currently.getDewPoint()));
			} else {
				binding.timeOneText.setText(String.valueOf(WeatherUtils.fahrenheitToCelsius(currently.getTemperature())));
				binding.humidityText.setText(String.format("%s%s: %s%s", context.getString(R.string.feels), context.getString(R.string.like), WeatherUtils.fahrenheitToCelsius(currently.getApparentTemperature()), context.getString(R.string.degree_celsius)));
				binding.timeThreeText.setText(String.valueOf(WeatherUtils.fahrenheitToCelsius(day.getTemperatureMin())));
				binding.timeTwoText.setText(String.valueOf(WeatherUtils.fahrenheitToCelsius(day.getTemperatureMax())));
				builder.append(Math.round(WeatherUtils.fahrenheitToCelsius(currently.getDewPoint())));
			}

			if (AppPreferences.isTimeFormat12h(context)) {
				// Sun times are multiplied by 1000 to get milliseconds; the L suffix makes the
				// product long, so large second counts cannot overflow int.
				binding.sunsetText.setText(DateFormatUtils.formatTime(day.getSunsetTime() * 1000L, offsetMillis, "hh:mm a"));
				binding.sunriseText.setText(DateFormatUtils.formatTime(day.getSunriseTime() * 1000L, offsetMillis, "hh:mm a"));
			} else {
				binding.sunsetText.setText(DateFormatUtils.formatTime(day.getSunsetTime() * 1000L, offsetMillis, "HH:mm"));
				binding.sunriseText.setText(DateFormatUtils.formatTime(day.getSunriseTime() * 1000L, offsetMillis, "HH:mm"));
			}
			builder.append(context.getString(R.string.celsius));
			binding.dewPointText.setText(builder.toString());
			// Humidity arrives as a fraction; rounding after scaling turns 0.57 into 57 instead of
			// truncating it.
			binding.pressureText.setText(String.format("%s %d%%", context.getString(R.string.humidity), Math.round(currently.getHumidity() * 100.0)));
			binding.ozoneText.setText(String.format("%s %s %s", context.getString(R.string.ozone), currently.getOzone(), ""));
			binding.uvLabel.setText(String.format("%s %s", context.getString(R.string.uv_index), WeatherResources.getUvIndexLabel(getContext(), currently.getUvIndex())));
			int cloudCover;
			builder = new StringBuilder();
			builder.append(context.getString(R.string.cloud_caver)).append(" ");
			try {
				// Going through BigDecimal of the printed value avoids double error: 0.57 becomes
				// exactly 57, while 0.57 * 100 as a double is just under 57 and would truncate to
				// 56.
				cloudCover = new BigDecimal(String.valueOf(currently.getCloudCover())).movePointRight(2).intValue();
				builder.append(cloudCover);
			} catch (Exception e) {
				// Any failure, such as a value that prints as NaN, shows 0 percent.
				builder.append("0");
			}
			builder.append("%");
			binding.feelsLikeText.setText(builder.toString());

			builder = new StringBuilder();
			builder.append(context.getString(R.string.rain));
			builder.append(" (").append(WeatherResources.getPrecipitationLabel(getContext(), currently.getPrecipType())).append(")");
			try {
				// Same exact decimal shift as cloud cover; NaN makes BigDecimal throw
				// NumberFormatException, which shows 0.
				int rainData = new BigDecimal(String.valueOf(currently.getPrecipProbability())).movePointRight(2).intValue();
				builder.append(" ").append(rainData);
			} catch (NumberFormatException e) {
				builder.append(" 0");
			}
			builder.append("%");
			binding.precipText.setText(builder.toString());

			String windSpeedLabel = context.getString(R.string.wind_speed);
			String windSpeed = WeatherUtils.formatWindSpeed(context, currently.getWindSpeed(), true);
			binding.windText.setText(windSpeedLabel + ": " + windSpeed);

			String windDirectionLabel = context.getString(R.string.windbearing);
			String windDirection = WeatherResources.getWindDirectionName(currently.getWindBearing(), context);
			binding.windDirectionText.setText(windDirectionLabel + ": " + windDirection);
			binding.windIcon.setImageResource(WeatherResources.getMoonPhaseIcon(day.getMoonPhase()));
			binding.moonPhaseText.setText(WeatherResources.getMoonPhaseName(day.getMoonPhase(), context));
			binding.visibilityText.setText(String.format("%s %s", context.getString(R.string.visibility), WeatherUtils.formatVisibility(context, day.getVisibility())));

			showSummary(hourly.getSummary(), daily.getSummary());

		} catch (Exception e) {
			Logger2.error(e);
		}
	}

	/**
	 * The summary panel is made visible only when both summaries exist; otherwise it keeps its
	 * current state.
	 */
	private void showSummary(String hourlyInfo, String weeklyInfo) {
		if (hourlyInfo == null || weeklyInfo == null)
			return;
		binding.leftPanel.setVisibility(VISIBLE);

		String tomorrow = convertTemperatureUnits(weeklyInfo);
		binding.dayLabel.setText(String.format("%s\n%s", hourlyInfo, tomorrow));
	}


	@Override
	public WeatherDetailsBinding getViewBinding() {
		return WeatherDetailsBinding.inflate(LayoutInflater.from(getBaseActivity()), this, false);
	}

	@Override
	public void onAttached() {
		// The constructor already registered with EventBus, and registering twice throws, so
		// registration is checked first.
		super.onAttached();
		if (!EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().register(this);
		registerTimeTickReceiver();
		if (!dataPending)
			setDataForViews(address);
	}

	/**
	 * Called on every setDataForViews; setOnClickListener replaces the old listener, so repeated
	 * calls do not stack handlers. Text taps highlight chart items, and icon taps open a metric
	 * dialog.
	 */
	private void bindClickListeners() {
		binding.humidityText.setOnClickListener(this::onFeelsLikeInfoClicked);
		binding.pressureIcon.setOnClickListener(this::onFeelsLikeClicked);
		binding.humidityIcon.setOnClickListener(this::onHumidityClicked);
		binding.conditionIconThree.setOnClickListener(this::onCloudCoverClicked);
		binding.conditionIconTwo.setOnClickListener(this::onRainProbabilityClicked);
		binding.conditionIconNine.setOnClickListener(this::onVisibilityClicked);
		binding.conditionIconFour.setOnClickListener(this::onDewPointClicked);
		binding.conditionIconSeven.setOnClickListener(this::onOzoneClicked);
		binding.conditionIconEight.setOnClickListener(this::onUvIndexClicked);
		binding.conditionIconEleven.setOnClickListener(this::onWindSpeedClicked);
		binding.conditionIconTen.setOnClickListener(this::onWindDirectionClicked);
		binding.pressureText.setOnClickListener(this::onHumidityInfoClicked);
		binding.feelsLikeText.setOnClickListener(this::onCloudCoverInfoClicked);
		binding.precipText.setOnClickListener(this::onRainProbabilityInfoClicked);
		binding.visibilityText.setOnClickListener(this::onVisibilityInfoClicked);
		binding.dewPointText.setOnClickListener(this::onDewPointInfoClicked);
		binding.ozoneText.setOnClickListener(this::onOzoneInfoClicked);
		binding.uvLabel.setOnClickListener(this::onUvIndexInfoClicked);
		binding.windText.setOnClickListener(this::onWindSpeedInfoClicked);
		binding.windDirectionText.setOnClickListener(this::onWindDirectionInfoClicked);
	}

	private void onHumidityInfoClicked(View v) {
		highlightChartItems(ForecastType.HUMIDITY);
	}

	private void onCloudCoverInfoClicked(View v) {
		highlightChartItems(ForecastType.CLOUD_COVER);
	}

	private void onRainProbabilityInfoClicked(View v) {
		highlightChartItems(ForecastType.RAIN_PROBABILITY);
	}

	private void onVisibilityInfoClicked(View v) {
		highlightChartItems(ForecastType.VISIBILITY);
	}

	private void onDewPointInfoClicked(View v) {
		highlightChartItems(ForecastType.DEW_POINT);
	}

	private void onOzoneInfoClicked(View v) {
		highlightChartItems(ForecastType.OZONE);
	}

	private void onUvIndexInfoClicked(View v) {
		highlightChartItems(ForecastType.UV_INDEX);
	}

	private void onWindSpeedInfoClicked(View v) {
		highlightChartItems(ForecastType.WIND_SPEED);
	}

	private void onWindDirectionInfoClicked(View v) {
		highlightChartItems(ForecastType.WIND_DIRECTION);
	}

	private void onFeelsLikeInfoClicked(View v) {
		showDetailDialog(WeatherMetric.FEELS_LIKE);
	}

	private void onFeelsLikeClicked(View v) {
		showDetailDialog(WeatherMetric.FEELS_LIKE);
	}

	private void onHumidityClicked(View v) {
		showDetailDialog(WeatherMetric.HUMIDITY);
	}

	private void onCloudCoverClicked(View v) {
		showDetailDialog(WeatherMetric.CLOUD_COVER);
	}

	private void onRainProbabilityClicked(View v) {
		showDetailDialog(WeatherMetric.RAIN_PROBABILITY);
	}

	private void onVisibilityClicked(View v) {
		showDetailDialog(WeatherMetric.VISIBILITY);
	}

	private void onDewPointClicked(View v) {
		showDetailDialog(WeatherMetric.DEW_POINT);
	}

	private void onOzoneClicked(View v) {
		showDetailDialog(WeatherMetric.OZONE);
	}

	private void onUvIndexClicked(View v) {
		showDetailDialog(WeatherMetric.UV_INDEX);
	}

	private void onWindSpeedClicked(View v) {
		showDetailDialog(WeatherMetric.WIND_SPEED);
	}

	private void onWindDirectionClicked(View v) {
		showDetailDialog(WeatherMetric.WIND_DIRECTION);
	}

	/**
	 * Reads the entity off the main thread and delivers it to onWeatherLoaded on the main thread.
	 * An exception thrown inside subscribe, such as a null entity, goes to onWeatherError, which
	 * shows the empty state.
	 */
	private void loadWeatherEntity(Address address) {
		Disposable disposable = Single.create(new SingleOnSubscribe<WeatherEntity>() {
			@Override
			public void subscribe(SingleEmitter<WeatherEntity> emitter) {
				WeatherEntity weatherEntity = address.getWeatherEntity();
				// Touch the nested data before delivering the entity.
				weatherEntity.getCurrently();
				weatherEntity.getHourly().getData();
				weatherEntity.getDaily().getData();
				emitter.onSuccess(weatherEntity);
			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(this::onWeatherLoaded, this::onWeatherError);
		// Kept in the inherited disposables collection rather than dropped, so the subscription
		// can be disposed together with the others.
		disposables.add(disposable);
	}

	/**
	 * Does nothing until setWeatherChartInfoListener has supplied a target.
	 */
	private void highlightChartItems(ForecastType... types) {
		if (weatherChartInfoListener != null)
			weatherChartInfoListener.showWarnings(types);
	}

	private void showDetailDialog(WeatherMetric... types) {
		// Stops a second dialog from opening over one that is still showing.
		if (forecastDialog != null && forecastDialog.isDialogShowing())
			return;
		forecastDialog = new MetricSelectorDialog(getBaseActivity(), types);
		forecastDialog.show();
	}

	private void registerTimeTickReceiver() {
		try {
			if (!receiverRegistered) {
				IntentFilter filter = new IntentFilter();
				// The system sends this action once a minute to receivers registered at runtime,
				// which keeps the clock current.
				filter.addAction(Intent.ACTION_TIME_TICK);
				getContext().registerReceiver(timeTickReceiver, filter);
				receiverRegistered = true;
			}
		} catch (Exception e) {
			Logger2.error(e);
		}
	}

	/**
	 * Chooses the view to blink by warning type, with precipitation as the default for any other
	 * type. Any earlier blink and pending reset are cancelled first. The blink starts at once and
	 * the reset fires after 2000 ms, so the background toggles about ten times at 200 ms each.
	 */
	public void highlightCard(WarningType warningType) {
		cancelBlink();
		removeCallbacks(resetRunnable);
		AppCompatTextView textView = binding.precipText;
		if (warningType == WarningType.HUMIDITY) {
			textView = binding.pressureText;
		} else if (warningType == WarningType.UV) {
			textView = (AppCompatTextView) binding.uvLabel;
		}
		blinkRunnable = createBlinkRunnable(textView);
		post(blinkRunnable);
		postDelayed(resetRunnable, 2000);
	}

	private void unregisterTimeTickReceiver() {
		try {
			if (receiverRegistered){
				getContext().unregisterReceiver(timeTickReceiver);
				receiverRegistered = false;
			}

		} catch (Exception e) {
			Logger2.error(e);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEventSettings(EventMessage event) {
		// The handler runs on the main thread, so it may update the views directly; each of the
		// four setting changes reloads all data from the stored address.
		if (event != null) {
			if (event.type == EventType.TEMPERATURE_UNIT_CHANGED ||
					event.type == EventType.TIME_FORMAT_CHANGED ||
					event.type == EventType.VISIBILITY_UNIT_CHANGED ||
					event.type == EventType.DATE_FORMAT_CHANGED) {
				setDataForViews(address);
			}
		}
	}

	/**
	 * Warnings are reset only when a real id was already set and a different one arrives; the
	 * first assignment from -1 skips the reset.
	 */
	public void setAddressId(long addressId) {
		if (this.addressId > 0 && addressId != this.addressId && binding != null) {
			Logger2.debug("[WeatherWarning] resetListWarning when adress changed");
			binding.warningView.reload();
			binding.warningView.cancelRotation();
		}
		this.addressId = addressId;
	}

	@Override
	@SuppressLint("DefaultLocale")
	public void setDataForViews(Address address) {
		// A null address leaves the view and stored state untouched.
		if (address == null) {
			return;
		}
		if (addressId <= 0)
			addressId = address.getId();
		this.address = address;
		loadWeatherEntity(address);
		updateInfoButton();
		bindClickListeners();
	}

	public void setWeatherChartInfoListener(WarningDialogView weatherChartInfoListener) {
		this.weatherChartInfoListener = weatherChartInfoListener;
	}

	/**
	 * Called with null from the error path as well as with loaded data. In 12-hour mode the AM/PM
	 * marker goes to its own view and the time uses hh:mm; in 24-hour mode that view is hidden.
	 * Without current or daily data, only the date and a placeholder temperature are shown.
	 */
	public void setWeatherData(WeatherEntity weatherEntity) {
		String timeformat;
		this.weatherEntity = weatherEntity;
		if (AppPreferences.isTimeFormat12h(context)) {
			binding.alertText.setText(DateFormatUtils.formatNow(WeatherResources.getTimezoneOffset(weatherEntity), "a"));
			binding.alertText.setVisibility(VISIBLE);
			timeformat = "hh:mm";
		} else {
			binding.alertText.setVisibility(GONE);
			timeformat = "HH:mm";
		}
		binding.timeFiveText.setText(DateFormatUtils.formatNow(WeatherResources.getTimezoneOffset(weatherEntity), timeformat));
		if (AppPreferences.isTemperatureUnitFahrenheit(context)) {
			binding.timeFourText.setText("F");
		} else {
			binding.timeFourText.setText("C");
		}
		if (weatherEntity == null || weatherEntity.getCurrently() == null || weatherEntity.getDaily() == null) {
			// With no data, the date uses the device's current offset because there is no location
			// offset.
			binding.descriptionText.setText(DateFormatUtils.getDateLabel(context, TimeZone.getDefault().getOffset(System.currentTimeMillis())));
			binding.timeOneText.setText("--");
			return;
		}
		bindWeatherData(weatherEntity.getCurrently(), weatherEntity.getHourly(), weatherEntity.getDaily(), weatherEntity.getDaily().getFirstDataDaySafety(), weatherEntity.getOffsetMillis());
	}

	public void setWarnings(long addressId, List<WarningMessage> warningMessages, WeatherWarningView.WarningListener listener) {
		binding.warningView.bindWarnings(addressId, warningMessages, listener);
	}

	@Override
	public void onDetached() {
		super.onDetached();
		// Unregistering here is what makes the isRegistered check in onAttached register again on
		// the next attach.
		EventBus.getDefault().unregister(this);
		unregisterTimeTickReceiver();
	}

	/**
	 * Refreshes the location clock each minute from the stored entity, using the same format rules
	 * as setWeatherData. Without an entity it refreshes only the date label, using the device's
	 * offset.
	 */
	private final BroadcastReceiver timeTickReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (weatherEntity != null) {
				String timeformat;
				if (AppPreferences.isTimeFormat12h(CurrentWeatherView.this.context)) {
					binding.alertText.setText(DateFormatUtils.formatNow(WeatherResources.getTimezoneOffset(weatherEntity), "a"));
					binding.alertText.setVisibility(VISIBLE);
					timeformat = "hh:mm";
				} else {
					binding.alertText.setVisibility(GONE);
					timeformat = "HH:mm";
				}
				binding.timeFiveText.setText(DateFormatUtils.formatNow(WeatherResources.getTimezoneOffset(weatherEntity), timeformat));
			} else {
				binding.descriptionText.setText(DateFormatUtils.getDateLabel(CurrentWeatherView.this.context, TimeZone.getDefault().getOffset(System.currentTimeMillis())));
			}
		}
	};


}
