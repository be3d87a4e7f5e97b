package utils;

import android.util.Log;

public class Logger2 {
    private static final String TAG = "Logger2";
    public static boolean enabled = true;

    public static void verbose(Object message) {
        if (enabled) Log.v(TAG, String.valueOf(message));
    }

    public static void debug(Object message) {
        if (enabled) Log.d(TAG, String.valueOf(message));
    }

    public static void info(Object message) {
        if (enabled) Log.i(TAG, String.valueOf(message));
    }

    public static void warn(Object message) {
        if (!enabled) return;
        if (message instanceof Throwable) Log.w(TAG, (Throwable) message);
        else Log.w(TAG, String.valueOf(message));
    }

    public static void error(Object message) {
        if (!enabled) return;
        if (message instanceof Throwable) Log.e(TAG, String.valueOf(((Throwable) message).getMessage()), (Throwable) message);
        else Log.e(TAG, String.valueOf(message));
    }

    public static void log(Object message) {
        debug(message);
    }

    public static void logDebug(Object message) {
        debug(message);
    }

    public static void logMessage(Object message) {
        debug(message);
    }

    public static void logInfo(Object message) {
        info(message);
    }

    public static void logError(Object message) {
        error(message);
    }

    public static void logException(Object message) {
        error(message);
    }

    public static void logThrowable(Object message) {
        error(message);
    }

    public static void logCause(Object message) {
        error(message);
    }
}
