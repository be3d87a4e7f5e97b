// Stands in for Firebase Crashlytics, the crash reporting service: recorded exceptions are only logged.
package com.google.firebase.crashlytics;

import utils.Logger2;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void recordException(Throwable throwable) {
        Logger2.logError(throwable);
    }
}
