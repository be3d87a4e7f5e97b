package com.weather.airquality.network.helper;

import android.content.Context;

import com.weather.airquality.network.DataManager;
import com.weather.airquality.network.callback.GetDataListener;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

public class BaseHelperData<T> {
    protected final Context context;
    protected final CompositeDisposable disposables;
    protected DataManager dataManager;

    public BaseHelperData(Context context, CompositeDisposable disposables, GetDataListener<T> listener, DataManager dataManager) {
        this.context = context;
        this.disposables = disposables;
        this.dataManager = dataManager;
    }
}
