/*
 * Exposes one fixed coroutine context as a CoroutineScope that can also be used with
 * try-with-resources; close hands that same context to a helper along with fixed extra arguments.
 */
package app.viewmodel;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.CoroutineContext;

public final class CloseableCoroutineScope implements AutoCloseable, CoroutineScope {
    private final CoroutineContext coroutineContext;

    public CloseableCoroutineScope(CoroutineContext coroutineContext) {
        this.coroutineContext = coroutineContext;
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        return this.coroutineContext;
    }

    @Override
    public void close() {
        e6.y0_2.d(getCoroutineContext(), null, 1, null);
    }

}
