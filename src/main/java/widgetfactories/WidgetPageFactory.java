package widgetfactories;

import app.widget.WidgetPrefs;

import data.AnalyticsManager;

import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.studio.weather.forecast.R;
import com.studio.weathersdk.models.Address;
import com.studio.weathersdk.models.weather.WeatherEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a widget list: one page of items of the widget's address. A row tap comes back as the
 * widget's next action, which puts the widget id in the page-turn list and turns the page.
 */
public abstract class WidgetPageFactory<T> implements RemoteViewsService.RemoteViewsFactory {
    protected final Context context;
    private final int appWidgetId;
    private final int pageSize;
    private final List<String> pageTurns;
    private final List<T> items = new ArrayList<>();
    protected WeatherEntity weatherEntity;
    private int offset = 0;

    protected WidgetPageFactory(Context context, Intent intent, int pageSize, List<String> pageTurns) {
        this.context = context;
        this.appWidgetId = intent.getIntExtra("appWidgetId", 0);
        this.pageSize = pageSize;
        this.pageTurns = pageTurns;
    }

    /** All items of the entity, or null when it has none. */
    protected abstract List<T> allItems(WeatherEntity weatherEntity);

    protected abstract void bind(RemoteViews views, T item);

    @Override
    public void onCreate() {
    }

    @Override
    public void onDataSetChanged() {
        items.clear();
        AnalyticsManager.getInstance().init(context);
        Address address = AnalyticsManager.getInstance().getDataStore().loadAddress(WidgetPrefs.getAddressId(context, appWidgetId));
        weatherEntity = address == null ? null : address.getWeatherEntity();
        List<T> all = weatherEntity == null ? null : allItems(weatherEntity);
        if (all == null) {
            return;
        }
        if (pageTurns.remove(String.valueOf(appWidgetId))) {
            offset = offset + pageSize < all.size() ? offset + pageSize : 0;
        }
        items.addAll(all.subList(Math.min(offset, all.size()), Math.min(offset + pageSize, all.size())));
    }

    @Override
    public void onDestroy() {
        items.clear();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public RemoteViews getViewAt(int position) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.item_widget_forecast);
        bind(views, items.get(position));
        views.setOnClickFillInIntent(R.id.widgetItemRoot, new Intent());
        return views;
    }

    @Override
    public RemoteViews getLoadingView() {
        return null;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }
}
