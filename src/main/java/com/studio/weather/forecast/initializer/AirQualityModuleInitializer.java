/*
 * Startup initializer that prepares the air-quality singleton with the application context and
 * returns that same singleton as its result. Its dependency list is empty, so androidx.startup can
 * run it before any initializer that lists it.
 */
package com.studio.weather.forecast.initializer;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

import com.weather.airquality.AirQualityModules;

import java.util.ArrayList;
import java.util.List;

import androidx.startup.Initializer;

public final class AirQualityModuleInitializer implements Initializer<AirQualityModules> {

    @Override
    public AirQualityModules create(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // The application context is passed instead of the given one, so the singleton is never
        // handed a shorter-lived context.
        AirQualityModules.getInstance().initModules(context.getApplicationContext());
        AirQualityModules airQualityModules = AirQualityModules.getInstance();
        Intrinsics.checkNotNullExpressionValue(airQualityModules, "getInstance(...)");
        return airQualityModules;
    }

    @Override
    public List<Class<? extends Initializer<?>>> dependencies() {
        return new ArrayList();
    }
}
