package app.home;

import static testsupport.SavedPlaces.await;
import static testsupport.SavedPlaces.saved;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import app.common.WeatherUtils;
import app.weather.WeatherDataStore;
import app.weather.ui.DailyWeatherFragment;
import app.weather.ui.HourlyForecastFragment;
import app.weather.ui.WeatherForecastFragment;
import app.weather.ui.WindPressureFragment;

import com.studio.weather.forecast.R;
import com.studio.weather.forecast.models.SubViewHome;
import com.studio.weather.forecast.ui.home.views.CurrentWeatherView;
import com.studio.weather.forecast.ui.main.MainActivity;
import com.studio.weathersdk.models.Address;
import com.studio.weathersdk.models.weather.Currently;
import com.weather.airquality.AirQualityModules;
import com.weather.airquality.database.AppDatabase;

import data.AnalyticsManager;
import stubserver.StubServer;
import utils.PreferenceStore;
import warning.WarningMessage;
import warning.WarningType;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

// J5: the home screen builds its cards in the order of custom_layout_home, filled from the saved location's data;
// J6: a switch in the drawer refills them for the chosen place
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HomeScreenTest {
    private Context context;
    private WeatherDataStore store;
    private ActivityController<MainActivity> home;

    @Before
    public void setUp() throws Exception {
        System.setProperty("weather.api.url", "http://localhost:" + StubServer.start(0) + "/");
        context = ApplicationProvider.getApplicationContext();
        AnalyticsManager.getInstance().init(context);
        store = AnalyticsManager.getInstance().getDataStore();
    }

    @After
    public void tearDown() throws Exception {
        // The home, the air-quality module and its cache (static Room database) are not left to the tests after this one
        if (home != null) home.pause().stop().destroy();
        for (Class<?> singleton : new Class<?>[]{AirQualityModules.class, AppDatabase.class}) {
            java.lang.reflect.Field instance = singleton.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    private ViewGroup openHome(Address address, int cards) throws InterruptedException {
        Intent intent = new Intent(context, MainActivity.class).putExtra("ADDRESS_ID", address.getId());
        home = Robolectric.buildActivity(MainActivity.class, intent).setup();
        MainActivity activity = home.get();
        ViewGroup content = activity.findViewById(R.id.contentLayout);
        await(() -> content.getChildCount() == cards && ((TextView) activity.findViewById(R.id.timeOneText)).getText().length() > 1);
        return content;
    }

    @Test
    public void cardsFollowTheSavedOrderWithTheLocationsData() throws Exception {
        Address paris = saved("Paris, France", 48.8566, 2.3522);
        PreferenceStore.putString(context, "custom_layout_home", "[{\"type\":\"DAILY\",\"isVisible\":true},{\"type\":\"CURRENT\",\"isVisible\":true},"
                + "{\"type\":\"WIND_PRESSURE\",\"isVisible\":true},{\"type\":\"HOURLY\",\"isVisible\":true},{\"type\":\"SUN_MOON\",\"isVisible\":true},"
                + "{\"type\":\"GRAPHS\",\"isVisible\":false},{\"type\":\"AIR_QUALITY\",\"isVisible\":false},{\"type\":\"RADAR\",\"isVisible\":false}]");

        ViewGroup content = openHome(paris, 5);

        Class<?>[] order = {WeatherForecastFragment.class, CurrentWeatherView.class, WindPressureFragment.class, HourlyForecastFragment.class, DailyWeatherFragment.class};
        for (int i = 0; i < order.length; i++) assertEquals(order[i], content.getChildAt(i).getClass());
        View root = content.getRootView();
        assertEquals("Paris, France", ((TextView) root.findViewById(R.id.titleText)).getText().toString());
        Currently now = paris.getWeatherEntity().getCurrently();
        assertEquals(String.valueOf(WeatherUtils.fahrenheitToCelsius(now.getTemperature())), ((TextView) root.findViewById(R.id.timeOneText)).getText().toString());
        assertEquals("C", ((TextView) root.findViewById(R.id.timeFourText)).getText().toString());
        assertEquals(24, ((androidx.recyclerview.widget.RecyclerView) root.findViewById(R.id.hourlyList)).getAdapter().getItemCount());
    }

    @Test
    public void fahrenheitUsersSeeTheTemperatureAsReceived() throws Exception {
        Address paris = saved("Paris, France", 48.8566, 2.3522);
        PreferenceStore.putString(context, "temperature_unit", "F");

        View root = openHome(paris, 8).getRootView();

        assertEquals(String.valueOf(Math.round(paris.getWeatherEntity().getCurrently().getTemperature())), ((TextView) root.findViewById(R.id.timeOneText)).getText().toString());
        assertEquals("F", ((TextView) root.findViewById(R.id.timeFourText)).getText().toString());
        assertEquals(context.getString(R.string.dew_point) + " " + Math.round(paris.getWeatherEntity().getCurrently().getDewPoint()) + "°",
                ((TextView) root.findViewById(R.id.dewPointText)).getText().toString());
    }

    @Test
    public void theCurrentCardShowsATwoDecimalRainChanceAsItsWholePercent() throws Exception {
        // a place whose chance, such as 0.29, times 100 falls just below the whole percent
        Address place;
        double chance;
        int i = 0;
        do {
            place = saved("Place " + i, -60 + 0.8 * i++, 10.5);
            chance = place.getWeatherEntity().getCurrently().getPrecipProbability();
        } while ((int) (chance * 100) == Math.round(chance * 100) && i < 150);

        String rain = ((TextView) openHome(place, 8).getChildAt(0).findViewById(R.id.precipText)).getText().toString();

        assertEquals(Math.round(chance * 100) + "%", rain.substring(rain.lastIndexOf(' ') + 1));
    }

    @Test
    public void afterASwitchInTheDrawerTheRadarGraphsAndAirQualityCardsShowTheNewPlace() throws Exception {
        System.setProperty("airquality.api.url", "http://localhost:" + StubServer.start(0) + "/aq/");
        // The module is set up on this test's context, not cached by the startup library for later tests
        AirQualityModules.getInstance().initModules(context);
        Address paris = saved("Paris, France", 48.8566, 2.3522);
        saved("Tokyo, Japan", 35.6762, 139.6503);
        View root = openHome(paris, 8).getRootView();
        TextView aqi = root.findViewById(R.id.valueText);
        await(() -> aqi.getText().length() > 0);
        String parisAqi = aqi.getText().toString();

        ((DrawerLayout) root.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.END, false);
        assertEquals(-root.findViewById(R.id.navigation_view).getWidth(), root.findViewById(R.id.id_7f0900a1).getTranslationX(), 0.5f);
        ViewGroup rows = root.findViewById(R.id.menuLocations);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (((TextView) rows.getChildAt(i)).getText().toString().equals("Tokyo, Japan")) rows.getChildAt(i).performClick();
        }
        ViewGroup content = root.findViewById(R.id.contentLayout);
        await(() -> ((TextView) root.findViewById(R.id.titleText)).getText().toString().equals("Tokyo, Japan")
                && content.getChildCount() == 8 && content.getChildAt(7).getVisibility() == View.VISIBLE
                && aqi.getText().length() > 0 && !aqi.getText().toString().equals(parisAqi));

        assertEquals(6, ((ViewGroup) root.findViewById(R.id.footerLayout)).getChildCount());
        ViewPager graphs = root.findViewById(R.id.pager);
        assertEquals(View.VISIBLE, graphs.getVisibility());
        assertEquals(6, graphs.getAdapter().getCount());
        View openRadar = content.getChildAt(7).findViewById(R.id.id_7f090405);
        assertEquals(View.VISIBLE, openRadar.getVisibility());
        openRadar.performClick();
        await(() -> root.findViewById(R.id.webViewContainer) != null);
    }

    @Test
    public void theGraphArrowsShowWhereThePagerCanMove() throws Exception {
        View root = openHome(saved("Paris, France", 48.8566, 2.3522), 8).getRootView();
        ViewPager graphs = root.findViewById(R.id.pager);
        View left = root.findViewById(R.id.ivLeft), right = root.findViewById(R.id.ivRight);
        await(() -> graphs.getAdapter() != null && graphs.getCurrentItem() == 1);
        assertEquals(View.VISIBLE, left.getVisibility());
        assertEquals(View.VISIBLE, right.getVisibility());

        left.performClick();

        assertEquals(0, graphs.getCurrentItem());
        assertEquals(View.GONE, left.getVisibility());
        assertEquals(View.VISIBLE, right.getVisibility());
    }

    @Test
    public void aWarningScrollStillPendingWhenTheHomeIsRemovedIsDropped() throws Exception {
        Address paris = saved("Paris, France", 48.8566, 2.3522);
        openHome(paris, 8);
        MainActivity activity = home.get();
        // the cards are marked ready once the last one has faded in
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        activity.applyWarning(new WarningMessage(WarningType.HUMIDITY, "", 0), paris.getId());
        activity.showNoAddress();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));

        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.frameWeather));
    }

    @Test
    public void aLayoutWithAnUntypedCardFallsBackToTheDefaultOrder() {
        PreferenceStore.putString(context, "custom_layout_home", "[{\"type\":\"RADAR\",\"isVisible\":true},{\"isVisible\":true}]");

        List<SubViewHome> order = HomeSubViewManager.Companion.loadSubViewOrder(context);

        assertEquals(8, order.size());
        assertEquals("CURRENT", order.get(0).getType());
        assertTrue(PreferenceStore.getString(context, "custom_layout_home", "").startsWith("[{\"type\":\"CURRENT\""));
    }
}
