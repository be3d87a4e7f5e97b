package com.studio.weather.forecast.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import com.studio.weather.forecast.R;
import com.studio.weather.forecast.ui.search.SearchActivity;
import com.studio.weathersdk.models.Address;

import app.home.WeatherFragment;
import app.settings.AppPreferences;
import app.startup.StartupQueueHelper;
import app.startup.StartupQueueHelper.StartupRequest;
import com.studio.weather.forecast.initializer.WeatherModuleInitializer;
import data.AnalyticsManager;
import stubserver.StubServer;
import utils.PreferenceStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

// J1, J6, J29: the launcher start, the drawer menu and the back key
@RunWith(RobolectricTestRunner.class)
public class MainActivityStartTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        System.setProperty("weather.api.url", "http://localhost:" + StubServer.start(0) + "/");
        app = ApplicationProvider.getApplicationContext();
        // Activities of earlier tests in this JVM are never destroyed and stay on the static EventBus; a fresh bus
        // keeps them from reacting (and re-initialising the data module with their own, stale context).
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // Robolectric does not run the manifest's androidx.startup provider; its weather-module step is run here.
        new WeatherModuleInitializer().create(app);
    }

    private Address save(String name, double lat, double lng) {
        Address address = new Address();
        address.setAddressName(name);
        address.setLatitude(lat);
        address.setLongitude(lng);
        AnalyticsManager.getInstance().getDataStore().addAddress(address);
        return address;
    }

    private MainActivity launch() throws InterruptedException {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return activity;
    }

    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void launcherStartShowsHomeAndDrawerListsLocationsToSwitch() throws Exception {
        save("Paris, France", 48.8566, 2.3522);
        save("Berlin, Germany", 52.52, 13.405);
        MainActivity activity = launch();

        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.frameWeather) instanceof WeatherFragment);
        View menu = activity.findViewById(R.id.frameMenu);
        assertNotNull(findText(menu, "Paris, France"));
        TextView berlin = findText(menu, "Berlin, Germany");
        assertNotNull(berlin);

        berlin.performClick();
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull(findText(activity.findViewById(R.id.frameWeather), "Berlin, Germany"));
    }

    private static TextView findShownDialogText(String text) {
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView found = dialog.isShowing() ? findText(dialog.getWindow().getDecorView(), text) : null;
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void everyFifthCountedLaunchShowsTheRatingPrompt() throws Exception {
        save("Paris, France", 48.8566, 2.3522);
        AppPreferences.setCountShowDialogGetProVersion(app, 4);

        launch();

        assertEquals(5, AppPreferences.getCountShowDialogGetProVersion(app));
        assertNotNull(findShownDialogText(app.getString(R.string.do_you_love_our_app)));
    }

    @Test
    public void notNowWithNoPlaceAndNoIpLocationShowsTheNoDataViewWhoseSearchOpensSearch() throws Exception {
        System.setProperty("weather.api.url", "http://localhost:1/");
        MainActivity activity = launch();
        for (int i = 0; i < 20 && activity.findViewById(R.id.noDataLayout).getVisibility() != View.VISIBLE; i++) {
            TextView notNow = findShownDialogText("Not now");
            if (notNow != null) notNow.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }

        View search = activity.findViewById(R.id.buttonSearch);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.noDataLayout).getVisibility());
        search.performClick();
        Intent next = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
    }

    private static void press(AlertDialog dialog, String label) {
        for (int which : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL}) {
            if (dialog.getButton(which) != null && label.contentEquals(dialog.getButton(which).getText())) {
                dialog.getButton(which).performClick();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                return;
            }
        }
        throw new AssertionError("no button " + label);
    }

    @Test
    public void backKeyShowsExitDialogWhoseExitClosesTheApp() throws Exception {
        save("Paris, France", 48.8566, 2.3522);
        MainActivity activity = launch();
        ShadowDialog.reset();

        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.exit_title), shadowOf(dialog).getTitle().toString());
        press(dialog, app.getString(R.string.text_cancel));
        assertTrue(!activity.isFinishing());

        activity.onBackPressed();
        press(ShadowAlertDialog.getLatestAlertDialog(), app.getString(R.string.action_exit));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void firstStartAsksForNotificationsThenQueuesTheOtherPromptsInDeclarationOrder() throws Exception {
        save("Paris, France", 48.8566, 2.3522);
        MainActivity activity = launch();

        assertNotNull(findShownDialogText("Allow notifications"));
        // The other prompts wait on the helper's stack, popped in the order they will run
        java.lang.reflect.Field helper = MainActivity.class.getDeclaredField("interstitialHelper");
        java.lang.reflect.Field queue = StartupQueueHelper.class.getDeclaredField("queue");
        helper.setAccessible(true);
        queue.setAccessible(true);
        Stack<?> left = (Stack<?>) queue.get(helper.get(activity));
        List<Object> popped = new ArrayList<>();
        while (!left.isEmpty()) popped.add(left.pop());
        assertEquals(StartupRequest.getEntries().subList(1, StartupRequest.getEntries().size()), popped);
    }

    @Test
    public void laterOnTheRateDialogLetsTheNextBackPressShowTheExitDialog() throws Exception {
        save("Paris, France", 48.8566, 2.3522);
        MainActivity activity = launch();
        // opened times + 1 is a multiple of the rate interval (5), so the rate dialog is due
        PreferenceStore.putInt(app, "app_opened_times", 4);
        ShadowDialog.reset();

        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.alert_about_rate_title_text), shadowOf(dialog).getTitle().toString());
        press(dialog, app.getString(R.string.text_later));

        activity.onBackPressed();
        assertEquals(app.getString(R.string.exit_title), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }
}
