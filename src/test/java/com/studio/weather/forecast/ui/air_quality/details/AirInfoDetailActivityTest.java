package com.studio.weather.forecast.ui.air_quality.details;

import static testsupport.SavedPlaces.await;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.startup.AppInitializer;
import androidx.test.core.app.ApplicationProvider;

import com.studio.weather.forecast.R;
import com.studio.weather.forecast.initializer.AirQualityModuleInitializer;
import com.studio.weathersdk.models.Address;
import com.weather.airquality.AirQualityModules;
import com.weather.airquality.GetAQIDataListener;
import com.weather.airquality.models.aqi.AqiAllData;
import com.weather.airquality.utils.AirState;
import com.studio.weather.forecast.ui.air_quality.info.AqiLevelInfoActivity;

import airdetail.AirHealthRecommendationsView;
import app.ui.binding.WeatherListBinding;
import data.AnalyticsManager;
import stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

// J13: the detail screen shows the stand-in's index, hourly and daily forecast and health advice for the location;
// its index card opens the legend of every level
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AirInfoDetailActivityTest {
    private final Application context = ApplicationProvider.getApplicationContext();
    private AqiAllData data;

    @Test
    public void showsTheIndexForecastsAndAdviceOfTheLocation() throws Exception {
        System.setProperty("airquality.api.url", "http://localhost:" + StubServer.start(0) + "/aq/");
        AnalyticsManager.getInstance().init(context);
        AirQualityModules modules = AppInitializer.getInstance(context).initializeComponent(AirQualityModuleInitializer.class);
        Address paris = new Address();
        paris.setAddressName("Paris, France");
        paris.setLatitude(48.8566);
        paris.setLongitude(2.3522);
        AnalyticsManager.getInstance().getDataStore().addAddress(paris);
        modules.getAQIDetailByLocationId(paris.getLatitude(), paris.getLongitude(), paris.getId(), 3600000, new GetAQIDataListener() {
            @Override
            public void onGetAirQualitySuccess(AqiAllData result) {
                data = result;
            }

            @Override
            public void onGetAirQualityError(long id, Throwable throwable) {
            }
        });
        await(() -> data != null);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AirInfoDetailActivity.Companion.start(host, data.getAqiDetail().getId(), paris.getId());
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(1192, started.requestCode);
        Intent intent = started.intent;
        AirInfoDetailActivity activity = Robolectric.buildActivity(AirInfoDetailActivity.class, intent).setup().get();
        WeatherListBinding binding = WeatherListBinding.bind(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        await(() -> !binding.swipeRefresh.isRefreshing() && binding.contentLayout.getChildCount() == 4);

        assertEquals("Paris, France", binding.toolbar.getSubtitle().toString());
        TextView index = binding.contentLayout.getChildAt(0).findViewById(R.id.valueText);
        await(() -> index.getText().toString().equals(String.valueOf(data.getAqiDetail().getReallyAqiIntValue())));
        RecyclerView days = binding.contentLayout.getChildAt(2).findViewById(R.id.listRecycler);
        await(() -> days.getAdapter().getItemCount() == data.getAqiForeCast().getForecastDailyRecords().size());
        await(() -> binding.contentLayout.getChildAt(1).findViewById(R.id.chartView).getWidth() > 0);
        AirHealthRecommendationsView advice = (AirHealthRecommendationsView) binding.contentLayout.getChildAt(3);
        assertEquals(6, advice.getChildCount());
        assertEquals(data.getHealthRecommendations(context).get(0).second, ((TextView) advice.getChildAt(1)).getText().toString());

        binding.contentLayout.getChildAt(0).findViewById(R.id.btShowAqiInfo).performClick();
        Intent legend = shadowOf(activity).getNextStartedActivity();
        AqiLevelInfoActivity levels = Robolectric.buildActivity(AqiLevelInfoActivity.class, legend).setup().get();
        assertEquals(AirState.values().length, ((RecyclerView) levels.findViewById(R.id.id_7f090309)).getAdapter().getItemCount());
    }
}
