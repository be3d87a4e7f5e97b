/*
 * Settings screen for the daily weather news, with an on/off switch, a row that toggles it, an
 * address row that opens the picker and a help row. The flag stored in AppPreferences is the
 * source of truth: the switch is set from it when the view is created. Turning the switch on needs
 * DeviceSettings.canDrawOverlays to pass; otherwise a prompt is shown, the switch is reset, and
 * enabling is tried again when the activity result comes back. enableNews and disableNews write
 * the flag through AddressPickerDialog, sync the switch and the help row, and refresh the
 * SettingsActivity. The picker is created in onCreateView and detached in onDestroyView, where the
 * binding is cleared, so later callbacks check for null.
 */
package app.dailynews;

import app.base.BaseFragment;
import app.base.LoadView;
import app.common.DeviceSettings;
import app.dialog.BatteryPromptDialog;
import app.settings.AppPreferences;
import binding.FragmentNewsSettingsBinding;

import app.analytics.Analytics;
import utils.DateFormatUtils;
import androidx.activity.result.ActivityResult;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.studio.weather.forecast.ui.settings.SettingsActivity;

public class NewsSettingsFragment extends BaseFragment implements LoadView {

  private FragmentNewsSettingsBinding binding;
  private AddressPickerDialog dialog;
  private Context context;

  public static NewsSettingsFragment newInstance() {
    Bundle args = new Bundle();
    NewsSettingsFragment fragment = new NewsSettingsFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Cached here and used by every preference lookup in the fragment.
    context = getContext();
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    binding = FragmentNewsSettingsBinding.inflate(inflater, container, false);
    // A new picker for each view creation, so the address list it holds is read at that point.
    dialog = new AddressPickerDialog(context);
    dialog.attachView(this);
    return binding.getRoot();
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    if (dialog != null) dialog.detachView();
    // Cleared so that callbacks arriving after the view is gone skip their view work.
    binding = null;
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Runs before the switch listener is attached, so setting the initial checked state does not
    // call setNewsEnabled.
    refreshSwitchState();

    Analytics.logEvent("app_screen_view", "setting_weather_news");

    if (binding != null) {
      binding.dailyNewsRow.setOnClickListener(v -> onDailyNewsRowClicked(v));

      binding.addressRow.setOnClickListener(v -> onAddressRowClicked(v));

      binding.permissionHelpRow.setOnClickListener(v -> onPermissionHelpClicked(v));

      binding.newsSwitch.setOnCheckedChangeListener(
          (buttonView, isChecked) -> onNewsSwitchCheckedChanged(buttonView, isChecked));
    }
  }

  /**
   * The setChecked call fires the switch listener, so a row tap goes through the same permission
   * check as a direct switch tap.
   */
  private void onDailyNewsRowClicked(View v) {
    // Tapping the row toggles the switch
    binding.newsSwitch.setChecked(!AppPreferences.isDailyWeatherNewsEnabled(context));
  }

  private void onAddressRowClicked(View v) {
    if (dialog != null) {
      dialog.showAddressDialog();
    }
  }

  private void onPermissionHelpClicked(View v) {
    DateFormatUtils.showPermissionHelp(context, 2131886695);
  }

  private void onNewsSwitchCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    setNewsEnabled(isChecked);
  }

  private void setNewsEnabled(boolean enabled) {
    // This guard stops loops: enableNews, disableNews and the reset below call setChecked again,
    // which fires the listener, but by then the stored flag already matches, so nothing more
    // happens.
    if (enabled != AppPreferences.isDailyWeatherNewsEnabled(context)) {
      if (enabled) {
        // Without the overlay permission, news is not enabled here; the prompt's result callback
        // retries.
        if (!DeviceSettings.canDrawOverlays(context)) {
          requestLocationPermission();
          if (binding != null) {
            // Puts the switch back to off; the listener that fires finds the flag already false
            // and does nothing.
            binding.newsSwitch.setChecked(false);
          }
          return;
        }
        enableNews();
      } else {
        disableNews();
      }
    }
  }

  // Shows the prompt; news is enabled once the permission has been granted
  private void requestLocationPermission() {
    BatteryPromptDialog dialog = new BatteryPromptDialog(getBaseActivity2(), getBaseActivity2()
        .registerActivityResultCallback(
            result -> onLocationPermissionResult(result)));
    dialog.showPrompt(null);
  }

  private void onLocationPermissionResult(ActivityResult result) {
    // The permission is checked again rather than reading the result, so declining leaves news off
    // and the switch unchecked.
    if (DeviceSettings.canDrawOverlays(getBaseActivity2())) {
      enableNews();
    }
  }

  public void enableNews() {
    if (binding != null && dialog != null) {
      // The flag is written before setChecked so that the listener fired by setChecked sees no
      // change.
      dialog.setDailyNewsEnabled(true);
      binding.newsSwitch.setChecked(true);
      updateAddressRowVisibility();
      getBaseActivity2().showPermissionDialog();
      // The instanceof check skips the refresh when the fragment is hosted by a different
      // activity.
      if (context instanceof SettingsActivity) {
        ((SettingsActivity) context).refreshPresenter();
        ((SettingsActivity) context).refreshOptionVisibility();
      }
    }
  }

  public void disableNews() {
    if (binding != null && dialog != null) {
      dialog.setDailyNewsEnabled(false);
      binding.newsSwitch.setChecked(false);
      updateAddressRowVisibility();
      if (context instanceof SettingsActivity) {
        ((SettingsActivity) context).refreshPresenter();
        ((SettingsActivity) context).refreshOptionVisibility();
      }
    }
  }

  public void refreshSwitchState() {
    if (binding != null) {
      binding.newsSwitch.setChecked(AppPreferences.isDailyWeatherNewsEnabled(context));
      updateAddressRowVisibility();
    }
  }

  public void updateAddressRowVisibility() {
    if (binding != null) {
      boolean enabled = AppPreferences.isDailyWeatherNewsEnabled(context);
      // The help row is shown only while daily news is off.
      if (enabled) {
        binding.permissionHelpRow.setVisibility(View.GONE);
      } else {
        binding.permissionHelpRow.setVisibility(View.VISIBLE);
      }
    }
  }
}
