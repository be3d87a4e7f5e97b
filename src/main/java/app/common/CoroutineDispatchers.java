/*
 * Holds two shared coroutine contexts, each carrying one exception handler that records uncaught
 * coroutine failures in Crashlytics. ioContext runs on the IO dispatcher and defaultContext on the
 * Main dispatcher. The handler and both contexts are built once, in the static initializer, before
 * any getter can return them.
 */
package app.common;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.Dispatchers;

public final class CoroutineDispatchers {
    public static final CoroutineDispatchers INSTANCE = new CoroutineDispatchers();

    private static final CoroutineExceptionHandler exceptionHandler;

    private static final CoroutineContext ioContext;

    private static final CoroutineContext defaultContext;

    static {
        // Reports uncaught coroutine failures to Crashlytics
        final class CrashReportingHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
            public CrashReportingHandler(CoroutineExceptionHandler.Key key) {
                super(key);
            }

            @Override
            public void handleException(CoroutineContext coroutineContext, Throwable th) {
                FirebaseCrashlytics.getInstance().recordException(th);
            }
        }
        // Keying the handler by CoroutineExceptionHandler.Key is what lets the coroutine machinery
        // find it when it looks up an exception handler in a context.
        exceptionHandler = new CrashReportingHandler(CoroutineExceptionHandler.Key);
        ioContext = Dispatchers.getIO().plus(exceptionHandler);
        // This context runs on the main dispatcher, so work launched with it shares the main
        // thread and must not block.
        defaultContext = Dispatchers.getMain().plus(exceptionHandler);
    }

    private CoroutineDispatchers() {
    }

    public final CoroutineExceptionHandler getExceptionHandler() {
        return exceptionHandler;
    }

    public final CoroutineContext getIoContext() {
        return ioContext;
    }

    public final CoroutineContext getDefaultContext() {
        return defaultContext;
    }
}
