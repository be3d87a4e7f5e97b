/*
 * Holds the logic behind the notification settings screen: it stores each kind's on/off state and
 * starts, schedules or cancels the matching notification, formats stored times for the view and
 * runs the pickers. refreshSettings loads the active addresses with a parallel list of display
 * names and fills the time labels, which also sets startNotification and endNotification; the
 * pickers read these, so it must run first. The five list pickers share the dialog field and both
 * time pickers share timePickerDialog. Choices are saved by the button labelled select, which is
 * wired as the negative action.
 */
package app.settings.notifications;

import app.settings.AppPreferences;

import app.base.BasePresenter;

import app.notification.DailyNotificationScheduler;
import app.notification.NotificationCenter;
import app.notification.OngoingNotificationHelper;


import options.DateFormatOptions;

import data.AnalyticsManager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import app.analytics.Analytics;

import utils.DateFormatUtils;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.TimePicker;

import com.studio.weather.forecast.R;
import com.studio.weather.forecast.models.DailyNotification;
import com.studio.weather.forecast.models.NotificationStyle;
import com.studio.weather.forecast.models.TomorrowNotification;
import com.studio.weathersdk.models.Address;

import java.util.ArrayList;
import java.util.List;

public class NotificationSettingsPresenter extends BasePresenter<NotificationSettingsView> {
    /**
     * Display names in the same order as addresses, so a picker row number is also the index of
     * its address; refilled by refreshSettings.
     */
    private final List<String> addressNames = new ArrayList<>();
    /**
     * Tint for the choice widgets of every list picker, read from DateFormatOptions.accentColor
     * when the presenter is built.
     */
    private final ColorStateList accentColors = ColorStateList.valueOf(DateFormatOptions.accentColor);
    /**
     * Active addresses from the data store, set by refreshSettings; null until then.
     */
    private List<Address> addresses;
    /**
     * Latest daily start and end times, reloaded by showStartTime and showEndTime; showTimePicker
     * opens at these values.
     */
    private DailyNotification startNotification;
    private DailyNotification endNotification;
    private TomorrowNotification tomorrowNotification;
    /**
     * Row chosen in the content picker; reset each time that picker opens and read when select is
     * pressed.
     */
    private int selectedIndex = 0;
    /**
     * Row chosen in the default address picker; it keeps its earlier value when the stored address
     * is not found.
     */
    private int selectedAddressIndex = 0;
    /**
     * Shared by all five list pickers; each show method returns early while it is showing.
     */
    private MaterialDialog dialog;
    /**
     * Shared by showTimePicker and showTomorrowTimePicker, so only one time picker is open at a
     * time.
     */
    private TimePickerDialog timePickerDialog;

    NotificationSettingsPresenter(Context context) {
        super(context);
    }

    /**
     * Maps stored address ids to the initial selection of a multi-choice picker. An empty id list
     * preselects row 0. Otherwise each address whose id is in the list adds its position, in
     * address order, and ids not among the addresses are dropped. Example: addresses with ids 4,
     * 7, 9 and stored ids [9, 4] give [0, 2].
     */
    private Integer[] findAddressIndices(List<Long> selectedIds) {
        Integer[] indices;
        if (selectedIds.isEmpty()) {
            return new Integer[]{0};
        }
        List<Integer> indexList = new ArrayList<>();
        for (int i = 0; i < addresses.size(); i++) {
            Long addressId = addresses.get(i).getId();
            if (selectedIds.contains(addressId)) {
                indexList.add(i);
            }
        }
        indices = new Integer[indexList.size()];
        indexList.toArray(indices);
        return indices;
    }

