package app.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.Gson;
import com.studio.weathersdk.models.Address;
import com.studio.weathersdk.models.weather.WeatherEntity;

import data.AnalyticsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WeatherDataStoreTest {
    private static final String JSON = "{\"latitude\":48.85,\"longitude\":2.35,\"timezone\":\"Europe/Paris\",\"offset\":1,\"language\":\"en\","
            + "\"currently\":{\"time\":1700000000,\"summary\":\"Clear\",\"icon\":\"clear-day\",\"temperature\":50.5},"
            + "\"hourly\":{\"summary\":\"Clear\",\"data\":[{\"time\":1700000000,\"temperature\":50.5},{\"time\":1700003600,\"temperature\":52}]},"
            + "\"daily\":{\"summary\":\"Dry\",\"data\":[{\"time\":1699999200,\"temperatureMax\":55,\"temperatureMin\":41}]},"
            + "\"alerts\":[{\"title\":\"Wind\",\"time\":1700000000,\"expires\":1700040000}]}";

    @Test
    public void savesAddressAndWeatherAndReadsThemBack() {
        Context context = ApplicationProvider.getApplicationContext();
        AnalyticsManager.getInstance().init(context);
        WeatherDataStore store = AnalyticsManager.getInstance().getDataStore();

        Address address = new Address();
        address.setAddressName("Paris, France");
        address.setLatitude(48.85);
        address.setLongitude(2.35);
        long id = store.addAddress(address);
        store.attachWeatherEntity(id, new Gson().fromJson(JSON, WeatherEntity.class));
        AnalyticsManager.getInstance().release(context);

        Address saved = store.listActiveAddresses().get(0);
        assertEquals("Paris, France", saved.getAddressName());
        WeatherEntity weather = store.findWeatherForAddress(id);
        assertEquals(3600000, weather.getOffsetMillis());
        assertEquals(50.5, weather.getCurrently().getTemperature(), 0);
        assertEquals(1700003600L, weather.getHourly().getData().get(1).getTime());
        assertEquals(41, weather.getDaily().getFirstDataDaySafety().getTemperatureMin(), 0);
        assertEquals("Wind", weather.getAlerts().get(0).getTitle());
        assertNotNull(store.findLatestWeather(id));

        store.deleteAddress(saved);
        assertNull(store.loadAddress(id));
    }
}
