package app.common;

import android.content.Context;

import utils.Logger2;

/**
 * Uncaught exception handler: logs the crash, then hands it to the handler that was installed before.
 */
public class CrashReporter implements Thread.UncaughtExceptionHandler {
    private final Context context;
    private final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();

    public CrashReporter(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Logger2.logError(throwable);
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
