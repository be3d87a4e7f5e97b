/*
 * Drives the notification settings screen for three notification kinds, ongoing, daily and
 * tomorrow, each with a switch, a help icon and rows that open pickers run by
 * NotificationSettingsPresenter. Switch changes go through a handle*Toggle method that compares
 * the new state with the stored preference. Turning a kind on without notification permission
 * opens a prompt, records that kind in a pending flag and puts the switch back to off. When the
 * prompt's activity result arrives, onBeforeCreate checks permission again and either enables the
 * pending kind or unchecks every switch. Binding exists only between onCreateView and
 * onDestroyView, which is why most methods test it first.
 */
package app.settings.notifications;

import kotlin.Unit;

import app.settings.AppPreferences;

import app.base.BaseFragment;

import app.common.DeviceSettings;

import app.dialog.OverlayPromptDialog;

import app.ui.binding.SettingsNotificationsBinding;

import utils.DateFormatUtils;
import utils.Logger2;

import app.analytics.Analytics;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.studio.weather.forecast.R;
import com.studio.weather.forecast.models.NotificationStyle;
import com.studio.weather.forecast.ui.settings.SettingsActivity;

import app.tasks.UpdateTask;

public class NotificationSettingsFragment extends BaseFragment implements NotificationSettingsView {
    /**
     * All preference writes, labels and pickers on this screen go through the presenter.
     */
    private NotificationSettingsPresenter presenter;
    /**
     * Set in onCreateView and nulled in onDestroyView, so any callback that can arrive after the
     * view is gone must check it.
     */
    private SettingsNotificationsBinding binding;
    /**
     * Captured once in onCreate and passed to every preference and permission check.
     */
    private Context context;
    /**
     * Names the kind the user tried to enable while permission was missing; every request clears
     * all three flags before setting one, so at most one is true at a time.
     */
    private boolean pendingOngoingNotification;
    private boolean pendingTomorrowNotification;
    private boolean pendingDailyNotification;

    /**
     * Returning when the new state equals the stored preference also absorbs the listener calls
     * fired by this class's own setChecked calls, because by then the preference already matches
     * the switch.
     */
    private void handleDailyToggle(boolean newValue) {
        boolean oldValue = AppPreferences.isDailyNotificationEnabled(context);
        if (newValue == oldValue || binding == null) {
            return;
        }
        if (newValue) {
            // Without permission the switch goes back to off and the daily kind is remembered; the
            // listener fired by setChecked(false) re-enters here with false, equal to the
            // still-false preference, and returns at once.
            if (!DeviceSettings.hasNotificationPermission(context)) {
                requestNotificationPermission();
                clearPendingNotifications();
                binding.dailyNotificationSwitch.setChecked(false);
                pendingDailyNotification = true;
                return;
            }
            enableDailyNotification();
        } else {
            // Turning off needs no permission: the presenter stores false and disables scheduling,
            // then the help icon and host activity are refreshed.
            presenter.setDailyNotifyEnabled(false);
            updateDailyVisibility();
            refreshSettingsActivity();
        }
    }

    /**
     * Setting each switch to false fires its listener, so any kind whose preference was on is
     * turned off through its handle*Toggle method and the presenter; switches already off fire
     * nothing. Pending requests are dropped as well.
     */
    private void uncheckAllSwitches() {
        if (binding != null) {
            binding.ongoingNotificationSwitch.setChecked(false);
            binding.dailyNotificationSwitch.setChecked(false);
            binding.tomorrowNotificationSwitch.setChecked(false);
            clearPendingNotifications();
        }
    }

    /**
     * Stores the preference through the presenter before checking the switch, so the listener call
     * from setChecked(true) finds matching state and does nothing; then refreshes the help icon
     * and host activity and runs an UpdateTask on the host.
     */
    private void enableDailyNotification() {
        if (binding != null) {
            presenter.setDailyNotifyEnabled(true);
            binding.dailyNotificationSwitch.setChecked(true);
            updateDailyVisibility();
            refreshSettingsActivity();
            new UpdateTask(getBaseActivity2(), true).execute();
        }
    }

    /**
     * Same sequence as enableDailyNotification, for the ongoing kind.
     */
    private void enableOngoingNotification() {
        if (binding != null) {
            presenter.setOngoingNotifyEnabled(true);
            binding.ongoingNotificationSwitch.setChecked(true);
            updateOngoingVisibility();
            refreshSettingsActivity();
            new UpdateTask(getBaseActivity2(), true).execute();
        }
    }

