package com.studio.weather.forecast.ui.edit_locations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import app.weather.WeatherDataStore;

import com.studio.weather.forecast.R;
import com.studio.weathersdk.models.Address;

import data.AnalyticsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// J8: the edit screen lists the saved locations and removes one
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EditLocationActivityTest {

    private static Address address(String name) {
        Address address = new Address();
        address.setAddressName(name);
        return address;
    }

    // Saves the places in a fresh data module, opens the edit screen and lays out its list
    private static RecyclerView openWith(String... names) throws Exception {
        // Activities of earlier tests in this JVM are never destroyed and stay on the static EventBus; a fresh bus
        // keeps them from reacting (and re-initialising the data module with their own, stale context).
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        AnalyticsManager.getInstance().init(ApplicationProvider.getApplicationContext());
        for (String name : names) AnalyticsManager.getInstance().getDataStore().addAddress(address(name));

        EditLocationActivity activity = Robolectric.buildActivity(EditLocationActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.locationsList);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    @Test
    public void deleteRemovesTheLocation() throws Exception {
        RecyclerView list = openWith("Paris", "Cairo");
        WeatherDataStore store = AnalyticsManager.getInstance().getDataStore();
        assertEquals(2, list.getAdapter().getItemCount());

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.deleteButton).performClick();

        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(1, store.listActiveAddresses().size());
        assertNull(store.findAddressByName("Paris"));
    }

    @Test
    public void aSecondDeleteTapBeforeLayoutIsIgnored() throws Exception {
        RecyclerView list = openWith("Paris", "Cairo");
        View delete = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.deleteButton);

        delete.performClick();
        delete.performClick();

        WeatherDataStore store = AnalyticsManager.getInstance().getDataStore();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(1, store.listActiveAddresses().size());
        assertNotNull(store.findAddressByName("Cairo"));
    }
}
