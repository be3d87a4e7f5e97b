package app.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import app.places.CityLoader;
import app.weather.WeatherDataStore;

import com.studio.weathersdk.models.Address;
import com.studio.weathersdk.models.GeoPlace;

import data.AnalyticsManager;
import stubserver.StubServer;
import utils.PreferenceStore;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// J3: a fix, or the IP location, becomes the saved current-location address; J4: city tables from assets
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocationAndCitiesTest {
    private Context context;
    private WeatherDataStore store;
    private Long addressId;
    private Exception error;

    private final LocationCallback callback = new LocationCallback() {
        @Override
        public void onAddressFound(long id) {
            addressId = id;
        }

        @Override
        public void onError2(Exception e) {
            error = e;
        }
    };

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
    }

    private LocationManager grantLocationWithGpsOn() {
        shadowOf((Application) context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        return manager;
    }

    private static void simulateParisFix(LocationManager manager) {
        shadowOf(Looper.getMainLooper()).idle();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(48.85);
        fix.setLongitude(2.35);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(fix);
    }

    @Test
    public void fixBecomesSavedCurrentAddress() throws Exception {
        LocationManager manager = grantLocationWithGpsOn();

        new LocationDetector(context, callback).detectCurrentLocation(context);
        simulateParisFix(manager);
        await(() -> addressId != null || error != null);
        assertNull(error);

        Address address = store.loadAddress(addressId);
        assertTrue(address.isCurrentAddress());
        assertEquals("Paris, Île-de-France, France", address.getAddressName());
        assertEquals(48.85, address.getLatitude(), 1e-9);
    }

    @Test
    public void withoutPermissionTheIpLocationIsUsedAndAStaleKeyRenewed() throws Exception {
        PreferenceStore.putString(context, "API_KEY", "stale");

        new LocationDetector(context, callback).detectCurrentLocation(context);
        await(() -> addressId != null || error != null);
        assertNull(error);

        Address address = store.loadAddress(addressId);
        assertTrue(address.isCurrentAddress());
        assertEquals(address.getCity() + ", " + address.getCountry(), address.getAddressName());
        assertNotEquals("stale", PreferenceStore.getString(context, "API_KEY", "stale"));
    }

    @Test
    public void withGpsOnAndNoFixTheIpLocationIsUsedAfterTheTimeout() throws Exception {
        shadowOf((Application) context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        new LocationDetector(context, callback).detectCurrentLocation(context);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(26));
        await(() -> addressId != null || error != null);
        assertNull(error);

        Address address = store.loadAddress(addressId);
        assertTrue(address.isCurrentAddress());
        assertEquals(address.getCity() + ", " + address.getCountry(), address.getAddressName());
    }

    @Test
    public void aCachedPlaceThatCannotBeStoredEndsDetectionWithAnError() throws Exception {
        LocationManager manager = grantLocationWithGpsOn();
        // a place cached for the fix with no country code
        GeoPlace place = new GeoPlace();
        place.setLatitude("48.8500");
        place.setLongitude("2.3500");
        place.setFull_address_name("Paris, Île-de-France, France");
        store.saveGeoPlace(place);

        LocationDetector detector = new LocationDetector(context, callback);
        detector.detectCurrentLocation(context);
        simulateParisFix(manager);
        await(() -> error != null);

        assertNull(addressId);
        assertFalse(detector.isDetectingNow());
    }

    @Test
    public void citiesAreSeededFromAssets() throws Exception {
        CityLoader.loadFamousCitiesAsync(context);
        CityLoader.loadLocalCitiesAsync(context, "France");
        await(() -> store.listFamousCities().size() == 8 && store.listLocalCities().size() == 3);

        assertEquals("Lyon, France", store.searchLocalCities("lyon").get(0).getAddress_name());
    }
}
