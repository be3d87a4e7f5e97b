package com.studio.weather.forecast.services;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import app.weather.WeatherDataStore;
import app.widget.WidgetPrefs;

import com.studio.weathersdk.models.Address;

import data.AnalyticsManager;
import stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// J20: a widget's refresh reloads its location's weather, and a failed reload is remembered
@RunWith(RobolectricTestRunner.class)
public class WidgetDataServiceTest {
    private Context context;
    private WeatherDataStore store;
    private Address address;

    @Before
    public void setUp() {
        context = ApplicationProvider.getApplicationContext();
        AnalyticsManager.getInstance().init(context);
        store = AnalyticsManager.getInstance().getDataStore();
        address = new Address();
        address.setAddressName("Paris, France");
        address.setLatitude(48.8566);
        address.setLongitude(2.3522);
        store.addAddress(address);
    }

    private void refresh() throws InterruptedException {
        WidgetDataService service = Robolectric.setupService(WidgetDataService.class);
        Intent intent = new Intent().putExtra("com.storevn.weather.forecast.WIDGET_REFRESH", "").putExtra("ADDRESS_ID", address.getId()).putExtra("appWidgetId", 7);
        Thread work = new Thread(() -> service.onHandleWork(intent));
        work.start();
        for (int i = 0; i < 1000 && work.isAlive(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertFalse(work.isAlive());
    }

    @Test
    public void refreshLoadsTheWeather() throws Exception {
        System.setProperty("weather.api.url", "http://localhost:" + StubServer.start(0) + "/");
        refresh();
        assertNotNull(store.loadAddress(address.getId()).getWeatherEntity());
        assertFalse(WidgetPrefs.hasRefreshFailed(context, address.getId()));
    }

    @Test
    public void failedRefreshIsRemembered() throws Exception {
        System.setProperty("weather.api.url", "http://localhost:1/");
        refresh();
        assertTrue(WidgetPrefs.hasRefreshFailed(context, address.getId()));
    }
}
