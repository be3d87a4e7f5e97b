package app.forecast.hourly;

import static testsupport.SavedPlaces.await;
import static testsupport.SavedPlaces.saved;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import app.common.WeatherUtils;
import app.home.WeatherFragment;
import app.weather.WeatherDataStore;

import com.studio.weather.forecast.R;
import com.studio.weather.forecast.ui.main.MainActivity;
import com.studio.weathersdk.models.Address;
import com.studio.weathersdk.models.weather.DataDay;
import com.studio.weathersdk.models.weather.DataHour;
import com.studio.weathersdk.models.weather.WeatherEntity;

import data.AnalyticsManager;
import stubserver.StubServer;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// J10: the hourly screen, for today from the stored forecast and for another day fetched by time
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HourlyScreenTest {
    private Context context;
    private WeatherDataStore store;
    private Address address;
    private MainActivity activity;

    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) return type.cast(fragment);
            T child = fragment.isAdded() ? find(fragment.getChildFragmentManager(), type) : null;
            if (child != null) return child;
        }
        return null;
    }

    private RecyclerView hourList() {
        HourlyFragment hourly = find(activity.getSupportFragmentManager(), HourlyFragment.class);
        return hourly == null || hourly.getView() == null ? null : hourly.getView().findViewById(R.id.secondaryList);
    }

    @Before
    public void setUp() throws Exception {
        System.setProperty("weather.api.url", "http://localhost:" + StubServer.start(0) + "/");
        context = ApplicationProvider.getApplicationContext();
        AnalyticsManager.getInstance().init(context);
        store = AnalyticsManager.getInstance().getDataStore();
        address = saved("Paris, France", 48.8566, 2.3522);
        activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(context, MainActivity.class).putExtra("ADDRESS_ID", address.getId())).setup().get();
        await(() -> activity.findViewById(R.id.timeOneText) != null
                && ((TextView) activity.findViewById(R.id.timeOneText)).getText().length() > 1);
    }

    @Test
    public void todayShowsTheStoredHoursAfterTheFirst() throws Exception {
        int stored = store.loadAddress(address.getId()).getWeatherEntity().getHourly().getData().size();

        find(activity.getSupportFragmentManager(), WeatherFragment.class).openHourlyForecast();
        await(() -> hourList() != null && hourList().getAdapter().getItemCount() > 1);

        assertTrue(stored >= 25);
        // the first stored hour is dropped; a leading row holds the chart card
        assertEquals(stored, hourList().getAdapter().getItemCount());
        List<String> shown = forecast.DailyForecastScreenTest.shownTexts(hourList());
        List<DataHour> hours = store.loadAddress(address.getId()).getWeatherEntity().getHourly().getData();
        for (DataHour hour : hours.subList(1, hours.size())) {
            if (hour.getPrecipIntensity() > 0) assertTrue(shown.contains(WeatherUtils.formatPrecipitationMm(hour.getPrecipIntensity()) + " mm"));
        }
    }

    @Test
    public void anotherDayIsFetchedByTimeAndStored() throws Exception {
        DataDay day = store.loadAddress(address.getId()).getWeatherEntity().getDaily().getData().get(2);

        find(activity.getSupportFragmentManager(), WeatherFragment.class).openHourlyForDay(day, 2);
        await(() -> hourList() != null && hourList().getAdapter().getItemCount() > 1);

        WeatherEntity fetched = store.findHourlyWeatherByTime(address.getId(), day.getTime());
        assertNotNull(fetched);
        assertEquals(24, fetched.getHourly().getData().size());
        assertEquals(day.getTime(), fetched.getHourly().getData().get(0).getTime());
        assertEquals(25, hourList().getAdapter().getItemCount());
    }
}