    /**
     * Same sequence as enableDailyNotification, for the tomorrow kind.
     */
    private void enableTomorrowNotification() {
        if (binding != null) {
            presenter.setTomorrowNotifyEnabled(true);
            binding.tomorrowNotificationSwitch.setChecked(true);
            updateTomorrowVisibility();
            refreshSettingsActivity();
            new UpdateTask(getBaseActivity2(), true).execute();
        }
    }

    /**
     * The result's contents are not read; onBeforeCreate checks permission again and decides
     * between applying the pending kind and unchecking all switches.
     */
    private void onPermissionResult(androidx.activity.result.ActivityResult result) {
        onBeforeCreate();
    }

    /**
     * Handed to the overlay prompt by requestNotificationPermission; unchecking the switches turns
     * off, through their listeners, any kind that was on.
     */
    private Unit onPermissionDenied() {
        uncheckAllSwitches();
        return null;
    }

    private void onOngoingToggled(CompoundButton view, boolean isChecked) {
        handleOngoingToggle(isChecked);
    }

    private void onDailyToggled(CompoundButton view, boolean isChecked) {
        handleDailyToggle(isChecked);
    }

    private void onTomorrowTimeClicked(View view) {
        presenter.showTomorrowTimePicker();
    }

    private void onDefaultAddressClicked(View view) {
        presenter.showDefaultAddressPicker();
    }

    private void onAddressClicked(View view) {
        presenter.showAddressPicker();
    }

    private void onTomorrowAddressClicked(View view) {
        presenter.showTomorrowAddressPicker();
    }

    /**
     * Each help icon shows its kind's help text through DateFormatUtils.showHelpDialog.
     */
    private void onHelpDailyClicked(View view) {
        DateFormatUtils.showHelpDialog(context, R.string.settings_daily_help);
    }

    private void onHelpOngoingClicked(View view) {
        DateFormatUtils.showHelpDialog(context, R.string.settings_ongoing_help);
    }

    private void onHelpTomorrowClicked(View view) {
        DateFormatUtils.showHelpDialog(context, R.string.settings_tomorrow_help);
    }

    private void onTomorrowToggled(CompoundButton view, boolean isChecked) {
        handleTomorrowToggle(isChecked);
    }

    /**
     * Tapping the row flips the switch, which then runs the same checked-change listener as a tap
     * on the switch itself.
     */
    private void toggleOngoingRow(View view) {
        binding.ongoingNotificationSwitch.setChecked(!binding.ongoingNotificationSwitch.isChecked());
    }

    private void toggleDailyRow(View view) {
        binding.dailyNotificationSwitch.setChecked(!binding.dailyNotificationSwitch.isChecked());
    }

    private void toggleTomorrowRow(View view) {
        binding.tomorrowNotificationSwitch.setChecked(!binding.tomorrowNotificationSwitch.isChecked());
    }

    private void onStyleClicked(View view) {
        presenter.showStylePicker();
    }

    private void onContentClicked(View view) {
        presenter.showContentPicker();
    }

    private void onStartTimeClicked(View view) {
        presenter.showTimePicker(true);
    }

    private void onEndTimeClicked(View view) {
        presenter.showTimePicker(false);
    }

    /**
     * Creates the fragment with an empty argument bundle.
     */
    public static NotificationSettingsFragment newInstance() {
        Bundle bundle = new Bundle();
        NotificationSettingsFragment mainFragment = new NotificationSettingsFragment();
        mainFragment.setArguments(bundle);
        return mainFragment;
    }

    /**
     * Ongoing counterpart of handleDailyToggle, with the same early return, permission path and
     * pending flag.
     */
    private void handleOngoingToggle(boolean newValue) {
        boolean oldValue = AppPreferences.isOngoingNotificationEnabled(context);
        if (newValue == oldValue || binding == null) {
            return;
        }
        if (newValue) {
            if (!DeviceSettings.hasNotificationPermission(context)) {
                requestNotificationPermission();
                clearPendingNotifications();
                binding.ongoingNotificationSwitch.setChecked(false);
                pendingOngoingNotification = true;
                return;
            }
            enableOngoingNotification();
        } else {
            presenter.setOngoingNotifyEnabled(false);
            updateOngoingVisibility();
            refreshSettingsActivity();
        }
    }

