package com.weather.airquality;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.startup.AppInitializer;
import androidx.test.core.app.ApplicationProvider;

import com.studio.weather.forecast.initializer.AirQualityModuleInitializer;
import com.studio.weathersdk.models.Address;
import com.studio.weathersdk.models.DaoMaster;
import com.weather.airquality.data.R;
import com.weather.airquality.models.aqi.AqiAllData;
import com.weather.airquality.models.aqi.detail.AQIDetail;

import java.net.ServerSocket;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stubserver.AirQualityHandler;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AirQualityModulesTest {
    private final Context context = ApplicationProvider.getApplicationContext();
    private AqiAllData preShown;
    private AqiAllData data;
    private Throwable error;

    private void load(Consumer<GetAQIDataListener> call) throws InterruptedException {
        preShown = data = null;
        error = null;
        call.accept(new GetAQIDataListener() {
            @Override
            public void onPreShowWithCacheData(AqiAllData cached) {
                preShown = cached;
            }

            @Override
            public void onGetAirQualitySuccess(AqiAllData result) {
                data = result;
            }

            @Override
            public void onGetAirQualityError(long id, Throwable throwable) {
                error = throwable;
            }
        });
        for (int i = 0; i < 500 && data == null && error == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    private Address savedAddress(double lat, double lng) {
        Address address = new Address();
        address.setLatitude(lat);
        address.setLongitude(lng);
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, "weather_data.db");
        new DaoMaster(helper.getWritableDb()).newSession().getAddressDao().insert(address);
        helper.close();
        return address;
    }

    @Test
    public void fetchesFromServerThenServesRoomCacheForFifteenMinutes() throws Exception {
        System.setProperty("airquality.api.url", "http://localhost:" + StubServer.start(0) + "/aq/");
        AirQualityModules modules = AppInitializer.getInstance(context).initializeComponent(AirQualityModuleInitializer.class);
        Address address = savedAddress(48.85, 2.35);
        long id = address.getId();

        load(l -> modules.getAQIDetailByLocationId(address.getLatitude(), address.getLongitude(), id, 3600000, l));
        assertNull(error);
        assertFalse(data.isFromCache());
        assertEquals(id, data.addressId);
        String aqi = String.valueOf(AirQualityHandler.aqi(48.85, 2.35, System.currentTimeMillis() / 3600000L));
        assertEquals(aqi, data.getAqiDetail().getAqi());
        assertEquals(aqi, data.getAqiDetail().getReallyAqiPm25());
        assertEquals(3, data.getHealthRecommendations(context).size());
        assertTrue(data.getAqiForeCast().getForecastRecord().size() <= 48);
        long updated = data.getAqiDetail().updatedTime;

        // Second call within 15 minutes: answered from the Room cache
        load(l -> modules.getAQIDetailByLocationId(address.getLatitude(), address.getLongitude(), id, 3600000, l));
        assertTrue(data.isFromCache());
        assertEquals(updated, data.getAqiDetail().updatedTime);
        assertEquals(aqi, modules.getCacheData(id).first.getAqiDetail().getAqi());

        // A detail 16 minutes old is shown first, then replaced from the server
        AQIDetail old = modules.getCacheData(id).first.getAqiDetail();
        old.updatedTime = System.currentTimeMillis() - 16 * 60000L;
        modules.getDataManager().saveDetail(old);
        load(l -> modules.getAQIDetailByLocationId(address.getLatitude(), address.getLongitude(), id, 3600000, l));
        assertNotNull(preShown);
        assertFalse(data.isFromCache());
        assertFalse(modules.getCacheData(id).second);
    }

    @Test
    public void reportsUnreachableServerThroughListener() throws Exception {
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        System.setProperty("airquality.api.url", "http://localhost:" + port + "/aq/");
        AirQualityModules modules = AppInitializer.getInstance(context).initializeComponent(AirQualityModuleInitializer.class);
        Address address = savedAddress(35.68, 139.65);

        load(l -> modules.getAQIDetailByLocationId(address.getLatitude(), address.getLongitude(), address.getId(), 0, true, l));
        assertNull(data);
        assertEquals(context.getString(R.string.error_can_not_connect), error.getMessage());
    }
}
