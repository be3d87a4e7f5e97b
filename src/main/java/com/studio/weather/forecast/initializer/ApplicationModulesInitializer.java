/*
 * Startup initializer that initializes the AnalyticsManager singleton with the application context
 * and returns it. Its dependency list makes androidx.startup run the theme and air-quality
 * initializers first, so both are set up before this init call.
 */
package com.studio.weather.forecast.initializer;

import kotlin.collections.CollectionsKt;

import data.AnalyticsManager;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

import java.util.List;

import androidx.startup.Initializer;

public final class ApplicationModulesInitializer implements Initializer<AnalyticsManager> {
    @Override
    public AnalyticsManager create(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");

        AnalyticsManager.getInstance().init(context.getApplicationContext());
        AnalyticsManager analyticsManager = AnalyticsManager.getInstance();

        // The check throws if getInstance returned null; the string is only the label used in that
        // exception.
        Intrinsics.checkNotNullExpressionValue(analyticsManager, "getInstant(...)");
        return analyticsManager;

    }

    @Override
    public List<Class<? extends Initializer<?>>> dependencies() {
        return CollectionsKt.listOf(
                ThemeManagerInitializer.class,
                AirQualityModuleInitializer.class
        );
    }
}
