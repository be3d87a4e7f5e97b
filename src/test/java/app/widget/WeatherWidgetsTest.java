package app.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.SavedPlaces.saved;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.app.PendingIntent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.RemoteViewsAdapter;
import android.widget.FrameLayout;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import app.common.WeatherResources;
import app.weather.WeatherDataStore;

import com.studio.weather.forecast.R;
import com.studio.weather.forecast.appwidgets.WidgetProvider_4x2;
import com.studio.weather.forecast.appwidgets.WidgetProvider_4x4;
import com.studio.weather.forecast.appwidgets.items.WidgetDailyService;
import com.studio.weather.forecast.appwidgets.items.WidgetHourlyService;
import com.studio.weather.forecast.services.WidgetsControllerService;
import com.studio.weathersdk.models.Address;
import com.studio.weathersdk.models.weather.WeatherEntity;

import data.AnalyticsManager;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;
import stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// J20: home-screen widgets drawn from the saved locations' weather
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WeatherWidgetsTest.ListHost.class)
public class WeatherWidgetsTest {
    private Context context;
    private WeatherDataStore store;
    private ShadowAppWidgetManager widgets;
    private Address paris;

    @Before
    public void setUp() throws Exception {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        System.setProperty("weather.api.url", "http://localhost:" + StubServer.start(0) + "/");
        context = ApplicationProvider.getApplicationContext();
        AnalyticsManager.getInstance().init(context);
        store = AnalyticsManager.getInstance().getDataStore();
        paris = saved("Paris, France", 48.8566, 2.3522);
        assertNotNull(paris.getWeatherEntity());
        assertNotNull(saved("Tokyo, Japan", 35.6762, 139.6503).getWeatherEntity());
        widgets = shadowOf(AppWidgetManager.getInstance(context));
        widgets.setAlwaysRecreateViewsDuringUpdate(true);
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    private String text(int widgetId, int viewId) {
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) widgets.getViewFor(widgetId).findViewById(viewId)).getText().toString();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void everyProviderShowsItsLocationsWeather() {
        String condition = WeatherResources.translateCondition(store.loadAddress(paris.getId()).getWeatherEntity().getCurrently().getSummary(), context, true);
        for (Class<?> provider : WidgetUpdater.widgetProviders) {
            int id = widgets.createWidget((Class<? extends AppWidgetProvider>) provider, R.layout.widget_material);
            boolean fiveWide = provider.getSimpleName().startsWith("WidgetProvider_5");
            assertTrue(provider.getSimpleName(), text(id, fiveWide ? R.id.widgetLocationName : R.id.location_name).startsWith("Paris"));
            assertEquals(provider.getSimpleName(), condition, text(id, fiveWide ? R.id.widgetSummary : R.id.condition));
        }
    }

    @Test
    public void nextButtonShowsTheNextLocation() {
        int id = widgets.createWidget(WidgetProvider_4x2.class, R.layout.widget_material);
        widgets.getViewFor(id).findViewById(R.id.id_7f090174).performClick();
        assertEquals("Tokyo, Japan", text(id, R.id.location_name));
        widgets.getViewFor(id).findViewById(R.id.id_7f090174).performClick();
        assertEquals("Paris, France", text(id, R.id.location_name));
    }

    @Test
    public void clockTickRedrawsTheWidgets() {
        int id = widgets.createWidget(WidgetProvider_4x2.class, R.layout.widget_material);
        View before = widgets.getViewFor(id);
        Robolectric.setupService(WidgetsControllerService.class);
        context.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(before, widgets.getViewFor(id));
    }

    @Test
    public void listsTurnPageOnRowTapAndFollowTheLocation() throws Exception {
        WeatherEntity weather = store.loadAddress(paris.getId()).getWeatherEntity();
        weather.getDaily().getData().get(0).setTemperatureMax(67.4);
        store.attachWeatherEntity(paris.getId(), weather);
        int id = widgets.createWidget(WidgetProvider_4x4.class, R.layout.widget_material_lists);
        assertEquals("19", text(id, R.id.highest_temperature));
        assertTrue(rows(id, R.id.widgetNextDayLayout).get(0).endsWith(" 19° / " + text(id, R.id.lowest_temperature) + "°"));
        List<String> parisHours = rows(id, R.id.widgetNextWeatherList);

        widgets.getViewFor(id).findViewById(R.id.id_7f090174).performClick();
        assertEquals("Tokyo, Japan", text(id, R.id.location_name));
        List<String> days = rows(id, R.id.widgetNextDayLayout);
        List<String> hours = rows(id, R.id.widgetNextWeatherList);
        assertTrue(days.get(0).endsWith(" " + text(id, R.id.highest_temperature) + "° / " + text(id, R.id.lowest_temperature) + "°"));
        assertNotEquals(parisHours, hours);

        // A row tap turns its list's page: days 6 to 8 of the 8-day forecast, hours 7 to 12
        tapRow(id, R.id.widgetNextDayLayout);
        assertEquals(3, rows(id, R.id.widgetNextDayLayout).size());
        assertEquals(hours, rows(id, R.id.widgetNextWeatherList));
        tapRow(id, R.id.widgetNextWeatherList);
        assertNotEquals(hours.get(0), rows(id, R.id.widgetNextWeatherList).get(0));
    }

    private List<String> rows(int widgetId, int listId) {
        RemoteViewsService.RemoteViewsFactory factory = ((ListHost) Shadow.extract(AppWidgetManager.getInstance(context))).factory(widgetId, listId);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < factory.getCount(); i++) {
            View row = factory.getViewAt(i).apply(context, new FrameLayout(context));
            rows.add(((TextView) row.findViewById(R.id.widgetItemTime)).getText() + " " + ((TextView) row.findViewById(R.id.widgetItemTemperature)).getText());
        }
        return rows;
    }

    private void tapRow(int widgetId, int listId) throws Exception {
        ((PendingIntent) widgets.getViewFor(widgetId).findViewById(listId).getTag()).send(context, 0, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The launcher's side of the widget lists: one factory per list, asked again when the app notifies that list. */
    @Implements(AppWidgetManager.class)
    public static class ListHost extends ShadowAppWidgetManager {
        private final Map<String, RemoteViewsService.RemoteViewsFactory> lists = new HashMap<>();

        RemoteViewsService.RemoteViewsFactory factory(int widgetId, int listId) {
            Intent intent = ((RemoteViewsAdapter) ((AbsListView) getViewFor(widgetId).findViewById(listId)).getAdapter()).getRemoteViewsServiceIntent();
            return lists.computeIfAbsent(widgetId + "/" + listId, key -> {
                Class<? extends RemoteViewsService> service = intent.getComponent().getClassName().endsWith("DailyService") ? WidgetDailyService.class : WidgetHourlyService.class;
                RemoteViewsService.RemoteViewsFactory factory = Robolectric.setupService(service).onGetViewFactory(intent);
                factory.onDataSetChanged();
                return factory;
            });
        }

        @Implementation
        protected void notifyAppWidgetViewDataChanged(int appWidgetId, int viewId) {
            if (lists.containsKey(appWidgetId + "/" + viewId)) {
                lists.get(appWidgetId + "/" + viewId).onDataSetChanged();
            }
        }
    }
}
