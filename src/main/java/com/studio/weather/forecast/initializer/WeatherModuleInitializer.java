/*
 * Startup initializer that initializes the AnalyticsManager singleton with the application context
 * and returns it. Its dependency list is empty, so unlike ApplicationModulesInitializer it is not
 * ordered after the theme or air-quality initializers.
 */
package com.studio.weather.forecast.initializer;

import data.AnalyticsManager;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import androidx.startup.Initializer;

public final class WeatherModuleInitializer implements Initializer<AnalyticsManager> {
    @Override
    public AnalyticsManager create(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        AnalyticsManager.getInstance().init(context.getApplicationContext());
        AnalyticsManager analyticsManager = AnalyticsManager.getInstance();
        // The check throws if getInstance returned null; the string is only the label in that
        // exception.
        Intrinsics.checkNotNullExpressionValue(analyticsManager, "getInstant(...)");
        return analyticsManager;
    }

    @Override
    public List<Class<? extends Initializer<?>>> dependencies() {
        return new ArrayList();
    }
}
