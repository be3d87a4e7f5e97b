package com.studio.weather.forecast.ui.dialogs.forecast_info;

import static testsupport.SavedPlaces.await;
import static testsupport.SavedPlaces.saved;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import app.common.ForecastHelper;
import app.common.WeatherUtils;
import app.settings.AppPreferences;
import app.weather.WeatherDataStore;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.studio.weather.forecast.R;
import com.studio.weather.forecast.ui.main.MainActivity;
import com.studio.weathersdk.models.Address;
import com.studio.weathersdk.models.weather.DataDay;

import data.AnalyticsManager;
import stubserver.StubServer;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

// J14: the wind card's info opens the coming days of pressure as a chart, and wind direction as a labelled list
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ForecastInfoDialogTest {
    private int days;
    private List<DataDay> daily;

    private static LineChart chartOf(Dialog dialog) {
        return (LineChart) ((ViewGroup) dialog.findViewById(R.id.forecast_info_chart)).getChildAt(0);
    }

    private MainActivity openHome() throws Exception {
        System.setProperty("weather.api.url", "http://localhost:" + StubServer.start(0) + "/");
        Context context = ApplicationProvider.getApplicationContext();
        AnalyticsManager.getInstance().init(context);
        WeatherDataStore store = AnalyticsManager.getInstance().getDataStore();
        Address address = saved("Paris, France", 48.8566, 2.3522);
        daily = store.loadAddress(address.getId()).getWeatherEntity().getDaily().getData();
        days = daily.size();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(context, MainActivity.class).putExtra("ADDRESS_ID", address.getId())).setup().get();
        await(() -> activity.findViewById(R.id.id_7f0902d8) != null
                && activity.findViewById(R.id.timeOneText) != null
                && ((TextView) activity.findViewById(R.id.timeOneText)).getText().length() > 1);
        return activity;
    }

    @Test
    public void windCardInfoShowsTheComingDays() throws Exception {
        MainActivity activity = openHome();

        activity.findViewById(R.id.id_7f0902d8).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null && chartOf(ShadowDialog.getLatestDialog()).getData() != null);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.graph_pressure), ((TextView) dialog.findViewById(R.id.forecast_info_title)).getText().toString());
        // today is left out
        assertEquals(days - 1, chartOf(dialog).getData().getDataSets().get(0).getEntryCount());
        ViewGroup tabs = dialog.findViewById(R.id.forecast_info_tabs);
        assertEquals(3, tabs.getChildCount());

        tabs.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, dialog.findViewById(R.id.forecast_info_chart).getVisibility());
        RecyclerView list = dialog.findViewById(R.id.forecast_info_list).findViewById(R.id.id_7f0902bc);
        assertEquals(days - 1, list.getAdapter().getItemCount());
    }

    @Test
    public void inHgPressureChartKeepsTwoDecimals() throws Exception {
        AppPreferences.setPressureUnit(ApplicationProvider.getApplicationContext(), "inHg");
        MainActivity activity = openHome();

        activity.findViewById(R.id.id_7f0902d8).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null && chartOf(ShadowDialog.getLatestDialog()).getData() != null);

        ILineDataSet pressures = chartOf(ShadowDialog.getLatestDialog()).getData().getDataSets().get(0);
        for (int i = 1; i < days; i++) {
            double inHg = ForecastHelper.INSTANCE.roundTo(WeatherUtils.hpaToInHg(daily.get(i).getPressure()), 2);
            assertEquals((float) inHg, pressures.getEntryForIndex(i - 1).getY(), 0.001f);
        }
    }

    @Test
    public void windCardIconOpensTheMetricDialog() throws Exception {
        MainActivity activity = openHome();

        activity.findViewById(R.id.id_7f090165).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Pressure", ((TextView) dialog.findViewById(R.id.id_7f090436)).getText().toString());
        // several metrics: the switch indicator shows
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.id_7f09016e).getVisibility());
        assertEquals(activity.getString(R.string.s_7f120325), ((TextView) dialog.findViewById(R.id.id_7f0903c4)).getText().toString());
    }
}
