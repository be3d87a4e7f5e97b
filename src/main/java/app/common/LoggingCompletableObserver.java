package app.common;

import app.support.Logger;
import disposable.Disposable;
import rx.CompletableObserver;

/**
 * Subscription and completion are ignored; only errors are passed to Logger.logError.
 */
public class LoggingCompletableObserver implements CompletableObserver {
    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onError(Throwable e) {
        Logger.logError(e);
    }
}
