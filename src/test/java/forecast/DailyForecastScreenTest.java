package forecast;

import static testsupport.SavedPlaces.await;
import static testsupport.SavedPlaces.saved;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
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

import data.AnalyticsManager;
import stubserver.StubServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// J9: the home screen opens the daily screen, which fetches the 30-day forecast and lists every day of it
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DailyForecastScreenTest {
    private Context context;
    private WeatherDataStore store;

    static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) return type.cast(fragment);
            T child = fragment.isAdded() ? find(fragment.getChildFragmentManager(), type) : null;
            if (child != null) return child;
        }
        return null;
    }

    // Lays the list out tall enough for every row and returns the texts shown
    public static List<String> shownTexts(View view) {
        if (view instanceof RecyclerView) {
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 1080, 100000);
        }
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(shownTexts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    @Before
    public void setUp() throws Exception {
        System.setProperty("weather.api.url", "http://localhost:" + StubServer.start(0) + "/");
        context = ApplicationProvider.getApplicationContext();
        AnalyticsManager.getInstance().init(context);
        store = AnalyticsManager.getInstance().getDataStore();
    }

    @Test
    public void theDailyScreenListsTheStoredDays() throws Exception {
        Address address = saved("Paris, France", 48.8566, 2.3522);
        int days = store.loadAddress(address.getId()).getWeatherEntity().getDaily().getData().size();

        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(context, MainActivity.class).putExtra("ADDRESS_ID", address.getId())).setup().get();
        await(() -> activity.findViewById(R.id.timeOneText) != null
                && ((TextView) activity.findViewById(R.id.timeOneText)).getText().length() > 1);
        find(activity.getSupportFragmentManager(), WeatherFragment.class).openDailyForecast();
        await(() -> {
            DailyForecastFragment daily = find(activity.getSupportFragmentManager(), DailyForecastFragment.class);
            return daily != null && daily.getView() != null
                    && ((RecyclerView) daily.getView().findViewById(R.id.primaryList)).getAdapter().getItemCount() > 0;
        });

        DailyForecastFragment daily = find(activity.getSupportFragmentManager(), DailyForecastFragment.class);
        assertTrue(days >= 7);
        // the screen fetched the 30-day forecast: a leading row for the chart card, then one row and one chip per day
        List<DataDay> data = store.findData30DaysWeather(address.getId()).getDaily().getData();
        assertEquals(30, data.size());
        assertEquals(30 + 1, ((RecyclerView) daily.getView().findViewById(R.id.secondaryList)).getAdapter().getItemCount());
        assertEquals(30, ((RecyclerView) daily.getView().findViewById(R.id.primaryList)).getAdapter().getItemCount());
        // precipitation is stored in inches and shown in the default unit, millimetres
        List<String> shown = shownTexts(daily.getView().findViewById(R.id.secondaryList));
        for (DataDay day : data) {
            if (day.getPrecipIntensity() > 0) assertTrue(shown.contains(WeatherUtils.formatPrecipitationMm(day.getPrecipIntensity()) + " mm"));
        }
    }
}
