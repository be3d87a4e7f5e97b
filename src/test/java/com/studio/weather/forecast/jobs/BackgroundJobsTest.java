package com.studio.weather.forecast.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;
import androidx.work.Configuration;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import app.common.ForecastHelper;
import app.misc.WeatherNewsHelper;
import app.settings.AppPreferences;
import app.weather.popup.WeatherPopupDialog;
import app.weather.WeatherDataStore;
import app.weather2.WeatherLoader;

import com.studio.weather.forecast.R;
import com.studio.weather.forecast.helper.weather_warning.WeatherWarningPreferences;
import com.studio.weather.forecast.jobs.works.GetDataRainSnowWork;
import com.studio.weather.forecast.jobs.works.GetDataSevereAlertsWork;
import com.studio.weather.forecast.receivers.BootUpReceiver;
import com.studio.weather.forecast.receivers.ScreenStateReceiver;
import com.studio.weather.forecast.services.WeatherNewsService;
import com.studio.weather.forecast.services.WeatherWarningNotificationService;
import com.studio.weather.forecast.ui.main.MainActivity;
import com.studio.weathersdk.models.Address;
import com.studio.weathersdk.models.weather.Alert;
import com.studio.weathersdk.models.weather.DataHour;
import com.studio.weathersdk.models.weather.WeatherEntity;

import data.AnalyticsManager;
import listener.WeatherListener;
import stubserver.StubServer;
import utils.PreferenceStore;
import warning.WarningResult;
import warning.WarningType;

import java.time.Duration;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

