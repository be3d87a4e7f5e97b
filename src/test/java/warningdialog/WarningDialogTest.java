package warningdialog;

import static testsupport.SavedPlaces.await;
import static testsupport.SavedPlaces.saved;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.test.core.app.ApplicationProvider;

import app.weather.WeatherDataStore;

import com.studio.weather.forecast.R;
import com.studio.weather.forecast.helper.weather_warning.WeatherWarningHelper;
import com.studio.weather.forecast.ui.main.MainActivity;
import com.studio.weathersdk.models.Address;
import com.studio.weathersdk.models.weather.Alert;

import data.AnalyticsManager;
import stubserver.StubServer;
import utils.PreferenceStore;

import kotlin.Unit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

// J15: the warning dialog from the home ticker and the warning notification, the alert dialog from the ALERT extra
@RunWith(RobolectricTestRunner.class)
public class WarningDialogTest {
    private Context context;
    private WeatherDataStore store;

    @Before
    public void setUp() throws Exception {
        System.setProperty("weather.api.url", "http://localhost:" + StubServer.start(0) + "/");
        context = ApplicationProvider.getApplicationContext();
        AnalyticsManager.getInstance().init(context);
        store = AnalyticsManager.getInstance().getDataStore();
    }

    private static CharSequence dialogText() {
        ShadowAlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog() == null ? null : shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        return dialog == null ? "" : dialog.getMessage();
    }

    @Test
    public void tappingTheTickerShowsTheWarningText() throws Exception {
        PreferenceStore.putString(context, "pref_weather_warning_indicators_enable", "HUMIDITY");
        PreferenceStore.putString(context, "pref_weather_warning_threshold_config", "{\"humidity\":40}");
        Address paris = saved("Place 48.8566", 48.8566, 2.3522);
        int percent = (int) Math.round(paris.getWeatherEntity().getCurrently().getHumidity() * 100);
        String text = context.getString(R.string.warning_humidity_bg, percent);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(context, MainActivity.class).putExtra("ADDRESS_ID", paris.getId())).setup().get();
        await(() -> activity.findViewById(R.id.warningView) != null && ((ViewGroup) activity.findViewById(R.id.warningView)).getChildAt(0).isShown());

        ((ViewGroup) activity.findViewById(R.id.warningView)).getChildAt(0).performClick();
        await(() -> dialogText().toString().contains(text));
    }

    @Test
    public void theWarningNotificationOpensTheWarningDialog() throws Exception {
        PreferenceStore.putString(context, "pref_weather_warning_indicators_enable", "HUMIDITY");
        PreferenceStore.putString(context, "pref_weather_warning_threshold_config", "{\"humidity\":40}");
        Address paris = saved("Place 48.8566", 48.8566, 2.3522);
        String text = context.getString(R.string.warning_humidity_bg, (int) Math.round(paris.getWeatherEntity().getCurrently().getHumidity() * 100));
        WeatherWarningHelper.getInstance().startWarningCheck(context, paris, paris.getWeatherEntity(), (list, aqi) -> Unit.INSTANCE);
        Notification notification = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().stream()
                .filter(n -> text.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)))).findFirst().get();

        Robolectric.buildActivity(MainActivity.class, shadowOf(notification.contentIntent).getSavedIntent()).setup();
        await(() -> dialogText().toString().contains(text));
    }

    @Test
    public void theAlertExtraShowsTheAlertDescription() throws Exception {
        Address place = null;
        for (int i = 0; place == null && i < 12; i++) {
            Address candidate = saved("Place " + (10 + i * 5.3), 10 + i * 5.3, 20 + i * 7.1);
            if (!candidate.getWeatherEntity().getAlerts().isEmpty()) place = candidate;
        }
        Alert alert = place.getWeatherEntity().getAlerts().get(0);
        Intent intent = new Intent(context, MainActivity.class).putExtra("ALERT", alert).putExtra("ADDRESS_ID", place.getId());

        Robolectric.buildActivity(MainActivity.class, intent).setup();
        await(() -> dialogText().toString().contains(alert.getDescription()));
    }
}
