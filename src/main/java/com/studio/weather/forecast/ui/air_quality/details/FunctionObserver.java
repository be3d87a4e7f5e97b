/*
 * Wraps a one-argument function as a LiveData Observer, passing each changed value straight to the
 * function. Because equality and hashing both delegate to the wrapped function, two wrappers
 * around the same function are interchangeable.
 */
package com.studio.weather.forecast.ui.air_quality.details;

import androidx.lifecycle.Observer;

import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

// Adapts a function to a LiveData observer
final class FunctionObserver implements Observer, FunctionAdapter {
    private final Function1 function;

    FunctionObserver(Function1 function) {
        this.function = function;
    }

    @Override
    public final Function<?> getFunctionDelegate() {
        return function;
    }

    @Override
    public final void onChanged(Object data) {
        function.invoke(data);
    }

    @Override
    public final boolean equals(Object object) {
        // Only another object that is both an Observer and a FunctionAdapter can match, and it
        // matches when the two delegates are equal.
        if (object instanceof Observer && object instanceof FunctionAdapter) {
            return Intrinsics.areEqual(getFunctionDelegate(), ((FunctionAdapter)object).getFunctionDelegate());
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        return getFunctionDelegate().hashCode();
    }
}
