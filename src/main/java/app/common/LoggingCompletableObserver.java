/*
 * Ignores subscription and completion, and passes every error of the observed Completable to
 * Logger2.logError.
 */
package app.common;

import utils.Logger2;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.core.CompletableObserver;

public class LoggingCompletableObserver implements CompletableObserver {
    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onError(Throwable e) {
        Logger2.logError(e);
    }
}
