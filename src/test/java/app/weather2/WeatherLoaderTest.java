package app.weather2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import app.weather.WeatherDataStore;

import com.studio.weathersdk.models.Address;
import com.studio.weathersdk.models.weather.WeatherEntity;

import data.AnalyticsManager;
import listener.WeatherListener;
import stubserver.StubServer;
import utils.PreferenceStore;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// J2: the forecast comes from the stand-in server, is stored and is reused while fresh
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WeatherLoaderTest {
    private Context context;
    private WeatherDataStore store;
    private WeatherLoader loader;
    private String ref;

    static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    @Before
    public void setUp() throws Exception {
        System.setProperty("weather.api.url", "http://localhost:" + StubServer.start(0) + "/");
        context = ApplicationProvider.getApplicationContext();
        AnalyticsManager.getInstance().init(context);
        store = AnalyticsManager.getInstance().getDataStore();
        loader = new WeatherLoader(context, new WeatherListener() {
            @Override
            public void onSuccess(String result, long addressId) {
                ref = result;
            }

            @Override
            public void onError(String error, long addressId) {
                ref = "error: " + error;
            }
        });
    }

    private String load(Address address) throws InterruptedException {
        ref = null;
        loader.loadWeather(address.getLatitude(), address.getLongitude(), address.getId());
        await(() -> ref != null);
        return ref;
    }

    private Address savedAddress() throws InterruptedException {
        Address address = new Address();
        address.setAddressName("Paris, France");
        address.setLatitude(48.8566);
        address.setLongitude(2.3522);
        store.addAddress(address);
        assertTrue(load(address).startsWith("{"));
        return address;
    }

    @Test
    public void fetchesStoresAndReadsBackForecast() throws Exception {
        Address address = savedAddress();

        WeatherEntity entity = store.loadAddress(address.getId()).getWeatherEntity();
        assertEquals(48.8566, entity.getLatitude(), 1e-6);
        assertEquals(48, entity.getHourly().getData().size());
        assertEquals(8, entity.getDaily().getData().size());
        assertTrue(entity.getCurrently().getTemperature() > -40);
        // Fresh data is read from the store, which the empty ref reports
        assertEquals("", load(address));
    }

    @Test
    public void dataIsFreshForThirtyMinutes() {
        long now = System.currentTimeMillis();
        assertTrue(loader.isUpToDate(now - 29 * 60000L));
        assertFalse(loader.isUpToDate(now - 31 * 60000L));
    }

    @Test
    public void languageChangeFetchesAgain() throws Exception {
        Address address = savedAddress();
        PreferenceStore.putString(context, "weather_language", "fr");

        assertNotEquals("", load(address));
        assertEquals("fr", store.loadAddress(address.getId()).getWeatherEntity().getLanguage());
    }

    @Test
    public void fiveKilometresApartIsFarAway() {
        // 0.03° of latitude is about 3.3 km, 0.05° about 5.6 km
        assertFalse(WeatherLoader.isFarAway(location(48.8566), location(48.8866)));
        assertTrue(WeatherLoader.isFarAway(location(48.8566), location(48.9066)));
    }

    private static Location location(double latitude) {
        Location location = new Location("");
        location.setLatitude(latitude);
        location.setLongitude(2.3522);
        return location;
    }
}