// J24-J28: rain/snow reminder, severe alerts, bad-weather warning, news popup and boot, on stand-in data
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BackgroundJobsTest {
    private Context context;
    private WeatherDataStore store;
    private NotificationManager notifications;
    public WarningResult warningResult;

    static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    @Before
    public void setUp() throws Exception {
        System.setProperty("weather.api.url", "http://localhost:" + StubServer.start(0) + "/");
        context = ApplicationProvider.getApplicationContext();
        AnalyticsManager.getInstance().init(context);
        store = AnalyticsManager.getInstance().getDataStore();
        notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // WorkManager is one per process but each test has a new application: this test's gets its own, set up as WorkManagerInitializer does
        Configuration configuration = new Configuration.Builder().build();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(context, configuration, new WorkManagerTaskExecutor(configuration.getTaskExecutor())));
    }

    /** Saves and loads addresses along a meridian until one's stored weather matches. */
    private Address findAddress(Predicate<WeatherEntity> match) throws InterruptedException {
        for (int i = 0; i < 150; i++) {
            Address address = new Address();
            address.setAddressName("Place " + i);
            address.setLatitude(-60 + i * 0.8);
            address.setLongitude(10.5);
            store.addAddress(address);
            if (address.getId() == null) continue; // already saved by an earlier search
            String[] ref = new String[1];
            new WeatherLoader(context, new WeatherListener() {
                @Override
                public void onSuccess(String result, long addressId) {
                    ref[0] = "ok";
                }

                @Override
                public void onError(String error, long addressId) {
                    ref[0] = "error";
                }
            }).loadWeather(address.getLatitude(), address.getLongitude(), address.getId());
            await(() -> ref[0] != null);
            WeatherEntity entity = store.findWeatherForAddress(address.getId());
            if (entity != null && match.test(entity)) return address;
            store.deleteAddress(address);
        }
        throw new AssertionError("no matching stand-in data");
    }

    private void runWorker(Class<? extends Worker> worker) throws Exception {
        WorkerParameters params = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, 0, Executors.newSingleThreadExecutor(), null, null, null, null);
        Worker instance = worker.getConstructor(Context.class, WorkerParameters.class).newInstance(context, params);
        Future<ListenableWorker.Result> result = Executors.newSingleThreadExecutor().submit(instance::doWork);
        await(result::isDone);
        assertEquals(ListenableWorker.Result.success(), result.get());
    }

    private static DataHour nextHour(WeatherEntity entity) {
        return ForecastHelper.filterFutureHours(entity.getHourly().getData(), entity.getOffsetMillis()).get(1);
    }

    @Test
    public void rainReminderPostsAtThresholdAndNotBelowIt() throws Exception {
        Address first = new Address();
        first.setAddressName("Not picked");
        store.addAddress(first);
        // The reminder names the next hour's precipitation type, so that hour must have one
        Address address = findAddress(e -> e.getCurrently().getPrecipType() != null && nextHour(e).getPrecipType() != null);
        AppPreferences.setRainSnowAlarmLocations(context, String.valueOf(address.getId()));
        int chance = (int) Math.round(nextHour(store.findWeatherForAddress(address.getId())).getPrecipProbability() * 100.0);
        AppPreferences.setRainSnowChanceOfPrecipitation(context, String.valueOf(chance + 1));
        runWorker(GetDataRainSnowWork.class);
        assertNull(shadowOf(notifications).getNotification((int) (address.getId() + 1300)));

        AppPreferences.setRainSnowChanceOfPrecipitation(context, String.valueOf(chance));
        runWorker(GetDataRainSnowWork.class);
        assertNotNull(shadowOf(notifications).getNotification((int) (address.getId() + 1300)));
    }

    @Test
    public void rainReminderIsPostedWhenTheNextHourHasNoPrecipitationType() throws Exception {
        Address address = findAddress(e -> e.getCurrently().getPrecipType() != null && nextHour(e).getPrecipType() == null);
        AppPreferences.setRainSnowAlarmLocations(context, String.valueOf(address.getId()));
        AppPreferences.setRainSnowChanceOfPrecipitation(context, "0");
        runWorker(GetDataRainSnowWork.class);
        assertNotNull(shadowOf(notifications).getNotification((int) (address.getId() + 1300)));
    }

    private static List<AlertDialog> showingWithTitle(String title) {
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AlertDialog && d.isShowing()).map(d -> (AlertDialog) d)
                .filter(d -> title.equals(String.valueOf(shadowOf(d).getTitle()))).collect(Collectors.toList());
    }

    @Test
    public void severeAlertInItsWindowIsPostedAndItsTapShowsOneDialog() throws Exception {
        long now = System.currentTimeMillis() / 1000;
        Address first = findAddress(e -> !e.getAlerts().isEmpty() && e.getAlerts().get(0).getTime() <= now);
        Alert firstAlert = store.findWeatherForAddress(first.getId()).getAlerts().get(0);
        Address second = findAddress(e -> !e.getAlerts().isEmpty() && e.getAlerts().get(0).getTime() <= now
                && !e.getAlerts().get(0).getDescription().equals(firstAlert.getDescription()));
        AppPreferences.setSevereAlertsLocations(context, first.getId() + "," + second.getId());
        runWorker(GetDataSevereAlertsWork.class);
        for (Address address : new Address[]{first, second}) {
            Alert alert = store.findWeatherForAddress(address.getId()).getAlerts().get(0);
            Notification notification = shadowOf(notifications).getNotification(alert.getTime() + "_" + alert.getTitle(), (int) (address.getId() + 1200));
            assertEquals(alert.getTitle(), shadowOf(notification).getContentTitle().toString());

            // The tap starts the app; the alert is shown at once and checked again after the startup flow and its delay
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, shadowOf(notification.contentIntent).getSavedIntent()).setup();
            await(() -> !showingWithTitle(alert.getTitle()).isEmpty());
            for (int i = 0; i < 30; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(10);
            }
            assertEquals(1, showingWithTitle(alert.getTitle()).size());
            AlertDialog dialog = showingWithTitle(alert.getTitle()).get(0);
            assertTrue(String.valueOf(shadowOf(dialog).getMessage()).contains(alert.getDescription()));

            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(showingWithTitle(alert.getTitle()).isEmpty());
            controller.pause().stop().destroy();
        }
    }

    @Subscribe
    public void onWarning(WarningResult result) {
        warningResult = result;
    }

    @Test
    public void humidityAboveThresholdPostsWarningAndResult() throws Exception {
        Address address = findAddress(e -> e.getCurrently().getHumidity() >= 0.45);
        WeatherWarningPreferences.setAddressId(context, address.getId());
        WeatherWarningPreferences.setIndicators(context, WarningType.HUMIDITY.name());
        WeatherWarningPreferences.setThresholdConfig(context, "{\"uv\":11,\"humidity\":40,\"rain_probability\":100,\"air_quality\":500}");
        EventBus.getDefault().register(this);
        Robolectric.buildService(WeatherWarningNotificationService.class, new Intent()).create().startCommand(0, 1);
        await(() -> warningResult != null);
        EventBus.getDefault().unregister(this);

        assertEquals(1, warningResult.getWarnings().size());
        assertEquals(WarningType.HUMIDITY, warningResult.getWarnings().get(0).getType());
        assertTrue(shadowOf(notifications).getAllNotifications().stream()
                .anyMatch(n -> warningResult.getWarnings().get(0).getText()
                        .equals(String.valueOf(n.extras.getCharSequence("android.text")))));
    }

    @Test
    public void newsPopupStartsOnceOnScreenOnInItsWindow() throws Exception {
        // The popup shows from 5 to 9 local time: the device is put in a zone where it is 7 now
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", (7 - utcHour + 36) % 24 - 12)));
        ShadowSettings.setCanDrawOverlays(true);
        PreferenceStore.putString(context, "show_weather_news_flag", "01/01/2000");
        AppPreferences.setDailyWeatherNewsEnabled(context, true);
        shadowOf((Application) context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        for (String name : new String[]{"Paris", "Tokyo"}) {
            Address address = new Address();
            address.setAddressName(name);
            address.setLatitude(name.equals("Paris") ? 48.85 : 35.68);
            address.setLongitude(name.equals("Paris") ? 2.35 : 139.69);
            store.addAddress(address);
            AppPreferences.setDailyWeatherNewsLocation(context, address.getId());
        }
        ScreenStateReceiver receiver = new ScreenStateReceiver();

        receiver.onReceive(context, new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(started(WeatherNewsService.class));
        // The popup shows the place picked in Settings > Daily news, with the day's high, low and wind
        Intent intent = shadowOf((Application) context).getAllStartedServices().stream()
                .filter(i -> WeatherNewsService.class.getName().equals(i.getComponent().getClassName())).findFirst().get();
        WeatherNewsService service = Robolectric.buildService(WeatherNewsService.class, intent).create().startCommand(0, 1).get();
        await(() -> ShadowDialog.getLatestDialog() != null);
        View popup = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("Tokyo", ((TextView) popup.findViewById(R.id.titleText)).getText().toString());
        TextView min = popup.findViewById(R.id.valueText10);
        assertTrue(min.isShown() && popup.findViewById(R.id.valueText12).isShown());
        assertEquals(context.getString(R.string.unit_c), ((TextView) popup.findViewById(R.id.valueText11)).getText().toString());
        service.onDestroy();

        shadowOf((Application) context).clearStartedServices();
        WeatherNewsHelper.saveNewsShownDate(context);
        receiver.onReceive(context, new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(started(WeatherNewsService.class));
    }

    @Test
    public void weatherPopupCountsOneBackPressOnce() throws Exception {
        Address address = findAddress(e -> true);
        new WeatherPopupDialog().show(context, address, store.findWeatherForAddress(address.getId()), null);
        Dialog popup = ShadowDialog.getLatestDialog();
        popup.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        popup.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(popup.isShowing());
        assertNull(ShadowToast.getTextOfLatestToast());

        // The second press only warns; the fourth closes
        popup.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        popup.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(popup.isShowing());
        assertEquals(context.getString(R.string.string_7f120287), ShadowToast.getTextOfLatestToast());
    }

    // Enabling a background feature also starts WidgetsControllerService, on its own schedule
    private boolean started(Class<?> service) {
        return shadowOf((Application) context).getAllStartedServices().stream()
                .anyMatch(intent -> service.getName().equals(intent.getComponent().getClassName()));
    }

    @Test
    public void bootReschedulesEnabledJobsOnly() throws Exception {
        AppPreferences.setRainSnowAlarmEnabled(context, true);
        AppPreferences.setSevereAlertsEnabled(context, false);
        new BootUpReceiver().onReceive(context, new Intent(Intent.ACTION_BOOT_COMPLETED));
        WorkManager workManager = WorkManager.getInstance(context);
        await(() -> {
            try {
                return !workManager.getWorkInfosForUniqueWork("RainSnowReminderWork").get().isEmpty();
            } catch (Exception e) {
                return false;
            }
        });
        assertTrue(workManager.getWorkInfosForUniqueWork("SevereAlertWork").get().isEmpty());
    }
}
