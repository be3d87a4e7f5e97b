package com.studio.weather.forecast.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.studio.weather.forecast.R;

import data.AnalyticsManager;
import stubserver.StubServer;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

// J7: a typed city is looked up through the stand-in geocoder, and picking a result saves it
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchActivityTest {

    static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    @Before
    public void setUp() throws Exception {
        System.setProperty("weather.api.url", "http://localhost:" + StubServer.start(0) + "/");
        // Activities of earlier tests in this JVM are never destroyed and stay on the static EventBus; a fresh bus
        // keeps them from reacting (and re-initialising the data module with their own, stale context).
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        AnalyticsManager.getInstance().init(ApplicationProvider.getApplicationContext());
    }

    @Test
    public void searchThenPickAddsTheLocation() throws Exception {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.resultsList);
        ((SearchView) activity.findViewById(R.id.searchView)).setQuery("Toky", false);
        await(() -> list.getAdapter().getItemCount() > 0);

        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        Intent result = shadowOf(activity).getResultIntent();
        assertTrue(result.getBooleanExtra("EXTRA_ADD_ADDRESS_SUCCESS", false));
        assertTrue(activity.isFinishing());
        assertNotNull(AnalyticsManager.getInstance().getDataStore().findAddressByName("Tokyo, Tokyo, Japan"));
    }

    @Test
    public void noMatchLeavesTheListEmpty() throws Exception {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.resultsList);
        ((SearchView) activity.findViewById(R.id.searchView)).setQuery("Atlantis", false);
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(2131886725), ShadowToast.getTextOfLatestToast());
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
