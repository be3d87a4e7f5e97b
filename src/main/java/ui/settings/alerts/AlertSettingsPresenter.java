/*
 * Runs the alert settings screen's logic. It reads and writes alert preferences in AppPreferences
 * and shows single-choice and multi-choice MaterialDialog pickers. After a change it enqueues
 * GetDataRainSnowWork or GetDataSevereAlertsWork and schedules or cancels the reminder jobs. The
 * constructor reads the active addresses once and builds locationNames from them in the same
 * order, so a dialog position maps straight to addresses.get(position). Only one picker opens at a
 * time, because each returns early while the last dialog is still showing.
 */
package ui.settings.alerts;

import app.common.WeatherUtils;

import options.DateFormatOptions;

import data.AnalyticsManager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import app.analytics.Analytics;

import app.jobs.RainSnowReminderJob;
import app.jobs.SevereAlertJob;

import app.base.BasePresenter;

import app.settings.AppPreferences;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;

import com.studio.weather.forecast.R;
import com.studio.weather.forecast.jobs.works.GetDataRainSnowWork;
import com.studio.weather.forecast.jobs.works.GetDataSevereAlertsWork;
import com.studio.weather.forecast.ui.settings.SettingsActivity;
import com.studio.weathersdk.models.Address;

import java.util.ArrayList;
import java.util.List;

class AlertSettingsPresenter extends BasePresenter<AlertSettingsView> {

    private List<String> locationNames = new ArrayList<>();
    /**
     * Can be null when the data store returns null. showLocationPicker reads its size only when
     * saved location ids exist.
     */
    private List<Address> addresses;
    /**
     * The tint is read from DateFormatOptions.accentColor once, when the presenter is built.
     */
    private final ColorStateList tintList = ColorStateList.valueOf(DateFormatOptions.accentColor);

    /**
     * Holds the last built dialog, which each picker checks so a second dialog does not open over
     * it.
     */
    private MaterialDialog dialog;

    AlertSettingsPresenter(Context context) {
        super(context);

        locationNames.clear();
        addresses = AnalyticsManager.getInstance().getDataStore().listActiveAddresses();
        if (addresses != null && !addresses.isEmpty()) {
            for (Address address : addresses) {
                // The current-location entry gets the localized label instead of its stored
                // address name.
                locationNames.add(address.isCurrentAddress() ? context.getString(R.string.current_location) : address.getAddressName());
            }
        }
    }

