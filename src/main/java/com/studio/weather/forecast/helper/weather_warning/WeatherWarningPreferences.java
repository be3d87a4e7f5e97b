/*
 * Stores the weather warning settings through PreferenceStore under fixed keys: the on/off flag,
 * the address id, the enabled indicators and the threshold JSON. Getters return defaults when a
 * key is unset. The flag and threshold setters also post an EventBus message so listeners can
 * react, and setting the flag also asks WeatherWarningHelper to update. Every member is static, so
 * the INSTANCE singleton is not needed to call them.
 */
package com.studio.weather.forecast.helper.weather_warning;

import app.events.EventMessage;
import app.events.EventType;

import org.greenrobot.eventbus.EventBus;

import utils.Logger2;
import utils.PreferenceStore;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

public final class WeatherWarningPreferences {

    public static final WeatherWarningPreferences INSTANCE = new WeatherWarningPreferences();

    private WeatherWarningPreferences() {
    }

    public static final long getAddressId(Context context) {

        // Returns -1 when no address has been stored yet.
        Number numberAddressId = PreferenceStore.getLong(context, "pref_weather_warning_address_id", -1L);
        Intrinsics.checkNotNullExpressionValue(numberAddressId, "getLong(...)");
        return numberAddressId.longValue();
    }

    public static final String getIndicators(Context context) {
        // Holds comma-separated indicator names; by default AQI_INDEX, RAIN_PROBABILITY and UV are
        // on.
        String indicator =  PreferenceStore.getString(context, "pref_weather_warning_indicators_enable",
                "AQI_INDEX,RAIN_PROBABILITY,UV"
        );
        Intrinsics.checkNotNullExpressionValue(indicator, "getString(...)");
        return indicator;
    }

    public static final String getThresholdConfig(Context context) {
        // In the default JSON, uv 6 and humidity 71 equal the lower bounds of UvIndexLevel.HIGH
        // and HumidityLevel.TOO_HUMID. rain_probability 80 is the top of
        // RainProbabilityLevel.MEDIUM, and air_quality is 101.
        String config =  PreferenceStore.getString(context, "pref_weather_warning_threshold_config",
                "{\n" +
                "            \"uv\": 6,\n" +
                "            \"humidity\":71,\n" +
                "            \"rain_probability\": 80,\n" +
                "            \"air_quality\": 101\n" +
                "            }"
        );
        Intrinsics.checkNotNullExpressionValue(config, "getString(...)");
        return config;
    }

    public static final boolean isEnabled(Context context) {
        // Warnings count as on until a false value has been stored.
        Boolean bIsEnable =  PreferenceStore.getBoolean(context, "pref_weather_warning_enable", Boolean.TRUE);
        Intrinsics.checkNotNullExpressionValue(bIsEnable, "getBoolean(...)");
        return bIsEnable.booleanValue();
    }

    public static final void setAddressId(Context context, long addressId) {
        PreferenceStore.setLong(context, "pref_weather_warning_address_id", addressId);
        // Unlike the flag and threshold setters, changing the address posts no event.
        Logger2.log("setWeatherWarningAddressId " + addressId);
    }

    public static final void setEnabled(Context context, boolean enabled) {
        PreferenceStore.setBoolean(context, "pref_weather_warning_enable", enabled);
        // The event is posted after the value is stored. The helper update runs last and is
        // skipped when context is null.
        EventBus.getDefault().post(new EventMessage(EventType.WEATHER_WARNING_ENABLE));
        if (context != null) {
            WeatherWarningHelper.Companion.update(context);
        }
    }

    public static final void setIndicators(Context context, String options) {
        Intrinsics.checkNotNullParameter(options, "options");
        // No event is posted when the indicators change.
        PreferenceStore.setString(context, "pref_weather_warning_indicators_enable", options);
    }

    public static final void setThresholdConfig(Context context, String options) {
        Intrinsics.checkNotNullParameter(options, "options");
        PreferenceStore.setString(context, "pref_weather_warning_threshold_config", options);
        // The event is posted after the write, so subscribers that re-read the config get the new
        // string.
        EventBus.getDefault().post(new EventMessage(EventType.WEATHER_WARNING_THRESHOLD_CHANGED));
    }

}
