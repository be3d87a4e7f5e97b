package weather.radar.ui;

import static testsupport.SavedPlaces.await;
import static testsupport.SavedPlaces.saved;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import app.settings.AppPreferences;
import app.weather.ui.RadarFragment;

import com.studio.weather.forecast.R;
import com.studio.weather.forecast.ui.main.MainActivity;
import com.studio.weathersdk.models.Address;

import data.AnalyticsManager;
import stubserver.StubServer;
import utils.PreferenceStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// J12: the radar card and the radar detail load the stand-in radar page built for the location; the detail
// switches a layer and moves to the next location
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RadarScreenTest {
    private final Context context = ApplicationProvider.getApplicationContext();

    private static String lastUrl(ViewGroup webViewParent) {
        return shadowOf((WebView) webViewParent.getChildAt(0)).getLastLoadedUrl();
    }

    @Test
    public void cardAndDetailLoadTheRadarPageOfTheLocation() throws Exception {
        String page = "http://localhost:" + StubServer.start(0) + "/radar";
        System.setProperty("weather.api.url", "http://localhost:" + StubServer.start(0) + "/");
        System.setProperty("weather.radar.url", page);
        AnalyticsManager.getInstance().init(context);
        Address paris = saved("Paris, France", 48.8566, 2.3522);
        saved("Tokyo, Japan", 35.6762, 139.6503);
        PreferenceStore.putString(context, "custom_layout_home", "[{\"type\":\"RADAR\",\"isVisible\":true},{\"type\":\"CURRENT\",\"isVisible\":false},"
                + "{\"type\":\"HOURLY\",\"isVisible\":false},{\"type\":\"DAILY\",\"isVisible\":false},{\"type\":\"WIND_PRESSURE\",\"isVisible\":false},"
                + "{\"type\":\"SUN_MOON\",\"isVisible\":false},{\"type\":\"GRAPHS\",\"isVisible\":false},{\"type\":\"AIR_QUALITY\",\"isVisible\":false}]");

        Intent intent = new Intent(context, MainActivity.class).putExtra("ADDRESS_ID", paris.getId());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ViewGroup content = activity.findViewById(R.id.contentLayout);
        await(() -> content.getChildCount() == 1);
        RadarFragment card = (RadarFragment) content.getChildAt(0);
        card.loadRadar();
        assertEquals(page + "?lat=48.8566&lng=2.3522&overlay=wind&metricWind=kmh&application_id=", lastUrl(card.findViewById(R.id.id_7f090481)));

        card.findViewById(R.id.id_7f090405).performClick();
        await(() -> activity.findViewById(R.id.webViewContainer) != null);
        ViewGroup map = activity.findViewById(R.id.webViewContainer);
        assertEquals(page + "?lat=48.8566&lng=2.3522&overlay=wind&metricWind=kmh&application_id=", lastUrl(map));

        activity.findViewById(R.id.layersButton).performClick();
        RecyclerView layers = activity.findViewById(R.id.id_7f090312);
        await(() -> layers.findViewHolderForAdapterPosition(1) != null);
        layers.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("RAIN_SNOW", AppPreferences.getRadarLayerType(context));
        assertEquals(context.getString(R.string.rain_snow), ((TextView) activity.findViewById(R.id.layerNameText)).getText().toString());
        assertEquals("javascript:W.overlays.rain.setMetric('mm')", lastUrl(map));

        activity.findViewById(R.id.nextButton).performClick();
        assertEquals("Tokyo, Japan", ((TextView) activity.findViewById(R.id.addressText)).getText().toString());
        assertEquals(page + "?lat=35.6762&lng=139.6503&overlay=rain&metricRain=mm&application_id=", lastUrl(map));
    }

    @Test
    public void bridgeReportsTheLayersThePageSendsAndNoneForBadData() {
        List<List<String>> reports = new ArrayList<>();
        RadarJsBridge bridge = new RadarJsBridge(context, reports::add);
        bridge.returnAndroid("{\"layouts\":[{\"name\":\"wind\"},{\"name\":\"rain\"}]}");
        bridge.returnAndroid("{\"layers\":[]}");
        assertEquals(Arrays.asList(Arrays.asList("wind", "rain"), Collections.emptyList()), reports);
    }
}
