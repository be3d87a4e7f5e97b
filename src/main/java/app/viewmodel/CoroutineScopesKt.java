/*
 * Builds a closeable scope from a context supplied by a helper plus one more element; if fetching
 * that context throws IllegalStateException, an empty context is used instead.
 */
package app.viewmodel;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

public final class CoroutineScopesKt {
    public static final CloseableCoroutineScope createMainScope() {
        CoroutineContext coroutineContext;
        try {
            coroutineContext = e6.a0_2.c().J0();
        }
        catch (IllegalStateException e) {
            coroutineContext = EmptyCoroutineContext.INSTANCE;
        }
        return new CloseableCoroutineScope(coroutineContext.plus(e6.P0_2.b(null, 1, null)));
    }

}
