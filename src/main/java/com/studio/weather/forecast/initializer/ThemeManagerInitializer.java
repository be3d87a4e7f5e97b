/*
 * Startup initializer that sets up ThemeManager.LocationStore and returns the configuration it
 * then holds; it has no dependencies.
 */
package com.studio.weather.forecast.initializer;

import kotlin.jvm.internal.Intrinsics;

import themes.ThemeConfig;

import android.content.Context;

import thememanager.ThemeManager;

import java.util.ArrayList;
import java.util.List;

import androidx.startup.Initializer;

public final class ThemeManagerInitializer implements Initializer<ThemeConfig> {
    @Override
    public ThemeConfig create(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // The context goes in wrapped, so the store obtains it by calling invoke(); the context
        // passed in is used as given, not its application context.
        ThemeManager.LocationStore.init(new ContextProvider(context), 1001, "1.7.4");
        // getConfig is called only after init on the line above has run.
        return ThemeManager.LocationStore.getConfig();
    }

    @Override
    public List<Class<? extends Initializer<?>>> dependencies() {
        return new ArrayList();
    }
}