    /**
     * Validates a daily time: the start must have hour 0 to 11 and the end hour 12 to 23. A
     * rejected time shows the resource message, with its 24-hour times rewritten to AM or PM form
     * when the 12-hour format is on, and changes nothing. An accepted time is stored, its label
     * redrawn and daily notifications rescheduled. Example: a start of 13:15 is rejected, while an
     * end of 18:30 is saved.
     */
    private void applyTimeSelection(boolean isStartTime, TimePicker view, int hour, int minute) {
        if (isStartTime) {
            if (hour >= 12) {
                String errorMessage = context.getString(R.string.calender_system_start_time);
                if (AppPreferences.isTimeFormat12h(context)) {
                    errorMessage = errorMessage.replaceAll("00\\:00", "00:00 AM");
                    errorMessage = errorMessage.replaceAll("11\\:59", "11:59 AM");
                }
                if (getView() != null) {
                    getView().showError(errorMessage);
                }
                return;
            }
            AppPreferences.setDailyMorningTime(context, hour, minute);
            showStartTime();
        } else {
            if (hour < 12) {
                String errorMessage = context.getString(R.string.calender_system_end_time);
                if (AppPreferences.isTimeFormat12h(context)) {
                    errorMessage = errorMessage.replaceAll("12\\:00", "00:00 PM");
                    errorMessage = errorMessage.replaceAll("23\\:59", "11:59 PM");
                }
                if (getView() != null) {
                    getView().showError(errorMessage);
                }
                return;
            }
            AppPreferences.setDailyAfternoonTime(context, hour, minute);
            showEndTime();
        }
        DailyNotificationScheduler.rescheduleDailyNotifications(context);
    }

    /**
     * Approves every multi-choice change; the saved selection is read from the dialog when select
     * is pressed.
     */
    private static boolean allowAddressSelection(MaterialDialog dialog, Integer[] which, CharSequence[] text) {
        // Selection was approved
        return true;
    }

    /**
     * Joins the ids of the chosen addresses with commas and stores them as the daily notification
     * locations. Example: rows [0, 2] over ids 4, 7, 9 store "4,9". A null selection stores an
     * empty string, and a row whose lookup throws adds no id.
     */
    private void saveOngoingAddresses(MaterialDialog dialog, DialogAction dialogAction) {
        Integer[] indices = dialog.getSelectedIndices();
        StringBuilder addressIds = new StringBuilder();
        if (indices != null) {
            for (Integer selectedIndex : indices) {
                if (!addressIds.toString().isEmpty()) {
                    addressIds.append(",");
                }
                try {
                    Address selectedAddress = addresses.get(selectedIndex);
                    addressIds.append(selectedAddress.getId());
                } catch (Exception ignored) {

                }
            }
        }

        AppPreferences.setDailyNotificationLocations(context, addressIds.toString().trim());
    }

    /**
     * Records the tapped content row; nothing is written until select is pressed.
     */
    private boolean onTemperatureOptionSelected(MaterialDialog dialog, View view, int which, CharSequence text) {
        selectedIndex = which;
        return true;
    }

    /**
     * Returns without writing when the values-array entry at the chosen row equals the stored
     * value. Otherwise row 0 stores "temperature" and any other row stores "conditions", the
     * choice is logged, the content label is redrawn and the ongoing notification is restarted.
     */
    private void saveOngoingContent(String originalValue, MaterialDialog dialog, DialogAction dialogAction) {
        CharSequence[] options = context.getResources().getStringArray(R.array.notification_content_values);
        if (options[selectedIndex].equals(originalValue)) {
            return;
        }
        if (selectedIndex == 0) {
            AppPreferences.setNotificationAppearOnOngoing(context, "temperature");
            Analytics.logEvent("setting_ongoing_notify", "show_temperature");
        } else {
            AppPreferences.setNotificationAppearOnOngoing(context, "conditions");
            Analytics.logEvent("setting_ongoing_notify", "show_condition");
        }
        updateOngoingLabel();
        OngoingNotificationHelper.startOngoingNotification(context);
    }

    /**
     * Records the tapped address row for saveDefaultAddress.
     */
    private boolean onAddressItemSelected(MaterialDialog dialog, View view, int which, CharSequence text) {
        selectedAddressIndex = which;
        return true;
    }

