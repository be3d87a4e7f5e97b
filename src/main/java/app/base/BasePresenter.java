/*
 * Base presenter that holds a context and an optional view of type V. The constructor initializes
 * AnalyticsManager with the application context, so the context must not be null. detachView
 * clears the lifecycleHelper subscriptions and drops the view; after that, isViewAttached returns
 * false.
 */
package app.base;

import android.content.Context;

import data.AnalyticsManager;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

public class BasePresenter<V extends BaseView> {

    protected Context context;

    protected CompositeDisposable lifecycleHelper;

    private V view;

    public BasePresenter(Context context) {
        this.lifecycleHelper = new CompositeDisposable();
        this.context = context;
        AnalyticsManager analytics = AnalyticsManager.getInstance();
        Context appContext = context.getApplicationContext();
        analytics.init(appContext);
    }

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        lifecycleHelper.clear();
        view = null;
    }

    public V getView() {
        return view;
    }

    public boolean isViewAttached() {
        return view != null;
    }
}
