/*
 * Screen for turning severe-weather and rain/snow alerts on and off and for opening their pickers.
 * It inflates AlertSettingsBinding, creates an AlertSettingsPresenter and attaches itself as that
 * presenter's view. It then copies the two enabled flags from AppPreferences into two switches. A
 * switch change goes through setSevereEnabled or setRainEnabled, which writes through the
 * presenter only when the value differs from the stored one and notification permission is held.
 * Otherwise an OverlayPromptDialog is shown, and its result re-runs onBeforeCreate. binding is set
 * to null in onDestroyView, so each use of binding checks it first.
 */
package ui.settings.alerts;

import app.base.BaseFragment;

import app.common.DeviceSettings;

import app.dialog.OverlayPromptDialog;

import app.settings.AppPreferences;

import app.ui.binding.AlertSettingsBinding;

import kotlin.Unit;

import app.analytics.Analytics;

import utils.DateFormatUtils;

import androidx.activity.result.ActivityResult;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.studio.weather.forecast.R;

public class AlertSettingsFragment extends BaseFragment implements AlertSettingsView {

    /**
     * Captured once in onCreate and used for every preference and permission check and by the
     * presenter.
     */
    private Context context;
    private AlertSettingsPresenter presenter;

    private AlertSettingsBinding binding;

    public static AlertSettingsFragment newInstance() {

        Bundle args = new Bundle();
        AlertSettingsFragment fragment = new AlertSettingsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this.getContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = AlertSettingsBinding.inflate(inflater, container, false);

        // A new presenter is created each time the view is created, so its address list is
        // reloaded whenever the view is rebuilt.
        presenter = new AlertSettingsPresenter(context);
        presenter.attachView(this);

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing binding makes any later switch or click handler return without touching views.
        binding = null;
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Needs the presenter attached in onCreateView, since refreshSummary only reaches
        // setSummary through getView().
        presenter.refreshSummary();
        if (binding != null) {
            // The switches are set before bindListeners runs, so restoring saved state does not
            // fire the change handlers.
            binding.severeSwitch.setChecked(AppPreferences.isSevereAlertsEnabled(context));
            binding.rainSwitch.setChecked(AppPreferences.isRainSnowAlarmEnabled(context));
        }
        // Each info icon is shown only while its alert is off.
        updateSevereVisibility();
        updateRainVisibility();

        this.bindListeners();

        Analytics.logEvent("app_screen_view", "setting_alerts");
    }

    private void bindListeners() {
        if (binding != null) {
            binding.severeSwitch.setOnCheckedChangeListener(this::onSevereSwitchChanged);
            binding.rainSwitch.setOnCheckedChangeListener(this::onRainSwitchChanged);

            binding.severeToggle.setOnClickListener(this::onSevereToggleClicked);
            binding.rainToggle.setOnClickListener(this::onRainToggleClicked);

            binding.severeLocations.setOnClickListener(this::onSevereLocationsClicked);
            binding.rainAlarm.setOnClickListener(this::onRainAlarmClicked);
            binding.rainLocations.setOnClickListener(this::onRainLocationsClicked);

            binding.severeInfo.setOnClickListener(this::onSevereInfoClicked);
            binding.rainInfo.setOnClickListener(this::onRainInfoClicked);
        }
    }

    private void onSevereSwitchChanged(CompoundButton compoundButton, boolean enabled) {
        this.setSevereEnabled(enabled);
    }

    private void onRainSwitchChanged(CompoundButton compoundButton, boolean enabled) {
        this.setRainEnabled(enabled);
    }

    private void onSevereToggleClicked(View view) {
        if (binding != null) {
            // Flips based on the stored preference, not the switch's current state. The switch's
            // change listener then calls setSevereEnabled.
            binding.severeSwitch.setChecked(!AppPreferences.isSevereAlertsEnabled(context));
        }
    }

    private void onRainToggleClicked(View view) {
        if (binding != null) {
            binding.rainSwitch.setChecked(!AppPreferences.isRainSnowAlarmEnabled(context));
        }
    }

