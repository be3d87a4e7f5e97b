package testsupport;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import app.weather.WeatherDataStore;
import app.weather2.WeatherLoader;

import com.studio.weathersdk.models.Address;

import data.AnalyticsManager;
import listener.WeatherListener;

import java.time.Duration;
import java.util.function.BooleanSupplier;

// Shared by the screen tests: waiting on the main looper, and a saved place with its weather from the stand-in server
public final class SavedPlaces {
    private SavedPlaces() {
    }

    // Runs the main looper, its clock moving on, until done or 15 s have passed
    public static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    // Saves the place, waits until its weather load reports, and returns the stored address
    public static Address saved(String name, double lat, double lng) throws InterruptedException {
        WeatherDataStore store = AnalyticsManager.getInstance().getDataStore();
        Address address = new Address();
        address.setAddressName(name);
        address.setLatitude(lat);
        address.setLongitude(lng);
        store.addAddress(address);
        String[] loaded = {null};
        new WeatherLoader(ApplicationProvider.getApplicationContext(), new WeatherListener() {
            @Override
            public void onSuccess(String result, long addressId) {
                loaded[0] = result;
            }

            @Override
            public void onError(String error, long addressId) {
                loaded[0] = error;
            }
        }).loadWeather(lat, lng, address.getId());
        await(() -> loaded[0] != null);
        return store.loadAddress(address.getId());
    }
}