    /**
     * Runs once permission is confirmed. The flags are tested in the order ongoing, daily,
     * tomorrow and only the first set one is enabled; since requests leave at most one set, that
     * is the kind last requested. All flags are cleared afterwards so a later result does not
     * enable it again.
     */
    private void applyPendingNotifications() {
        Logger2.debug("pushNotificationPermissionGranted - " +
                "\npendingEnableOngoingNotification: " + pendingOngoingNotification +
                "\npendingEnableTomorrowNotification: " + pendingTomorrowNotification +
                "\npendingEnableDailyNotification: " + pendingDailyNotification);
        if (pendingOngoingNotification) {
            enableOngoingNotification();
        } else if (pendingDailyNotification) {
            enableDailyNotification();
        } else if (pendingTomorrowNotification) {
            enableTomorrowNotification();
        }
        clearPendingNotifications();
    }

    /**
     * Registers a result callback on the host activity and hands it to an OverlayPromptDialog;
     * when an activity result comes back, onPermissionResult re-checks permission.
     */
    private void requestNotificationPermission() {
        OverlayPromptDialog overlayPromptDialog =
                new OverlayPromptDialog(
                        getBaseActivity2(),
                        getBaseActivity2().registerActivityResultCallback(
                                result -> onPermissionResult(result))
                );
        overlayPromptDialog.showPrompt(() -> onPermissionDenied());
    }

    private void clearPendingNotifications() {
        pendingOngoingNotification = false;
        pendingDailyNotification = false;
        pendingTomorrowNotification = false;
    }

    /**
     * Runs only while the binding exists and wires every switch, row and help icon on the screen.
     */
    private void bindListeners() {
        if (binding != null) {
            // Switch states are loaded from preferences before any listener is attached, so these
            // initial setChecked calls reach no handler.
            binding.ongoingNotificationSwitch.setChecked(AppPreferences.isOngoingNotificationEnabled(context));
            binding.dailyNotificationSwitch.setChecked(AppPreferences.isDailyNotificationEnabled(context));
            binding.tomorrowNotificationSwitch.setChecked(AppPreferences.isTomorrowNotificationEnabled(context));
            binding.ongoingNotificationSwitch.setOnCheckedChangeListener((view, which) -> onOngoingToggled(view, which));
            binding.dailyNotificationSwitch.setOnCheckedChangeListener((view, which) -> onDailyToggled(view, which));
            binding.tomorrowNotificationSwitch.setOnCheckedChangeListener((view, which) -> onTomorrowToggled(view, which));
            // Rows of the three kinds flip their switches; the remaining rows open presenter
            // pickers and the help icons open help dialogs.
            binding.ongoingNotificationRow.setOnClickListener(view -> toggleOngoingRow(view));
            binding.dailyNotificationRow.setOnClickListener(view -> toggleDailyRow(view));
            binding.tomorrowNotificationRow.setOnClickListener(view -> toggleTomorrowRow(view));
            binding.notificationStyleRow.setOnClickListener(view -> onStyleClicked(view));
            binding.ongoingContentRow.setOnClickListener(view -> onContentClicked(view));
            binding.dailyStartTimeRow.setOnClickListener(view -> onStartTimeClicked(view));
            binding.dailyEndTimeRow.setOnClickListener(view -> onEndTimeClicked(view));
            binding.tomorrowTimeRow.setOnClickListener(view -> onTomorrowTimeClicked(view));
            binding.ongoingLocationRow.setOnClickListener(view -> onDefaultAddressClicked(view));
            binding.dailyLocationsRow.setOnClickListener(view -> onAddressClicked(view));
            binding.tomorrowLocationsRow.setOnClickListener(view -> onTomorrowAddressClicked(view));
            binding.ongoingHelpIcon.setOnClickListener(view -> onHelpOngoingClicked(view));
            binding.dailyHelpIcon.setOnClickListener(view -> onHelpDailyClicked(view));
            binding.tomorrowHelpIcon.setOnClickListener(view -> onHelpTomorrowClicked(view));
        }
    }

