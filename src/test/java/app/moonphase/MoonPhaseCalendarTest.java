package app.moonphase;

import static testsupport.SavedPlaces.await;
import static testsupport.SavedPlaces.saved;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import app.misc.MoonPhaseUtils;
import app.weather.WeatherDataStore;
import app.weather.ui.DailyWeatherFragment;

import com.studio.weather.forecast.R;
import com.studio.weather.forecast.models.MoonPhaseData;
import com.studio.weather.forecast.ui.custom.wheel_picker.WheelMonthPicker;
import com.studio.weather.forecast.ui.custom.wheel_picker.WheelYearPicker;
import com.studio.weather.forecast.ui.main.MainActivity;
import com.studio.weathersdk.models.Address;

import data.AnalyticsManager;
import stubserver.StubServer;
import utils.PreferenceStore;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// J11: tapping the sun and moon card opens the moon calendar with a month of phases for the saved location
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MoonPhaseCalendarTest {
    // Opens the moon calendar from the sun and moon card of a saved place, and returns its root view
    private static View openCalendar() throws Exception {
        System.setProperty("weather.api.url", "http://localhost:" + StubServer.start(0) + "/");
        Context context = ApplicationProvider.getApplicationContext();
        AnalyticsManager.getInstance().init(context);
        WeatherDataStore store = AnalyticsManager.getInstance().getDataStore();
        Address address = saved("Paris, France", 48.8566, 2.3522);
        PreferenceStore.putString(context, "custom_layout_home", "[{\"type\":\"CURRENT\",\"isVisible\":false},{\"type\":\"DAILY\",\"isVisible\":false},"
                + "{\"type\":\"WIND_PRESSURE\",\"isVisible\":false},{\"type\":\"HOURLY\",\"isVisible\":false},{\"type\":\"SUN_MOON\",\"isVisible\":true},"
                + "{\"type\":\"GRAPHS\",\"isVisible\":false},{\"type\":\"AIR_QUALITY\",\"isVisible\":false},{\"type\":\"RADAR\",\"isVisible\":false}]");

        Intent intent = new Intent(context, MainActivity.class).putExtra("ADDRESS_ID", address.getId());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ViewGroup content = activity.findViewById(R.id.contentLayout);
        await(() -> content.getChildCount() == 1);
        DailyWeatherFragment card = (DailyWeatherFragment) content.getChildAt(0);
        card.findViewById(R.id.id_7f0901de).performClick();
        await(() -> activity.findViewById(R.id.moonPhaseList) != null
                && ((TextView) activity.findViewById(R.id.textAddress)).getText().length() > 0);

        return activity.findViewById(R.id.moonPhaseList).getRootView();
    }

    @Test
    public void sunMoonCardOpensAMonthOfMoonPhases() throws Exception {
        View root = openCalendar();
        RecyclerView list = root.findViewById(R.id.moonPhaseList);
        int days = list.getAdapter().getItemCount();
        assertTrue(days >= 28 && days <= 31);
        assertEquals("Paris, France", ((TextView) root.findViewById(R.id.textAddress)).getText().toString());
        assertTrue(((TextView) root.findViewById(R.id.textIllumination)).getText().toString().endsWith("%"));
        assertNotNull(((android.widget.ImageView) root.findViewById(R.id.imageViewPhaseIcon)).getDrawable());
    }

    @Test
    public void pickingAShorterMonthOnThe31stShowsThatMonth() throws Exception {
        View root = openCalendar();
        RecyclerView list = root.findViewById(R.id.moonPhaseList);
        Field calendar = MoonPhaseCalendarFragment.class.getDeclaredField("mCalendar");
        calendar.setAccessible(true);
        ((Calendar) calendar.get(FragmentManager.findFragment(list))).set(2024, Calendar.JANUARY, 31);

        root.findViewById(R.id.pickerContainer).performClick();
        View picker = shadowOf((Application) ApplicationProvider.getApplicationContext()).getLatestPopupWindow().getContentView();
        ((WheelMonthPicker) picker.findViewById(R.id.monthPicker)).setValue(Calendar.FEBRUARY);
        ((WheelYearPicker) picker.findViewById(R.id.yearPicker)).setValue(2024);
        picker.findViewById(R.id.textViewDone).performClick();

        assertEquals("February 2024", ((TextView) root.findViewById(R.id.textMonthYear)).getText().toString());
        await(() -> list.getAdapter().getItemCount() == 29);
    }

    private static String phaseNameOn(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar.clear();
        calendar.set(year, month, day);
        return MoonPhaseUtils.INSTANCE.getMoonPhase(calendar.getTimeInMillis()).getPhaseName();
    }

    @Test
    public void principalPhasesFallOnTheDayOfTheirInstant() {
        // 2024: new moon 11 Jan 11:57 UTC, first quarter 18 Jan 03:52, full moon 25 Jan 17:54,
        // last quarter 2 Feb 23:18
        assertEquals("new_moon", phaseNameOn(2024, Calendar.JANUARY, 11));
        assertEquals("waxing_crescent", phaseNameOn(2024, Calendar.JANUARY, 12));
        assertEquals("first_quarter", phaseNameOn(2024, Calendar.JANUARY, 18));
        assertEquals("full_moon", phaseNameOn(2024, Calendar.JANUARY, 25));
        assertEquals("waning_gibbous", phaseNameOn(2024, Calendar.JANUARY, 26));
        assertEquals("last_quarter", phaseNameOn(2024, Calendar.FEBRUARY, 2));
        assertEquals("waning_crescent", phaseNameOn(2024, Calendar.FEBRUARY, 3));
        MoonPhaseData full = MoonPhaseUtils.INSTANCE.getMoonPhase(1706140800000L);
        assertTrue(full.getIllumination() > 99);
    }
}