    /**
     * Stores the chosen address as the one the ongoing notification displays, and restarts that
     * notification, only when its id differs from the id stored when the picker opened. An
     * exception from the lookup, as on an empty address list, is printed and nothing changes.
     */
    private void saveDefaultAddress(long originalAddressId, MaterialDialog dialog, DialogAction dialogAction) {
        try {
            Address selectedAddress = addresses.get(selectedAddressIndex);
            if (selectedAddress.getId() != originalAddressId) {
                AppPreferences.setOngoingLocationDisplayed(context, selectedAddress.getId());
                OngoingNotificationHelper.startOngoingNotification(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false for each tap; the chosen style is read from dialog.getSelectedIndex when
     * select is pressed.
     */
    private static boolean ignoreStyleSelection(MaterialDialog dialog, View itemView, int position, CharSequence itemText) {
        return false;
    }

    /**
     * Returns when the dialog's selected row equals the row of the style stored when the picker
     * opened. Otherwise the style at that row of the list built in showStylePicker is stored, the
     * label updated and the ongoing notification restarted. Example: a stored DAILY is row 1, and
     * choosing row 2 stores HOURLY.
     */
    private void saveNotificationStyle(int index, List notifyStyles, MaterialDialog dialog, DialogAction action) {
        int newIndexValue = dialog.getSelectedIndex();
        if (newIndexValue == index) {
            return;
        }
        NotificationStyle notificationStyle = (NotificationStyle) notifyStyles.get(newIndexValue);
        AppPreferences.setOngoingNotificationStyle(context, notificationStyle);
        updateStyleLabel();
        OngoingNotificationHelper.startOngoingNotification(context);
    }

    /**
     * Approves every multi-choice change in the tomorrow address picker.
     */
    private static boolean allowTimeSelection(MaterialDialog dialog, Integer[] which, CharSequence[] text) {
        // Selection was approved
        return true;
    }

    /**
     * Same as saveOngoingAddresses, but stores the ids as the tomorrow notification locations.
     */
    private void saveTomorrowAddresses(MaterialDialog dialog, DialogAction which) {
        Integer[] indices = dialog.getSelectedIndices();
        StringBuilder addressIds = new StringBuilder();
        if (indices != null) {
            for (Integer selectedIndex : indices) {
                if (!addressIds.toString().isEmpty()) {
                    addressIds.append(",");
                }
                try {
                    Address selectedAddress = addresses.get(selectedIndex);
                    addressIds.append(selectedAddress.getId());
                } catch (Exception ignored) {

                }
            }
        }

        AppPreferences.setTomorrowNotificationLocations(context, addressIds.toString().trim());
    }

    /**
     * Writes the new hour and minute into the object read when the picker opened, saves it,
     * redraws the label and updates the tomorrow notification.
     */
    private void saveTomorrowTime(TomorrowNotification originNotification, TimePicker view, int selectedHour, int selectedMinute) {
        originNotification.hours = selectedHour;
        originNotification.minutes = selectedMinute;
        AppPreferences.saveTomorrowNotification(context, originNotification);
        showTomorrowTime();
        NotificationCenter.updateTomorrowNotification(context);
    }

    /**
     * Formats the daily end time and reloads endNotification. applyTimeSelection stores only end
     * hours of 12 or more, so in 12-hour mode subtracting 12 gives the shown hour, followed by the
     * marker from getAmPm(false); in 24-hour mode the hour prints as stored. Example: 18:05 shows
     * as "06:05" plus the marker, and 12:00 as "00:00".
     */
    private void showEndTime() {
        endNotification = AppPreferences.getDailyAfternoonNotification(context);
        StringBuilder timeString = new StringBuilder();
        int stringHours = endNotification.hours;
        if (AppPreferences.isTimeFormat12h(context)) {
            stringHours -= 12;
        }
        timeString.append(DateFormatUtils.padTwoDigits(stringHours)).append(":").append(DateFormatUtils.padTwoDigits(endNotification.minutes));
        if (AppPreferences.isTimeFormat12h(context)) {
            timeString.append(" ").append(app.common.DateFormatUtils.getAmPm(false));
        }
        if (getView() != null) {
            getView().setEndTime(timeString.toString().trim());
        }
    }

    /**
     * Formats the daily start time and reloads startNotification; applyTimeSelection stores only
     * start hours below 12, so the hour prints unchanged, with the marker from getAmPm(true) in
     * 12-hour mode.
     */
    private void showStartTime() {
        startNotification = AppPreferences.getDailyMorningNotification(context);
        StringBuilder timeString = new StringBuilder();
        timeString.append(DateFormatUtils.padTwoDigits(startNotification.hours)).append(":").append(DateFormatUtils.padTwoDigits(startNotification.minutes));
        if (AppPreferences.isTimeFormat12h(context)) {
            timeString.append(" ").append(app.common.DateFormatUtils.getAmPm(true));
        }
        if (getView() != null) {
            getView().setStartTime(timeString.toString().trim());
        }
    }

    /**
     * Shows the temperature label when the stored value is "temperature" and the condition label
     * for any other value.
     */
    private void updateOngoingLabel() {
        if (getView() == null) {
            return;
        }
        String value = AppPreferences.getNotificationAppearOnOngoing(context);
        if (value.equals("temperature")) {
            getView().setOngoingContent(context.getString(R.string.notification_temperature));
        } else {
            getView().setOngoingContent(context.getString(R.string.notification_condition));
        }
    }

    /**
     * Formats the tomorrow time with its own AM/PM rule: in 12-hour mode, hours below 12 keep
     * their value and get " AM", while others lose 12 and get " PM". Example: 9:00 gives "09:00
     * AM", 18:05 gives "06:05 PM" and 12:30 gives "00:30 PM". In 24-hour mode no suffix is added.
     */
    private void showTomorrowTime() {
        tomorrowNotification = AppPreferences.getTomorrowNotification(context);

        String amPm = "";
        int stringHour = tomorrowNotification.hours;
        if (AppPreferences.isTimeFormat12h(context)) {
            amPm = stringHour < 12 ? " AM" : " PM";
            if (stringHour >= 12) {
                stringHour -= 12;
            }
        }
        String hourStr = DateFormatUtils.padTwoDigits(stringHour);
        String minuteStr = DateFormatUtils.padTwoDigits(tomorrowNotification.minutes);
        if (getView() != null) {
            getView().setTomorrowTime(new StringBuilder().append(hourStr).append(":").append(minuteStr).append(amPm).toString().trim());
        }
    }

    /**
     * Logs an event only when the value changes, but always stores it and reschedules or disables
     * daily notifications, so a call with the current value still runs the scheduler.
     */
    public void setDailyNotifyEnabled(boolean isEnable) {
        if (AppPreferences.isDailyNotificationEnabled(context) != isEnable) {
            Analytics.logEvent("setting_daily_notify", isEnable ? "enable" : "disable");
        }
        AppPreferences.setDailyNotificationEnabled(context, isEnable);
        if (isEnable) {
            DailyNotificationScheduler.rescheduleDailyNotifications(context);
        } else {
            DailyNotificationScheduler.disableDailyNotifications(context);
        }
    }

    /**
     * Logs only on a change, then always stores the value and starts or stops the ongoing
     * notification.
     */
    public void setOngoingNotifyEnabled(boolean isEnable) {
        if (AppPreferences.isOngoingNotificationEnabled(context) != isEnable) {
            Analytics.logEvent("setting_ongoing_notify", isEnable ? "enable" : "disable");
        }
        AppPreferences.setOngoingNotificationEnabled(context, isEnable);
        if (isEnable) {
            OngoingNotificationHelper.startOngoingNotification(context);
        } else {
            OngoingNotificationHelper.stopOngoingNotification(context);
        }
    }

    /**
     * Logs only on a change, then always stores the value and updates or cancels the tomorrow
     * notification.
     */
    public void setTomorrowNotifyEnabled(boolean isEnable) {
        if (AppPreferences.isTomorrowNotificationEnabled(context) != isEnable) {
            Analytics.logEvent("setting_tomorrow_notify", isEnable ? "enable" : "disable");
        }
        AppPreferences.setTomorrowNotificationEnabled(context, isEnable);
        if (isEnable) {
            NotificationCenter.updateTomorrowNotification(context);
        } else {
            NotificationCenter.cancelTomorrowNotificationAsync(context);
        }
    }

    /**
     * Reloads the addresses and builds addressNames in the same order, using a fixed label for the
     * current-location address instead of its name, then pushes every label to the view. A null or
     * empty address list leaves addressNames empty.
     */
    public void refreshSettings() {
        addresses = AnalyticsManager.getInstance().getDataStore().listActiveAddresses();
        addressNames.clear();
        if (addresses != null && !addresses.isEmpty()) {
            for (Address address : addresses) {
                if (address.isCurrentAddress()) {
                    addressNames.add(context.getString(R.string.settings_location_first));
                } else {
                    addressNames.add(address.getAddressName());
                }
            }
        }
        updateStyleLabel();
        updateOngoingLabel();
        showStartTime();
        showEndTime();
        showTomorrowTime();
    }

    /**
     * Opens the daily start or end picker unless a time picker is already showing. It starts from
     * startNotification or endNotification, uses a 24-hour clock unless the 12-hour format is set,
     * and sends the result to applyTimeSelection; an exception from show is printed.
     */
    public void showTimePicker(boolean isStartTime) {
        if (timePickerDialog != null && timePickerDialog.isShowing()) {
            return;
        }

        DailyNotification timeNotification = isStartTime ? startNotification : endNotification;
        timePickerDialog = new TimePickerDialog(context,
                (view, hour, minute) -> applyTimeSelection(isStartTime, view, hour, minute),
                timeNotification.hours,
                timeNotification.minutes,
                !AppPreferences.isTimeFormat12h(context));
        timePickerDialog.setTitle(isStartTime ? context.getString(R.string.calendar_event_start) : context.getString(R.string.calendar_event_end));
        try {
            timePickerDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Multi-choice picker for the daily notification locations, preselected from the stored ids
     * through findAddressIndices and not opened while another list dialog is showing. Select saves
     * through saveOngoingAddresses, and cancel has no handler here.
     */
    public void showAddressPicker() {
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        List<Long> locations = AppPreferences.getDailyNotificationLocations(context);
        Integer[] selected = findAddressIndices(locations);
        // Multi-choice list of the saved addresses
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context)
                .title(R.string.settings_add_location)
                .items(addressNames)
                .itemsCallbackMultiChoice(selected, NotificationSettingsPresenter::allowAddressSelection)
                .choiceWidgetColor(accentColors)
                .alwaysCallMultiChoiceCallback()
                .negativeText(R.string.action_select)
                .positiveText(R.string.action_cancel)
                .onNegative(this::saveOngoingAddresses);

        dialog = builder.build();
        try {
            dialog.show();
        } catch (Exception ignored) {
        }
    }

    /**
     * Preselects row 1 when the stored value is "conditions" and row 0 otherwise; resetting
     * selectedIndex here keeps a row tapped in an earlier, cancelled dialog from being reused.
     */
    public void showContentPicker() {
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        String originalValue = AppPreferences.getNotificationAppearOnOngoing(context);
        selectedIndex = 0;
        if (originalValue.equals("conditions")) {
            selectedIndex = 1;
        }
        // Single-choice list of what the ongoing notification shows
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context)
                .items(R.array.notification_content)
                .itemsCallbackSingleChoice(
                        selectedIndex,
                        (dialog, itemView, which, text) -> onTemperatureOptionSelected(dialog, itemView, which, text))
                .alwaysCallSingleChoiceCallback()
                .choiceWidgetColor(accentColors)
                .negativeText(R.string.action_select)
                .positiveText(R.string.action_cancel)
                .onNegative((dialog, which) -> saveOngoingContent(originalValue, dialog, which));

        try {
            dialog = builder.build();
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Preselects the row whose address id matches the stored ongoing address; if none matches,
     * selectedAddressIndex keeps its earlier value, initially 0. The id read here is passed on to
     * saveDefaultAddress for comparison, and addresses must already be loaded by refreshSettings.
     */
    public void showDefaultAddressPicker() {
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        long defaultAddressId = AppPreferences.getOngoingLocationDisplayed(context);
        for (int i = 0; i < addresses.size(); i++) {
            if (addresses.get(i).getId() == defaultAddressId) {
                selectedAddressIndex = i;
                break;
            }
        }
        // Single-choice list of the saved addresses
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context)
                .items(addressNames)
                .itemsCallbackSingleChoice(
                        selectedAddressIndex,
                        (dialog, itemView, which, text) -> onAddressItemSelected(dialog, itemView, which, text))
                .alwaysCallSingleChoiceCallback()
                .choiceWidgetColor(accentColors)
                .negativeText(R.string.action_select)
                .positiveText(R.string.action_cancel)
                .onNegative((dialog, which) -> saveDefaultAddress(defaultAddressId, dialog, which));

        try {
            dialog = builder.build();
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the styles and their labels in one fixed order, NORMAL, DAILY, HOURLY, and preselects
     * the stored style's row; indexOf gives -1 when the stored style is not among them, so any
     * picked row then counts as a change.
     */
    public void showStylePicker() {
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        NotificationStyle notificationStyle = AppPreferences.getOngoingNotificationStyle(context);
        List<NotificationStyle> notifyStyles = new ArrayList<>();
        notifyStyles.add(NotificationStyle.NORMAL);
        notifyStyles.add(NotificationStyle.DAILY);
        notifyStyles.add(NotificationStyle.HOURLY);
        List<String> notifyStyleNames = new ArrayList<>();
        notifyStyleNames.add(context.getString(R.string.notification_style_normal));
        notifyStyleNames.add(context.getString(R.string.notification_style_daily));
        notifyStyleNames.add(context.getString(R.string.notification_style_hourly));
        int index = notifyStyles.indexOf(notificationStyle);
        // Single-choice list of notification styles
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context)
                .title(R.string.settings_notification_style)
                .items(notifyStyleNames)
                .itemsCallbackSingleChoice(index, NotificationSettingsPresenter::ignoreStyleSelection)
                .choiceWidgetColor(accentColors)
                .negativeText(R.string.action_select)
                .positiveText(R.string.action_cancel)
                .onNegative((dialog, which) -> saveNotificationStyle(index, notifyStyles, dialog, which));

        try {
            dialog = builder.build();
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tomorrow counterpart of showAddressPicker, reading and saving the tomorrow notification
     * locations.
     */
    public void showTomorrowAddressPicker() {
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        List<Long> locations = AppPreferences.getTomorrowNotificationLocations(context);
        Integer[] selected = findAddressIndices(locations);
        // Multi-choice list of the saved addresses
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context)
                .title(R.string.settings_tomorrow_notification)
                .items(addressNames)
                .itemsCallbackMultiChoice(selected, NotificationSettingsPresenter::allowTimeSelection)
                .choiceWidgetColor(accentColors)
                .alwaysCallMultiChoiceCallback()
                .negativeText(R.string.action_select)
                .positiveText(R.string.action_cancel)
                .onNegative(this::saveTomorrowAddresses);

        dialog = builder.build();
        try {
            dialog.show();
        } catch (Exception ignored) {
        }
    }

    /**
     * Pushes the stored ongoing style to the view when one is attached.
     */
    public void updateStyleLabel() {
        if (getView() != null) {
            NotificationStyle style = AppPreferences.getOngoingNotificationStyle(context);
            getView().setNotificationStyle(style);
        }
    }

    /**
     * Opens at the stored tomorrow time unless a time picker is already showing; saveTomorrowTime
     * writes the choice into that same object.
     */
    public void showTomorrowTimePicker() {
        if (timePickerDialog != null && timePickerDialog.isShowing()) {
            return;
        }
        TomorrowNotification notification = AppPreferences.getTomorrowNotification(context);
        timePickerDialog = new TimePickerDialog(context,
                (view, hour, minute) -> saveTomorrowTime(notification, view, hour, minute),
                notification.hours,
                notification.minutes,
                !AppPreferences.isTimeFormat12h(context));
        timePickerDialog.setTitle(context.getString(R.string.settings_tomorrow_notification));
        try {
            timePickerDialog.show();
        } catch (Exception ignored) {
        }

    }
}