    /**
     * Tomorrow counterpart of handleDailyToggle.
     */
    private void handleTomorrowToggle(boolean newValue) {
        boolean oldValue = AppPreferences.isTomorrowNotificationEnabled(context);
        if (newValue == oldValue || binding == null) {
            return;
        }
        if (newValue) {
            if (!DeviceSettings.hasNotificationPermission(context)) {
                requestNotificationPermission();
                clearPendingNotifications();
                binding.tomorrowNotificationSwitch.setChecked(false);
                pendingTomorrowNotification = true;
                return;
            }
            enableTomorrowNotification();
        } else {
            presenter.setTomorrowNotifyEnabled(false);
            updateTomorrowVisibility();
            refreshSettingsActivity();
        }
    }

    /**
     * The daily help icon is hidden while the switch is on and shown while it is off; the state is
     * read from the switch, not the preference.
     */
    private void updateDailyVisibility() {
        if (binding != null) {
            if (binding.dailyNotificationSwitch.isChecked()) {
                binding.dailyHelpIcon.setVisibility(View.GONE);
            } else {
                binding.dailyHelpIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    private void updateOngoingVisibility() {
        if (binding != null) {
            if (binding.ongoingNotificationSwitch.isChecked()) {
                binding.ongoingHelpIcon.setVisibility(View.GONE);
            } else {
                binding.ongoingHelpIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    private void updateTomorrowVisibility() {
        if (binding != null) {
            if (binding.tomorrowNotificationSwitch.isChecked()) {
                binding.tomorrowHelpIcon.setVisibility(View.GONE);
            } else {
                binding.tomorrowHelpIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Only when hosted by SettingsActivity, asks it to refresh its battery prompt and option
     * visibility after a kind is switched on or off.
     */
    private void refreshSettingsActivity() {
        if (getBaseActivity2() instanceof SettingsActivity) {
            ((SettingsActivity) getBaseActivity2()).refreshBatteryPrompt();
            ((SettingsActivity) getBaseActivity2()).refreshOptionVisibility();
        }
    }

    /**
     * These presenter-to-view setters write text only while the binding exists; calls after
     * onDestroyView are ignored.
     */
    @Override
    public void setStartTime(String startTime) {
        if (binding != null) {
            binding.dailyStartTimeText.setText(startTime);
        }
    }

    @Override
    public void setOngoingContent(String content) {
        if (binding != null) {
            binding.ongoingContentText.setText(content);
        }
    }

    @Override
    public void setNotificationStyle(NotificationStyle style) {
        if (binding != null) {
            // Each of the three styles maps to its label; any other value leaves the text as it
            // was.
            if (style == NotificationStyle.NORMAL) {
                binding.notificationStyleText.setText(getString(R.string.notification_style_normal));
            } else if (style == NotificationStyle.DAILY) {
                binding.notificationStyleText.setText(getString(R.string.notification_style_daily));
            } else if (style == NotificationStyle.HOURLY) {
                binding.notificationStyleText.setText(getString(R.string.notification_style_hourly));
            }
        }
    }

    /**
     * After the base call, re-checks permission: when granted the pending kind is enabled,
     * otherwise every switch is unchecked. onPermissionResult also calls it.
     */
    @Override
    public void onBeforeCreate() {
        super.onBeforeCreate();
        if (DeviceSettings.hasNotificationPermission(context)) {
            applyPendingNotifications();
        } else {
            uncheckAllSwitches();
        }
    }

    @Override
    public void setEndTime(String endTime) {
        if (binding != null) {
            binding.dailyEndTimeText.setText(endTime);
        }
    }

    @Override
    public void setTomorrowTime(String tomorrowNotification) {
        if (binding != null) {
            binding.tomorrowTimeText.setText(tomorrowNotification);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created once here and outlives view recreation; onViewCreated attaches
        // it to each view and onDestroyView detaches it.
        context = getContext();
        presenter = new NotificationSettingsPresenter(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container; the fragment adds the returned root itself.
        binding = SettingsNotificationsBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After detaching, presenter callbacks find no view, and nulling the binding makes this
        // class's own guards skip UI work.
        if (presenter != null) {
            presenter.detachView();
        }
        binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Attaching before refreshSettings lets the presenter's labels reach this view;
        // bindListeners follows, and the help icons come last because they read the switch states
        // bindListeners has just set.
        presenter.attachView(this);
        presenter.refreshSettings();
        bindListeners();
        updateOngoingVisibility();
        updateDailyVisibility();
        updateTomorrowVisibility();

        // Records a screen view for the notification settings screen.
        Analytics.logEvent("app_screen_view", "setting_notifications");
    }
}
