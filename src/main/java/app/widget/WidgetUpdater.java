/*
 * Drives widget redraws by sending APPWIDGET_UPDATE broadcasts to the widget provider classes. It
 * also offers helpers to pin a widget and to check whether any widget is placed. Lookups of placed
 * widget ids run on an RxJava io thread; hasAnyWidget delivers its answer on the main thread,
 * while the other broadcasts go out from the io thread. updateWidgetById finds the provider that
 * owns one id and sends just that id, whereas refreshAllWidgets and refreshTransparentWidgets send
 * each provider all of its ids. When the context is a BaseActivity, hasAnyWidget and
 * requestWidgetUpdate add their Disposable to its lifecycleObservers.
 */
package app.widget;

import utils.Logger2;

import app.base.BaseActivity;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Pair;

import com.studio.weather.forecast.R;
import com.studio.weather.forecast.appwidgets.WidgetProvider_4x1;
import com.studio.weather.forecast.appwidgets.WidgetProvider_4x2;
import com.studio.weather.forecast.appwidgets.WidgetProvider_4x3;
import com.studio.weather.forecast.appwidgets.WidgetProvider_4x4;
import com.studio.weather.forecast.appwidgets.WidgetProvider_5x1;
import com.studio.weather.forecast.appwidgets.WidgetProvider_5x2;
import com.studio.weather.forecast.appwidgets.WidgetProvider_5x3;
import com.studio.weather.forecast.appwidgets.WidgetProvider_5x4;
import com.studio.weather.forecast.appwidgets.transparent.WidgetTransparentProvider_4x1;
import com.studio.weather.forecast.appwidgets.transparent.WidgetTransparentProvider_4x2;
import com.studio.weather.forecast.appwidgets.transparent.WidgetTransparentProvider_4x3;
import com.studio.weather.forecast.appwidgets.transparent.WidgetTransparentProvider_4x4;
import com.studio.weather.forecast.appwidgets.transparent.WidgetTransparentProvider_5x1;
import com.studio.weather.forecast.appwidgets.transparent.WidgetTransparentProvider_5x2;
import com.studio.weather.forecast.appwidgets.transparent.WidgetTransparentProvider_5x3;
import com.studio.weather.forecast.appwidgets.transparent.WidgetTransparentProvider_5x4;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.core.SingleOnSubscribe;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import io.reactivex.rxjava3.disposables.Disposable;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.concurrent.Callable;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class WidgetUpdater {

    /**
     * Sixteen provider classes, eight default and eight transparent, in 4x1 to 5x4 sizes; every
     * scan below walks them in this order.
     */
    public final static Class<?>[] widgetProviders = new Class<?>[]{ /*Default widget*/
            WidgetProvider_4x1.class, WidgetProvider_4x2.class, WidgetProvider_4x3.class, WidgetProvider_4x4.class,
            WidgetProvider_5x1.class, WidgetProvider_5x2.class, WidgetProvider_5x3.class, WidgetProvider_5x4.class,
            /*Transparent Widget*/
            WidgetTransparentProvider_4x1.class, WidgetTransparentProvider_4x2.class, WidgetTransparentProvider_4x3.class, WidgetTransparentProvider_4x4.class,
            WidgetTransparentProvider_5x1.class, WidgetTransparentProvider_5x2.class, WidgetTransparentProvider_5x3.class, WidgetTransparentProvider_5x4.class
    } ;

    /**
     * Sends the given provider an update for this one widget id.
     */
    static void updateWidgetProvider(Context context, int appWidgetId, Class<?> widgetProvider){
        sendUpdateBroadcast(context, appWidgetId, widgetProvider);
    }

    /**
     * Returns true only when requestPinAppWidget accepts the request. It returns false below API
     * 26, when pinning is unsupported, or on devices whose model name contains redmi 6.
     */
    public static boolean requestPinWidget(Context context, Class<?> clz){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            if (appWidgetManager.isRequestPinAppWidgetSupported() && Build.MODEL != null && !Build.MODEL.toLowerCase().contains("redmi 6")) {
                // From API 31 a PendingIntent must declare its mutability, so FLAG_MUTABLE is
                // added above R.
                int flags = PendingIntent.FLAG_UPDATE_CURRENT;
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
                    flags = flags | PendingIntent.FLAG_MUTABLE;
                }

                // Huawei devices get no callback intent
                PendingIntent successPendingIntent = null;
                // When the manufacturer name contains huawei, the request is sent without a
                // success callback; otherwise an activity PendingIntent for clz is passed.
                if (!Build.MANUFACTURER.toLowerCase().contains("huawei")) {
                    successPendingIntent = PendingIntent.getActivity(context, 0, new Intent(context, clz), flags);
                }
                return appWidgetManager.requestPinAppWidget(new ComponentName(context, clz), null, successPendingIntent);
            }
        }
        return false;
    }
    /**
     * Calls onComplete with true if any provider has at least one placed widget, and false
     * otherwise or on error. A null context answers false at once on the caller's thread.
     */
    public static void hasAnyWidget(final Context context, Consumer<Boolean> onComplete){
        if(context == null){
            if(onComplete != null){
                try {
                    onComplete.accept(false);
                }catch (Throwable ex){ Logger2.logError(ex);}
            }
            return;
        }
        Single.create(new SingleOnSubscribe<Boolean>() {
            @Override
            public void subscribe(SingleEmitter<Boolean> emitter) {
                boolean hasAnyWidget = false;
                // Stops at the first provider with an id. A provider whose lookup throws is
                // skipped and counts as having none.
                for (Class<?> widgetProvider : widgetProviders) {
                    try {
                        ComponentName provider = new ComponentName(context, widgetProvider);
                        int ids[] = AppWidgetManager.getInstance(context).getAppWidgetIds(provider);
                        if((ids != null) && (ids.length > 0)){
                            hasAnyWidget = true;
                            break;
                        }
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                }
                // If the subscription was disposed, onComplete is not called at all.
                if(!emitter.isDisposed()){
                    emitter.onSuccess(hasAnyWidget);
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Adds the subscription to the activity's lifecycleObservers collection.
                        if(context instanceof BaseActivity){
                            ((BaseActivity) context).lifecycleObservers.add(d);
                        }
                    }
                    @Override
                    public void onSuccess(Boolean hasWidget) {
                        if(onComplete != null){
                            try {
                                onComplete.accept(hasWidget);
                            }catch (Throwable ex){ Logger2.logError(ex);}
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are reported as false, so callers see no widgets.
                        if(onComplete != null){
                            try {
                                onComplete.accept(Boolean.FALSE);
                            }catch (Throwable ex){ Logger2.logError(ex);}
                        }
                    }
                });
    }

    /**
     * First checks that any widget exists, then, on the main thread, starts an update request for
     * each of the sixteen providers.
     */
    public static void refreshAllWidgets(final Context context){

        if(context == null) return;
        hasAnyWidget(context, aBoolean -> {
            if(aBoolean){
                for (Class<?> widgetProvider : widgetProviders) {
                    requestWidgetUpdate(context, widgetProvider);
                }
            }
        });
    }

    /**
     * Requests updates for the eight transparent providers without the hasAnyWidget check; each
     * request skips a provider that has no widgets.
     */
    public static void refreshTransparentWidgets(Context context){
        if(context == null) return;
        requestWidgetUpdate(context, WidgetTransparentProvider_4x1.class);
        requestWidgetUpdate(context, WidgetTransparentProvider_4x2.class);
        requestWidgetUpdate(context, WidgetTransparentProvider_4x3.class);
        requestWidgetUpdate(context, WidgetTransparentProvider_4x4.class);

        requestWidgetUpdate(context, WidgetTransparentProvider_5x1.class);
        requestWidgetUpdate(context, WidgetTransparentProvider_5x2.class);
        requestWidgetUpdate(context, WidgetTransparentProvider_5x3.class);
        requestWidgetUpdate(context, WidgetTransparentProvider_5x4.class);
    }

    /**
     * Looks up the provider's ids on an io thread and, with no observeOn, also sends the broadcast
     * from that thread. The broadcast carries every id of the provider and is skipped when there
     * are none; errors are dropped.
     */
    private static void requestWidgetUpdate(Context context, Class<?> widgetProvider){
        Single.create(new SingleOnSubscribe<int[]>() {
            @Override
            public void subscribe(SingleEmitter<int[]> emitter) {
                ComponentName componentName = new ComponentName(context, widgetProvider);
                int[] ids = AppWidgetManager.getInstance(context).getAppWidgetIds(componentName);
                if (!emitter.isDisposed()) {
                    emitter.onSuccess(ids);
                }
            }
        }).subscribeOn(Schedulers.io()).subscribe(new SingleObserver<int[]>() {
            @Override
            public void onSubscribe(Disposable d) {
                if (context instanceof BaseActivity) {
                    ((BaseActivity) context).lifecycleObservers.add(d);
                }
            }

            @Override
            public void onSuccess(int[] ids) {
                Intent i = new Intent(context, widgetProvider);
                i.setAction("android.appwidget.action.APPWIDGET_UPDATE");
                if ((ids != null) && (ids.length > 0)) {
                    i.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
                    context.sendBroadcast(i);
                }
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }

    /**
     * Tells the widget host that the collection data behind the next-day layout and the
     * next-weather list has changed, so their collections reload; failures are logged.
     */
    public static void notifyDataChanged(Context context, int appWidgetId){
        try {
            AppWidgetManager mgr = AppWidgetManager.getInstance(context);
            mgr.notifyAppWidgetViewDataChanged(appWidgetId, R.id.widgetNextDayLayout);
            mgr.notifyAppWidgetViewDataChanged(appWidgetId, R.id.widgetNextWeatherList);
        }catch (Exception ex){Logger2.logError(ex);}
    }

    /**
     * Update widget by id
     * @param context context
     * @param appWidgetId id of the widget
     */
    public static void updateWidgetById(final Context context, final int appWidgetId){
        // Finds which provider owns appWidgetId. The outer loop does not stop early, so if two
        // providers listed the id, the later one in widgetProviders wins. A null context or an
        // unknown id sends nothing.
        Single.fromCallable(new Callable<Pair<Boolean, Class<?>>>() {
            @Override
            public Pair<Boolean, Class<?>> call() {
                Pair<Boolean, Class<?>> result = new Pair<>(false, null);
                if(context == null) return result;

                for (Class<?> widgetProvider : widgetProviders) {
                    int[] all_other_widgets = AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, widgetProvider));

                    if(all_other_widgets != null && all_other_widgets.length > 0){
                        boolean isFoundWidget = false;
                        for(int w : all_other_widgets){
                            if(w == appWidgetId){
                                isFoundWidget = true;
                                break;
                            }
                        }
                        if(isFoundWidget){
                            result = new Pair<>(true, widgetProvider);
                        }
                    }
                }
                return result;
            }
        }).subscribeOn(Schedulers.io())
                .subscribe(new SingleObserver<Pair<Boolean, Class<?>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(Pair<Boolean, Class<?>> result) {
                        // Runs on the io thread, since no observeOn is set.
                        if (result.first) {
                            updateWidgetProvider(context, appWidgetId, result.second);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    /**
     * The provider receives APPWIDGET_UPDATE with a one-element id array, so its update handling
     * covers just this widget; failures are logged.
     */
    private static void sendUpdateBroadcast(Context context, int appWidgetId, Class<?> providerClass){
        try {
            Intent i = new Intent(context, providerClass);
            i.setAction("android.appwidget.action.APPWIDGET_UPDATE");
            int[] ids = new int[1];
            ids[0] = appWidgetId;
            i.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
            context.sendBroadcast(i);
        }catch (Exception ex){Logger2.logError(ex);}
    }

}