    public void showRainAlarmPicker() {
        if (dialog != null && dialog.isShowing()) {
            return;
        }

        String percent = AppPreferences.getRainSnowChanceOfPrecipitation(context);
        String[] percent100 = context.getResources().getStringArray(R.array.chance_of_precipitation_100);
        // Stays 0 when the stored percent is not in percent100, so the first item is preselected.
        int index = 0;
        for (int i = 0; i < percent100.length; i++) {
            final String value = percent100[i];
            if (value.equals(percent)) {
                index = i;
                break;
            }
        }

        // Item labels come from getPercentageOptions, but the saved value is read from percent100 at
        // the same position. Both lists must have the same order and length.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context)
                .items(WeatherUtils.getPercentageOptions())
                .itemsCallbackSingleChoice(index, AlertSettingsPresenter::acceptSingleChoice)
                .choiceWidgetColor(tintList)
                .alwaysCallSingleChoiceCallback()
                .negativeText(R.string.ok)
                .positiveText(R.string.close)
                .onNegative((dialog, which) -> saveRainAlarmSelection(percent100, percent, dialog, which));

        // If build or show throws, the trace is printed and dialog is left not showing, so the
        // next call can try again.
        try {
            dialog = builder.build();
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs from the negative button, which is labelled ok. It returns early for an unchanged
     * choice, so nothing is logged, saved or enqueued. For example, if "50" is stored and the
     * chosen percent100 entry is "70", it logs precipitation_70, saves "70", enqueues rain work
     * and the summary becomes "> 70%".
     */
    private void saveRainAlarmSelection(String[] percent100, String percent, MaterialDialog dialog, DialogAction which) {
        if (percent100[dialog.getSelectedIndex()].equals(percent)) {
            return;
        }
        String selectedPercent100 = percent100[dialog.getSelectedIndex()];
        Analytics.logEvent("setting_rain_alarm", "precipitation_" + selectedPercent100);
        AppPreferences.setRainSnowChanceOfPrecipitation(context, selectedPercent100);
        GetDataRainSnowWork.enqueue(context);
        this.refreshSummary();
    }

    /**
     * Returning true lets each tapped item become the selection. alwaysCallSingleChoiceCallback
     * makes this run on every tap.
     */
    private static boolean acceptSingleChoice(MaterialDialog dialog, View itemView, int position, CharSequence text) {
        return true;
    }

    /**
     * Accepts every multi-choice change so all taps are kept.
     */
    private static boolean acceptSelection(MaterialDialog dialog, Integer[] which, CharSequence[] text) {
        return true;
    }

    public void showLocationPicker(boolean severeAlerts) {
        if (dialog != null && dialog.isShowing()) {
            return;
        }

        // The rain locations are read first and replaced with the severe ones when severeAlerts is
        // true.
        List<Long> selectedLocationIds = AppPreferences.getRainSnowAlarmLocations(context);
        if (severeAlerts) {
            selectedLocationIds = AppPreferences.getSevereAlertsLocations(context);
        }

        Integer[] selectedLocationIndexes;
        // With no saved locations, the first address is preselected.
        if (selectedLocationIds.isEmpty()) {
            selectedLocationIndexes = new Integer[]{0};
        } else {
            List<Integer> selectedIds = new ArrayList<>();
            // Saved ids become list positions, and ids that are no longer active are dropped. For
            // example, with address ids [3, 7, 9] and saved [7, 12], the result is [1].
            for (int i = 0; i < addresses.size(); i++) {
                Long locationId = addresses.get(i).getId();
                if (selectedLocationIds.contains(locationId)) {
                    selectedIds.add(i);
                }
            }
            selectedLocationIndexes = new Integer[selectedIds.size()];
            selectedIds.toArray(selectedLocationIndexes);
        }

        MaterialDialog.Builder builder = new MaterialDialog.Builder(context)
                .items(locationNames)
                .itemsCallbackMultiChoice(selectedLocationIndexes, AlertSettingsPresenter::acceptSelection)
                .alwaysCallMultiChoiceCallback()
                .choiceWidgetColor(tintList)
                .negativeText(R.string.ok)
                .positiveText(R.string.close)
                .onNegative((dialog, which) -> saveLocationSelection(severeAlerts, dialog, which));

        try {
            dialog = builder.build();
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void saveLocationSelection(boolean severeAlerts, MaterialDialog dialog, DialogAction which) {
        // Positions are turned back into ids joined by commas. For example, positions [0, 2] with
        // ids [3, 7, 9] save "3,9". An empty selection saves an empty string.
        Integer[] selectedLocationIds = dialog.getSelectedIndices();
        StringBuilder ids = new StringBuilder();
        if (selectedLocationIds != null && selectedLocationIds.length > 0) {
            for (Integer selectedId : selectedLocationIds) {
                if (!ids.toString().isEmpty()) {
                    ids.append(",");
                }
                try {
                    Long locationId = addresses.get(selectedId).getId();
                    ids.append(String.valueOf(locationId));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        if (severeAlerts) {
            AppPreferences.setSevereAlertsLocations(context, ids.toString().trim());
            GetDataSevereAlertsWork.enqueue(context);
        } else {
            AppPreferences.setRainSnowAlarmLocations(context, ids.toString().trim());
            GetDataRainSnowWork.enqueue(context);
        }
    }

    /**
     * Analytics is logged only on a real change, but the preference is written and the job is
     * scheduled or cancelled every time. When the context is a SettingsActivity, its option
     * visibility is refreshed, along with the battery prompt when enabling.
     */
    public void setRainAlarmEnabled(boolean enabled) {
        boolean isRainSnowEnabled = AppPreferences.isRainSnowAlarmEnabled(context);
        if (isRainSnowEnabled != enabled) {
            Analytics.logEvent("setting_rain_alarm", enabled ? "enable" : "disable");
        }

        AppPreferences.setRainSnowAlarmEnabled(context, enabled);
        if (enabled) {
            GetDataRainSnowWork.enqueue(context);
            RainSnowReminderJob.schedule(context);
        } else {
            RainSnowReminderJob.cancel(context);
        }

        if (context instanceof SettingsActivity) {
            SettingsActivity settingsActivity = (SettingsActivity) context;
            settingsActivity.refreshOptionVisibility();
            if (enabled) {
                settingsActivity.refreshBatteryPrompt();
            }
        }
    }

    /**
     * Same flow as setRainAlarmEnabled for severe alerts, without the SettingsActivity refresh.
     */
    public void setSevereAlertEnabled(boolean enabled) {
        boolean isSevereAlertsEnabled = AppPreferences.isSevereAlertsEnabled(context);
        if (isSevereAlertsEnabled != enabled) {
            Analytics.logEvent("setting_severe_alert", enabled ? "enable" : "disable");
        }

        AppPreferences.setSevereAlertsEnabled(context, enabled);
        if (enabled) {
            GetDataSevereAlertsWork.enqueue(context);
            SevereAlertJob.schedule(context);
        } else {
            SevereAlertJob.cancel(context);
        }
    }

    public void refreshSummary() {
        // getView() is null while no view is attached, and the summary is then skipped.
        if (getView() != null) {
            getView().setSummary("> " + AppPreferences.getRainSnowChanceOfPrecipitation(context) + "%");
        }
    }
}