    private void onSevereLocationsClicked(View view) {
        this.showSevereLocationPicker();
    }

    private void onRainAlarmClicked(View view) {
        this.showRainAlarmPicker();
    }

    private void onRainLocationsClicked(View view) {
        this.showRainLocationPicker();
    }

    private void onSevereInfoClicked(View view) {
        DateFormatUtils.showMessage(context, R.string.permission_notification_alarm);
    }

    private void onRainInfoClicked(View view) {
        DateFormatUtils.showMessage(context, R.string.permission_notification_weather);
    }

    public void showRainAlarmPicker() {
        presenter.showRainAlarmPicker();
    }

    public void showRainLocationPicker() {
        presenter.showLocationPicker(false);
    }

    public void showSevereLocationPicker() {
        presenter.showLocationPicker(true);
    }

    public void setRainEnabled(boolean enabled) {
        // Does nothing when the value already matches the stored one, so setting a switch in code
        // to its stored value causes no write. For example, with rain stored as off and no
        // notification permission, checking the switch shows the prompt and returns. The switch
        // stays checked while the preference stays off.
        if (binding != null && enabled != AppPreferences.isRainSnowAlarmEnabled(context)) {
            if (enabled && !DeviceSettings.hasNotificationPermission(context)) {
                requestLocationPermission();
                return;
            }
            presenter.setRainAlarmEnabled(enabled);
            updateRainVisibility();
        }
    }

    public void setSevereEnabled(boolean enabled) {
        if (binding != null && enabled != AppPreferences.isSevereAlertsEnabled(context)) {
            if (enabled && !DeviceSettings.hasNotificationPermission(context)) {
                requestLocationPermission();
                return;
            }
            presenter.setSevereAlertEnabled(enabled);
            updateSevereVisibility();
        }
    }

    public void updateRainVisibility() {
        if (binding != null) {
            // The info icon is hidden when rain alarms are on and shown when they are off.
            if (AppPreferences.isRainSnowAlarmEnabled(context)) {
                binding.rainInfo.setVisibility(View.GONE);
            } else {
                binding.rainInfo.setVisibility(View.VISIBLE);
            }
        }
    }

    public void updateSevereVisibility() {
        if (binding != null) {
            if (AppPreferences.isSevereAlertsEnabled(context)) {
                binding.severeInfo.setVisibility(View.GONE);
            } else {
                binding.severeInfo.setVisibility(View.VISIBLE);
            }
        }
    }

    private void requestLocationPermission() {
        // The activity-result callback leads to onPermissionResult. resetToggles is passed to
        // showPrompt and unchecks both switches when that callback runs.
        new OverlayPromptDialog(this.getBaseActivity2(), this.getBaseActivity2().registerActivityResultCallback(it -> this.onPermissionResult(it)))
                .showPrompt(() -> this.resetToggles());
    }

    private void onPermissionResult(ActivityResult result) {
        // The result object is not read. onBeforeCreate checks the permission directly instead.
        this.onBeforeCreate();
    }

    /**
     * Returns kotlin Unit so it fits the showPrompt callback type.
     */
    private Unit resetToggles() {
        if (binding != null) {
            binding.severeSwitch.setChecked(false);
            binding.rainSwitch.setChecked(false);
        }
        return null;
    }

    @Override
    public void onBeforeCreate() {
        // With permission held, any switch still checked is applied, so the enable request that
        // started the prompt is completed. Without permission both switches are unchecked, and
        // through the listeners that calls the setters with false, which changes nothing when the
        // stored flag is already off.
        if (DeviceSettings.hasNotificationPermission(context)) {
            if (binding != null && binding.severeSwitch.isChecked()) {
                this.setSevereEnabled(true);
            }
            if (binding != null && binding.rainSwitch.isChecked()) {
                this.setRainEnabled(true);
            }
        } else {
            if (binding != null) {
                binding.severeSwitch.setChecked(false);
                binding.rainSwitch.setChecked(false);
            }
        }
    }

    @Override
    public void setSummary(String summary) {
        if (binding != null) {
            binding.summary.setText(summary);
        }
    }
}
