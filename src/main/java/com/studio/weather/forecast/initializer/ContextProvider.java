/*
 * Zero-argument function object that returns the context it was built with, for code that takes a
 * Kotlin Function0.
 */
package com.studio.weather.forecast.initializer;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import android.content.Context;

// Supplies the captured context to the theme manager.
final class ContextProvider extends Lambda<Context> implements Function0<Context> {
    final Context $context;

    ContextProvider(Context context) {
        // Arity 0 matches Function0, which takes no arguments.
        super(0);
        this.$context = context;
    }

    @Override
    public final Context invoke() {
        return this.$context;
    }
}
