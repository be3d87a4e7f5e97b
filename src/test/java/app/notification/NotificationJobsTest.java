package app.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;
import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import app.common.WeatherResources;
import app.common.WeatherUtils;
import app.settings.AppPreferences;

import com.studio.weather.forecast.R;
import com.studio.weather.forecast.helper.weather_warning.WeatherWarningPreferences;
import com.studio.weather.forecast.models.NotificationStyle;
import com.studio.weather.forecast.models.TomorrowNotification;
import com.studio.weather.forecast.receivers.RefreshDataReceiver;
import com.studio.weather.forecast.services.DailyNotificationService;
import com.studio.weather.forecast.services.OngoingNotificationService;
import com.studio.weather.forecast.services.TomorrowNotificationService;
import com.studio.weather.forecast.services.WeatherWarningNotificationService;
import com.studio.weathersdk.models.Address;
import com.studio.weathersdk.models.weather.Currently;
import com.studio.weathersdk.models.weather.DataDay;

import data.AnalyticsManager;
import stubserver.StubServer;
import warning.WarningType;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Calendar;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

// J21-J23: the ongoing, daily and tomorrow notifications, started as the system starts them
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NotificationJobsTest {
    private Application context;
    private Address address;
    private NotificationManager notificationManager;

    static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private final List<Service> services = new ArrayList<>();

    // Started services stay subscribed to the process-wide EventBus unless destroyed
    private <T extends Service> T track(T service) {
        services.add(service);
        return service;
    }

    @After
    public void destroyServices() {
        for (Service service : services) service.onDestroy();
    }

    @Before
    public void setUp() throws Exception {
        System.setProperty("weather.api.url", "http://localhost:" + StubServer.start(0) + "/");
        context = ApplicationProvider.getApplicationContext();
        shadowOf(context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        AnalyticsManager.getInstance().init(context);
        address = new Address();
        address.setAddressName("Paris, France");
        address.setLatitude(48.8566);
        address.setLongitude(2.3522);
        AnalyticsManager.getInstance().getDataStore().addAddress(address);
    }

    // Fires the next alarm and runs the service that it starts
    private <T extends Service> T fireAlarm(Class<T> serviceClass) {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertNotNull(alarm);
        shadowOf(context).clearStartedServices();
        alarms.fireAlarm(alarm);
        // Scheduling also starts WidgetsControllerService, on its own schedule
        Intent intent = shadowOf(context).getAllStartedServices().stream()
                .filter(started -> serviceClass.getName().equals(started.getComponent().getClassName())).findFirst().orElse(null);
        assertNotNull(intent);
        return track(Robolectric.buildService(serviceClass, intent).create().startCommand(0, 1).get());
    }

    private View apply(android.widget.RemoteViews views) {
        return views.apply(context, new FrameLayout(context));
    }

    @Test
    public void enablingOngoingNotificationPostsLocationWeatherWithDailyCells() throws Exception {
        AppPreferences.setOngoingNotificationEnabled(context, true);
        AppPreferences.setOngoingNotificationStyle(context, NotificationStyle.DAILY);
        // WorkManager is one per process but each test has a new application: this test's gets its own, set up as WorkManagerInitializer does
        Configuration configuration = new Configuration.Builder().build();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(context, configuration, new WorkManagerTaskExecutor(configuration.getTaskExecutor())));
        OngoingNotificationHelper.startOngoingNotification(context);
        shadowOf(Looper.getMainLooper()).idle();
        // From API 31 the periodic work keeps the service alive
        assertEquals(WorkInfo.State.ENQUEUED, WorkManager.getInstance(context).getWorkInfosForUniqueWork("OngoingNotificationWork").get().get(0).getState());
        Intent intent = shadowOf(context).getNextStartedService();
        OngoingNotificationService service = track(Robolectric.buildService(OngoingNotificationService.class, intent).create().startCommand(0, 1).get());

        await(() -> shadowOf(service).getLastForegroundNotification().contentView != null);
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals(OngoingNotificationHelper.ONGOING_NOTIFICATION_ID, shadowOf(service).getLastForegroundNotificationId());
        Currently currently = AnalyticsManager.getInstance().getDataStore().findWeatherForAddress(address.getId()).getCurrently();
        long celsius = WeatherUtils.fahrenheitToCelsius(currently.getTemperature());
        View compact = apply(notification.contentView);
        assertEquals(String.valueOf(celsius), ((TextView) compact.findViewById(R.id.txtTemperature)).getText().toString());
        assertEquals(WeatherResources.translateCondition(currently.getSummary(), context, true), ((TextView) compact.findViewById(R.id.txtSummary)).getText().toString());
        assertEquals("Paris, France", ((TextView) compact.findViewById(R.id.txtAddressName)).getText().toString());
        // Paris is a saved place, not the device location
        assertEquals(View.GONE, compact.findViewById(R.id.imgUserLocation).getVisibility());
        assertEquals(5, ((ViewGroup) apply(notification.bigContentView).findViewById(R.id.layoutHourCondition)).getChildCount());
        // The small icon is the temperature drawable found by name
        String name = (celsius < 0 ? "t_" : "t") + Math.abs(celsius);
        assertEquals(context.getResources().getIdentifier(name, "drawable", context.getPackageName()), notification.getSmallIcon().getResId());
    }

    @Test
    public void hourlyStyleShowsSixHourCells() throws Exception {
        AppPreferences.setOngoingNotificationEnabled(context, true);
        AppPreferences.setOngoingNotificationStyle(context, NotificationStyle.HOURLY);
        OngoingNotificationService service = track(Robolectric.buildService(OngoingNotificationService.class).create().startCommand(0, 1).get());

        await(() -> shadowOf(service).getLastForegroundNotification().bigContentView != null);
        View expanded = apply(shadowOf(service).getLastForegroundNotification().bigContentView);
        assertEquals(6, ((ViewGroup) expanded.findViewById(R.id.layoutHourCondition)).getChildCount());

        // The refresh broadcast reaches the service, which re-posts the notification as refreshing
        await(() -> !refreshing(service));
        context.sendBroadcast(new Intent(context, RefreshDataReceiver.class));
        await(() -> refreshing(service));
    }

    private boolean refreshing(OngoingNotificationService service) {
        return apply(shadowOf(service).getLastForegroundNotification().contentView).findViewById(R.id.refresh_button_2).getVisibility() == View.VISIBLE;
    }

    private void setDailySlotToNow() {
        Calendar now = Calendar.getInstance();
        int hours = now.get(Calendar.HOUR_OF_DAY);
        if (hours < 12) {
            AppPreferences.setDailyMorningTime(context, hours, now.get(Calendar.MINUTE));
        } else {
            AppPreferences.setDailyAfternoonTime(context, hours, now.get(Calendar.MINUTE));
        }
    }

    @Test
    public void dailyAlarmAtItsTimePostsOnceAndNotTwice() throws Exception {
        setDailySlotToNow();
        AppPreferences.setDailyNotificationEnabled(context, true);
        DailyNotificationScheduler.scheduleAllDailyNotifications(context);

        fireAlarm(DailyNotificationService.class);
        int id = (int) (address.getId() + 1100);
        await(() -> shadowOf(notificationManager).getNotification(id) != null);
        assertEquals("Paris, France", shadowOf(notificationManager).getNotification(id).extras.getString(Notification.EXTRA_TITLE));

        notificationManager.cancelAll();
        DailyNotificationService again = track(Robolectric.buildService(DailyNotificationService.class).create().startCommand(0, 2).get());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0, shadowOf(notificationManager).size());
        assertTrue(shadowOf(again).isStoppedBySelf());
    }

    @Test
    public void disabledDailyServiceStopsAndLeavesTheSlotForWhenItIsTurnedOn() throws Exception {
        setDailySlotToNow();
        AppPreferences.setDailyNotificationEnabled(context, false);
        ServiceController<DailyNotificationService> off = Robolectric.buildService(DailyNotificationService.class).create().startCommand(0, 1);
        assertTrue(shadowOf(off.get()).isStoppedBySelf());
        off.destroy();
        int id = (int) (address.getId() + 1100);
        assertNull(shadowOf(notificationManager).getNotification(id));

        // Turned on again within the same window, the alarm still posts today's notification
        AppPreferences.setDailyNotificationEnabled(context, true);
        DailyNotificationScheduler.scheduleAllDailyNotifications(context);
        fireAlarm(DailyNotificationService.class);
        await(() -> shadowOf(notificationManager).getNotification(id) != null);
    }

    @Test
    public void tomorrowAlarmPostsTomorrowsForecast() throws Exception {
        Calendar now = Calendar.getInstance();
        TomorrowNotification time = new TomorrowNotification();
        time.hours = now.get(Calendar.HOUR_OF_DAY);
        time.minutes = now.get(Calendar.MINUTE);
        AppPreferences.saveTomorrowNotification(context, time);
        AppPreferences.setTomorrowNotificationEnabled(context, true);
        NotificationCenter.updateTomorrowNotification(context);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        await(() -> alarms.peekNextScheduledAlarm() != null);

        fireAlarm(TomorrowNotificationService.class);
        int id = (int) (address.getId() + 1400);
        await(() -> shadowOf(notificationManager).getNotification(id) != null);
        DataDay tomorrow = AnalyticsManager.getInstance().getDataStore().findWeatherForAddress(address.getId()).getDaily().getData().get(1);
        Notification notification = shadowOf(notificationManager).getNotification(id);
        assertTrue(notification.extras.getString(Notification.EXTRA_TITLE).contains("Paris, France"));
        assertTrue(notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString()
                .startsWith(WeatherUtils.fahrenheitToCelsius(tomorrow.getTemperatureMax()) + context.getString(R.string.unit_c)));

        // A bad-weather warning for the same place is posted beside it, not over it
        WeatherWarningPreferences.setAddressId(context, address.getId());
        WeatherWarningPreferences.setIndicators(context, WarningType.HUMIDITY.name());
        WeatherWarningPreferences.setThresholdConfig(context, "{\"uv\":11,\"humidity\":0,\"rain_probability\":100,\"air_quality\":500}");
        track(Robolectric.buildService(WeatherWarningNotificationService.class, new Intent()).create().startCommand(0, 1).get());
        await(() -> shadowOf(notificationManager).getAllNotifications().stream().anyMatch(n -> "weather_warning_notification".equals(n.getChannelId())));
        assertEquals(notification.extras.getString(Notification.EXTRA_TITLE), shadowOf(notificationManager).getNotification(id).extras.getString(Notification.EXTRA_TITLE));
    }
}
