/*
 * Adapts a two-argument Kotlin function callback for the warning check. invoke casts its arguments
 * to the warning message list and the air-quality data. handleResult then publishes them as a
 * WarningResult on the default EventBus, together with the address id and weather entity, and
 * finally tells the owning service to finish.
 */
package com.studio.weather.forecast.services;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;

import warning.WarningMessage;
import warning.WarningResult;

import kotlin.jvm.functions.Function2;

import com.studio.weathersdk.models.Address;
import com.studio.weathersdk.models.weather.WeatherEntity;
import com.weather.airquality.models.aqi.AqiAllData;

import java.util.ArrayList;

import kotlin.jvm.internal.Lambda;

final class WarningCallback extends Lambda implements Function2 {
    final Address address;

    final WeatherEntity entity;

    final WeatherWarningNotificationService service;

    WarningCallback(Address address, WeatherEntity weatherEntity, WeatherWarningNotificationService weatherWarningNotificationService) {
        super(2);
        this.address = address;
        this.entity = weatherEntity;
        this.service = weatherWarningNotificationService;
    }

    /**
     * Posts before notifying the service, so subscribers receive the result even though the
     * service then ends its work.
     */
    public final void handleResult(ArrayList<WarningMessage> arrayList, AqiAllData aqiAllData) {
        EventBus eventBus = EventBus.getDefault();
        Number id = this.address.getId();
        eventBus.post(new WarningResult(id.longValue(), arrayList, aqiAllData, this.entity));
        WeatherWarningNotificationService.onWarningCheckDone(this.service);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        handleResult((ArrayList) obj, (AqiAllData) obj2);
        return Unit.INSTANCE;
    }
}
