/*
 * Shows a card of unit and format settings over MainActivity: temperature, clock format, date
 * format, visibility, wind speed, pressure and precipitation. Each row opens a single-choice
 * MaterialDialog preselected from AppPreferences. Taps record the chosen index in a field, and the
 * positive button writes the matching value-array entry back to AppPreferences, refreshes that
 * row's label and, for some settings, widgets and the ongoing notification. The dialog field holds
 * whichever picker is open, and every show method returns without effect while it is showing, so
 * only one picker is up at a time. onCreate captures the context before onCreateDialog inflates
 * the binding and calls initViews, which loads the arrays and wires the rows.
 */
package app.dialog;

import app.common.WeatherUtils;

import app.settings.AppPreferences;

import app.notification.OngoingNotificationHelper;

import options.DateFormatOptions;

import app.ui.binding.ForecastItemBinding2;

import utils.DateFormatUtils;

import data.AnalyticsManager;

import app.widget.WidgetUpdater;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.FragmentUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.studio.weather.forecast.R;
import com.studio.weather.forecast.models.Precipitation;
import com.studio.weather.forecast.models.Pressure;
import com.studio.weather.forecast.models.Visibility;
import com.studio.weather.forecast.models.WindSpeed;
import com.studio.weather.forecast.ui.main.MainActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class UnitSettingsDialogFragment extends DialogFragment {

    /**
     * Parallel arrays filled in initViews: each names array holds the picker labels, and the
     * values array at the same index holds the string stored in AppPreferences.
     */
    private String[] clockFormatValues;
    private String[] hourFormatValues;
    private String[] visibilityValues;
    private String[] windSpeedValues;
    private String[] pressureValues;
    private String[] precipitationValues;
    private String[] clockFormatNames;
    private String[] hourFormatNames;
    private String[] visibilityNames;
    private String[] windSpeedNames;
    private String[] pressureNames;
    /**
     * Holds the stored date pattern or the SYSTEM_DATE_FORMAT marker; it starts empty and is
     * reloaded in updateAllLabels and replaced in applyDateFormat.
     */
    private String   dateFormat = "";
    private String[] precipitationNames;
    private ForecastItemBinding2 binding;
    private Context               context;
    /**
     * The picker currently open, if any; each show method replaces it, and onDestroyView dismisses
     * it and clears it.
     */
    private MaterialDialog                   dialog;
    /**
     * Indices into the matching names and values arrays; each is set when its picker opens,
     * updated on every tap, and read by the positive-button handler.
     */
    private int                   clockFormatIndex    = 0;
    private int                   hourFormatIndex     = 0;
    private int                   visibilityIndex     = 0;
    private int                   windSpeedIndex      = 0;
    private int                   pressureIndex       = 0;
    private int                   precipitationIndex  = 0;

    /**
     * Returns true when a fragment with the tag already exists or has just been shown. Returns
     * false when the preference flag is off, when the config timestamp falls on today, or when
     * show throws.
     */
    public static boolean showUnitSettingsDialog(MainActivity mainActivity) {
        if (AppPreferences.isShowUnitSettingDialog(mainActivity) && !DateFormatUtils.isToday(AnalyticsManager.getInstance().getConfig().getTimestamp())) {
            // Checking the tag first keeps a second call from adding a duplicate fragment.
            if (FragmentUtils.findFragment(mainActivity.getSupportFragmentManager(), "DialogUnitSetting") != null) {
                return true;
            }
            try {
                // show commits a fragment transaction, which can throw once the activity has saved
                // its state; that case reports false instead of crashing.
                newInstance().show(mainActivity.getSupportFragmentManager(), "DialogUnitSetting");
                return true;
            } catch (Exception unused) {
                return false;
            }
        }
        return false;
    }

    private void updateAllLabels() {
        if (binding != null) {
            // Refreshing the field here matters because showDateFormatDialog later matches this
            // field against DATE_FORMATS to choose the preselected row.
            dateFormat = AppPreferences.getDateFormat(context);
            binding.dayText2.setText(AppPreferences.getTimeFormat(context));
            // The date row shows today's date in the stored pattern; an empty value or the
            // SYSTEM_DATE_FORMAT marker shows the system-format label instead.
            binding.dayText3.setText(!TextUtils.isEmpty(dateFormat) && !"SYSTEM_DATE_FORMAT".equals(dateFormat) ?
                    DateFormatUtils.formatDate(Long.valueOf(System.currentTimeMillis()), dateFormat) : context.getString(R.string.forecast_district_top_content_system_date_format));
            updateHourFormatLabel();
            updateVisibilityLabel();
            updateWindSpeedLabel();
            updatePressureLabel();
            updatePrecipitationLabel();
        }
    }


    private void updatePrecipitationLabel() {
        if (binding != null) {
            // The stored unit is compared with each enum constant's toString; a value matching
            // none of them leaves the row text as it was.
            if (AppPreferences.getPrecipitationUnit(context).equals(Precipitation.mm.toString())) {
                binding.dayText7.setText(getString(R.string.precipitation_text_millimeters));
            } else if (AppPreferences.getPrecipitationUnit(context).equals(Precipitation.in.toString())) {
                binding.dayText7.setText(getString(R.string.precipitation_text_inches));
            }
        }
    }

    private void updatePressureLabel() {
        if (binding != null) {
            // Reads the unit once and tests it against four pressure constants; an unmatched value
            // leaves dayText6 unchanged.
            String pressure = AppPreferences.getPressureUnit(context);
            if (pressure.equals(Pressure.mBar.toString())) {
                binding.dayText6.setText(getString(R.string.pressure_text_bar));
            } else if (pressure.equals(Pressure.hPa.toString())) {
                binding.dayText6.setText(getString(R.string.pressure_text_hpa));
            } else if (pressure.equals(Pressure.inHg.toString())) {
                binding.dayText6.setText(getString(R.string.pressure_text_inhg));
            } else if (pressure.equals(Pressure.mmHg.toString())) {
                binding.dayText6.setText(getString(R.string.pressure_text_mmhg));
            }
        }
    }

    private void updateHourFormatLabel() {
        if (binding != null) {
            // Fills dayText1 with the Fahrenheit label when AppPreferences reports Fahrenheit and
            // with the Celsius label otherwise; the hourFormat picker and index follow this same
            // temperature setting.
            if (AppPreferences.isTemperatureUnitFahrenheit(context)) {
                binding.dayText1.setText(getString(R.string.temperature_short_manual_fahrenheit));
            } else {
                binding.dayText1.setText(getString(R.string.temperature_short_manual_celsius));
            }
        }
    }

    private void updateVisibilityLabel() {
        if (binding != null) {
            // Any stored value other than Km shows the miles label, unlike the pressure, wind and
            // precipitation rows, which leave unmatched values alone.
            if (AppPreferences.getVisibilityUnit(context).equals(Visibility.Km.toString())) {
                binding.dayText4.setText(getString(R.string.visibility_short_kilometers));
            } else {
                binding.dayText4.setText(getString(R.string.visibility_short_miles));
            }
        }
    }

    private void updateWindSpeedLabel() {
        if (binding != null) {
            // Five wind-speed constants are checked in turn; an unmatched value leaves dayText5
            // unchanged.
            String windSpeed = AppPreferences.getWindSpeedUnit(context);
            if (windSpeed.equals(WindSpeed.Kmh.toString())) {
                binding.dayText5.setText(getString(R.string.wind_speed_short_km_h));
            } else if (windSpeed.equals(WindSpeed.Mph.toString())) {
                binding.dayText5.setText(getString(R.string.wind_speed_short_miles));
            } else if (windSpeed.equals(WindSpeed.Ms.toString())) {
                binding.dayText5.setText(getString(R.string.wind_speed_short_meters));
            } else if (windSpeed.equals(WindSpeed.Fts.toString())) {
                binding.dayText5.setText(getString(R.string.wind_speed_short_feet));
            } else if (windSpeed.equals(WindSpeed.Knot.toString())) {
                binding.dayText5.setText(getString(R.string.wind_speed_short_Knot));
            }
        }
    }

    private void initViews() {
        // Labels are drawn first because they read AppPreferences directly and not these arrays.
        // The click listeners are attached last, so no picker can open before its arrays are
        // loaded.
        updateAllLabels();
        clockFormatNames = context.getResources().getStringArray(R.array.time_format_names);
        clockFormatValues = context.getResources().getStringArray(R.array.time_format_values);
        // Temperature labels come from WeatherUtils while their stored values come from resources,
        // so the two arrays must line up index for index for the picker to store the right unit.
        hourFormatNames = WeatherUtils.getLabelPair(context);
        hourFormatValues = context.getResources().getStringArray(R.array.forecast_temperature_format_values);
        visibilityNames = context.getResources().getStringArray(R.array.forecast_visibility_format_names);
        visibilityValues = context.getResources().getStringArray(R.array.forecast_visibility_format_values);
        windSpeedNames = context.getResources().getStringArray(R.array.forecast_wind_speed_format_names);
        windSpeedValues = context.getResources().getStringArray(R.array.forecast_wind_speed_format_values);
        pressureNames = context.getResources().getStringArray(R.array.forecast_pressure_format_names);
        pressureValues = context.getResources().getStringArray(R.array.forecast_pressure_format_values);
        precipitationNames = context.getResources().getStringArray(R.array.forecast_precipition_format_names);
        precipitationValues = context.getResources().getStringArray(R.array.forecast_precipition_format_values);

        if (binding != null) {
            // Rows one to seven open the temperature, clock, date, visibility, wind speed,
            // pressure and precipitation pickers; refreshButton closes the card.
            binding.dayLayout1.setOnClickListener(view -> onHourFormatClicked(view));
            binding.dayLayout2.setOnClickListener(view -> onClockFormatClicked(view));
            binding.dayLayout3.setOnClickListener(view -> onDateFormatClicked(view));
            binding.dayLayout4.setOnClickListener(view -> onVisibilityClicked(view));
            binding.dayLayout5.setOnClickListener(view -> onWindSpeedClicked(view));
            binding.dayLayout6.setOnClickListener(view -> onPressureClicked(view));
            binding.dayLayout7.setOnClickListener(view -> onPrecipitationClicked(view));
            binding.refreshButton.setOnClickListener(view -> onCloseClicked(view));
        }

    }

    private void onHourFormatClicked(View view) {
        showHourFormatDialog();
    }

    private void onClockFormatClicked(View view) {
        showClockFormatDialog();
    }

    private void onVisibilityClicked(View view) {
        showVisibilityDialog();
    }

    private void onWindSpeedClicked(View view) {
        showWindSpeedDialog();
    }

    private void onDateFormatClicked(View view) {
        showDateFormatDialog();
    }

    private void onPressureClicked(View view) {
        showPressureDialog();
    }

    private void onPrecipitationClicked(View view) {
        showPrecipitationDialog();
    }

    private void onCloseClicked(View view) {
        dismissSelf();
    }


    /**
     * Ignores the selection callback: applyDateFormat reads the chosen row from the dialog's
     * selected index, so no index field is kept for dates.
     */
    private static boolean ignoreDateFormatSelection(MaterialDialog materialDialog, View view, int i, CharSequence charSequence) {
        return false;
    }

    private void applyDateFormat(MaterialDialog materialDialog, DialogAction dialogAction) {
        int selectedIndex = materialDialog.getSelectedIndex();
        // Row 0 is the system entry and stores the SYSTEM_DATE_FORMAT marker; row n above 0 stores
        // DATE_FORMATS[n-1], so row 2 stores DATE_FORMATS[1].
        if (selectedIndex == 0) {
            dateFormat = "SYSTEM_DATE_FORMAT";
        } else {
            dateFormat = DateFormatOptions.DATE_FORMATS[selectedIndex - 1];
        }
        AppPreferences.setDateFormat(context, dateFormat);
        if (binding != null) {
            binding.dayText3.setText(!TextUtils.isEmpty(dateFormat) && !"SYSTEM_DATE_FORMAT".equals(dateFormat) ?
                    DateFormatUtils.formatDate(Long.valueOf(System.currentTimeMillis()), dateFormat) : context.getString(R.string.forecast_district_top_content_system_date_format));
        }

        // Runs after setDateFormat, so the refresh happens with the new format already stored.
        WidgetUpdater.refreshAllWidgets(context);
    }

    private boolean selectPrecipitationIndex(MaterialDialog materialDialog, View view, int i, CharSequence charSequence) {
        // With alwaysCallSingleChoiceCallback this runs on each tap, so the field tracks the
        // latest tap; returning true accepts it.
        precipitationIndex = i;
        return true;
    }

    private void applyPrecipitation(MaterialDialog materialDialog, DialogAction dialogAction) {
        // Cancelling a picker leaves the tapped index in the field but stores nothing; the next
        // open resets the index when the stored value is found in the array.
        AppPreferences.setPrecipitationUnit(context, precipitationValues[precipitationIndex]);
        updatePrecipitationLabel();
    }

    private boolean selectPressureIndex(MaterialDialog materialDialog, View view, int i, CharSequence charSequence) {
        pressureIndex = i;
        return true;
    }

    private void applyPressure(MaterialDialog materialDialog, DialogAction dialogAction) {
        // Stores the value at the last tapped index, then redraws the pressure row from the newly
        // stored unit.
        AppPreferences.setPressureUnit(context, pressureValues[pressureIndex]);
        updatePressureLabel();
    }

    private boolean selectClockFormatIndex(MaterialDialog materialDialog, View view, int i, CharSequence charSequence) {
        clockFormatIndex = i;
        return true;
    }

    private void applyClockFormat(MaterialDialog materialDialog, DialogAction dialogAction) {
        // The clock row shows the stored value itself, not its display name, which matches how
        // updateAllLabels fills dayText2 from getTimeFormat.
        AppPreferences.setTimeFormat(context, clockFormatValues[clockFormatIndex]);
        if (binding != null) {
            binding.dayText2.setText(clockFormatValues[clockFormatIndex]);
        }
        WidgetUpdater.refreshAllWidgets(context);
    }

    private boolean selectVisibilityIndex(MaterialDialog materialDialog, View view, int i, CharSequence charSequence) {
        visibilityIndex = i;
        return true;
    }

    private void applyVisibility(MaterialDialog materialDialog, DialogAction dialogAction) {
        // Writes the chosen visibility value and redraws its row; widgets are not refreshed for
        // this setting.
        AppPreferences.setVisibilityUnit(context, visibilityValues[visibilityIndex]);
        updateVisibilityLabel();
    }

    private boolean selectWindSpeedIndex(MaterialDialog materialDialog, View view, int i, CharSequence charSequence) {
        windSpeedIndex = i;
        return true;
    }

    private void applyWindSpeed(MaterialDialog materialDialog, DialogAction dialogAction) {
        // Writes the chosen wind-speed value and redraws its row; like visibility, widgets are not
        // refreshed here.
        AppPreferences.setWindSpeedUnit(context, windSpeedValues[windSpeedIndex]);
        updateWindSpeedLabel();
    }

    private boolean selectHourFormatIndex(MaterialDialog materialDialog, View view, int i, CharSequence charSequence) {
        hourFormatIndex = i;
        return true;
    }
    private void applyHourFormat(MaterialDialog materialDialog, DialogAction dialogAction) {
        // Returns early when the chosen value equals the stored unit, so confirming the same unit
        // skips the notification restart and the widget refresh.
        if (AppPreferences.getTemperatureUnit(context).equals(hourFormatValues[hourFormatIndex])) {
            return;
        }
        AppPreferences.setTemperatureUnit(context, hourFormatValues[hourFormatIndex]);
        updateHourFormatLabel();
        // The ongoing notification is restarted only when it is enabled, so it shows temperatures
        // in the new unit.
        if (AppPreferences.isOngoingNotificationEnabled(context)) {
            OngoingNotificationHelper.startOngoingNotification(context);
        }
        WidgetUpdater.refreshAllWidgets(context);
    }

    public static UnitSettingsDialogFragment newInstance() {
        // Attaches an empty argument bundle; nothing in this class reads it, since all state comes
        // from AppPreferences.
        Bundle args = new Bundle();
        UnitSettingsDialogFragment fragment = new UnitSettingsDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void showClockFormatDialog() {
        // Skips while a picker is already showing, so a second tap cannot stack dialogs.
        if (this.dialog == null || !this.dialog.isShowing()) {
            // Preselects row 0 when the stored time format is 12-hour and row 1 otherwise, so
            // clockFormatNames must list the 12-hour entry first.
            this.clockFormatIndex = 0;
            if (!AppPreferences.isTimeFormat12h(context)) {
                this.clockFormatIndex = 1;
            }
            MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
            MaterialDialog.Builder list = builder.items(clockFormatNames);
            this.dialog = list.itemsCallbackSingleChoice(clockFormatIndex, (materialDialog, view, i, charSequence) -> selectClockFormatIndex(materialDialog, view, i, charSequence)).alwaysCallSingleChoiceCallback().choiceWidgetColor(DateFormatOptions.DIALOG_STYLE)
            .negativeText(this.context.getString(R.string.ondemandshare_dialog_receiver_cancel))
            .positiveText(this.context.getString(R.string.ondemandshare_dialog_receiver_ok))
                    .onPositive((materialDialog, dialogAction) -> applyClockFormat(materialDialog, dialogAction))
            .build();
                    this.dialog.show();
        }
    }

    public void showVisibilityDialog() {
        if (this.dialog == null || !this.dialog.isShowing()) {
            String visibility = AppPreferences.getVisibilityUnit(context);
            // Linear search for the stored value; when nothing matches, visibilityIndex keeps its
            // previous value, 0 on first open.
            for (int i = 0; i < visibilityValues.length; i++) {
                if (visibilityValues[i].equals(visibility)) {
                    visibilityIndex = i;
                    break;
                }
            }
            MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
            MaterialDialog.Builder list = builder.items(visibilityNames);
            this.dialog = list.itemsCallbackSingleChoice(visibilityIndex, (materialDialog, view, i, charSequence) ->
            selectVisibilityIndex(materialDialog, view, i, charSequence)).alwaysCallSingleChoiceCallback().choiceWidgetColor(DateFormatOptions.DIALOG_STYLE)
            .negativeText(this.context.getString(R.string.ondemandshare_dialog_receiver_cancel))
            .positiveText(this.context.getString(R.string.ondemandshare_dialog_receiver_ok))
                    .onPositive((materialDialog, dialogAction) -> applyVisibility(materialDialog, dialogAction))
            .build();
                    this.dialog.show();
        }
    }

    public void showWindSpeedDialog() {
        if (this.dialog == null || !this.dialog.isShowing()) {
            String windSpeed = AppPreferences.getWindSpeedUnit(context);
            // Same lookup as for visibility: the first match wins, and no match leaves
            // windSpeedIndex as it was.
            for (int i = 0; i < windSpeedValues.length; i++) {
                if (windSpeedValues[i].equals(windSpeed)) {
                    windSpeedIndex = i;
                    break;
                }
            }
            MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
            MaterialDialog.Builder list = builder.items(windSpeedNames);
            this.dialog = list.itemsCallbackSingleChoice(windSpeedIndex, (materialDialog, view, i2, charSequence) ->
            selectWindSpeedIndex(materialDialog, view, i2, charSequence)).alwaysCallSingleChoiceCallback().choiceWidgetColor(DateFormatOptions.DIALOG_STYLE)
            .negativeText(this.context.getString(R.string.ondemandshare_dialog_receiver_cancel))
            .positiveText(this.context.getString(R.string.ondemandshare_dialog_receiver_ok))
                    .onPositive((materialDialog, dialogAction) -> applyWindSpeed(materialDialog, dialogAction))
            .build();
                    this.dialog.show();
        }
    }

    public void showHourFormatDialog() {
        if (this.dialog == null || !this.dialog.isShowing()) {
            // Preselects row 1 for Fahrenheit and row 0 otherwise, the same rule
            // updateHourFormatLabel uses.
            this.hourFormatIndex = 0;
            if (AppPreferences.isTemperatureUnitFahrenheit(context)) {
                hourFormatIndex = 1;
            }
            MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
            MaterialDialog.Builder list = builder.items(hourFormatNames);
            this.dialog = list.itemsCallbackSingleChoice(hourFormatIndex, (materialDialog, view, i, charSequence) ->
            selectHourFormatIndex(materialDialog, view, i, charSequence)).alwaysCallSingleChoiceCallback().choiceWidgetColor(DateFormatOptions.DIALOG_STYLE)
            .negativeText(this.context.getString(R.string.ondemandshare_dialog_receiver_cancel))
            .positiveText(this.context.getString(R.string.ondemandshare_dialog_receiver_ok))
                    .onPositive((materialDialog, dialogAction) -> applyHourFormat(materialDialog, dialogAction))
            .build();
                    this.dialog.show();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        // The card is a plain Dialog whose content is the binding root, so the binding is created
        // here, and initViews below relies on it being set.
        this.binding = ForecastItemBinding2.inflate(LayoutInflater.from(getContext()), null, false);
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // With back and outside taps disabled, the only way this class closes the card is
        // refreshButton through dismissSelf.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(this.binding.getRoot());
        if (dialog.getWindow() != null) {
            Window window = dialog.getWindow();
            // A ColorDrawable of 0 is transparent, so only the inflated layout's own background is
            // visible.
            window.setBackgroundDrawable(new ColorDrawable(0));
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(window.getAttributes());
            // Width is the screen width less 32 dp, a 16 dp margin on each side; height -2 is
            // WRAP_CONTENT and gravity 17 is CENTER.
            layoutParams.width = ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(32.0f);
            layoutParams.height = -2;
            layoutParams.gravity = 17;
            window.setAttributes(layoutParams);
        }
        // Clears the show flag as soon as the card is built, so showUnitSettingsDialog will not
        // show it again even if the user closes it without changing anything.
        AppPreferences.setShowUnitSettingDialog(this.context, false);
        initViews();
        return dialog;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // onCreate runs before onCreateDialog, so context is already set when onCreateDialog
        // stores the flag and calls initViews.
        this.context = getContext();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes any open picker along with the view; nulling binding makes the label updaters and
        // the date and clock handlers skip UI writes.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
        this.binding = null;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).dismissPermissionDialog();
        }
    }

    @SuppressLint("SimpleDateFormat")
    public void showDateFormatDialog() {
        if (this.dialog == null || !this.dialog.isShowing()) {
            List<String> dateFormatOptions = new ArrayList<>();
            String systemEntry = this.context.getString(R.string.forecast_district_top_content_system_date_format);
            // Uses the device's date_format system setting when it is set; an empty value falls
            // back to the locale's medium date format.
            String systemDateFormat = Settings.System.getString(this.context.getContentResolver(), "date_format");
            java.text.DateFormat formatter = TextUtils.isEmpty(systemDateFormat) ? DateFormat.getMediumDateFormat(this.context.getApplicationContext()) : new SimpleDateFormat(systemDateFormat);
            // Each entry is today's date in a format followed by a label in parentheses: the
            // system-format label for row 0, the pattern itself for the others.
            systemEntry = formatter.format(Long.valueOf(System.currentTimeMillis())).trim() + " (" + systemEntry + ")";
            dateFormatOptions.add(systemEntry);
            for (int i = 0; i < DateFormatOptions.DATE_FORMATS.length; i++) {
                systemEntry = DateFormatUtils.formatDate(Long.valueOf(System.currentTimeMillis()), DateFormatOptions.DATE_FORMATS[i]) + " (" + DateFormatOptions.DATE_FORMATS[i] + ")";
                dateFormatOptions.add(systemEntry);
            }
            // Entry 0 is the system format, so stored formats are shifted by one
            int currentDateFormatIndex = 0;
            // The loop does not break, so a pattern listed twice selects its last occurrence; the
            // SYSTEM_DATE_FORMAT marker or an unknown value leaves row 0.
            for (int i2 = 0; i2 < DateFormatOptions.DATE_FORMATS.length; i2++) {
                if (DateFormatOptions.DATE_FORMATS[i2].equals(this.dateFormat)) {
                    currentDateFormatIndex = i2 + 1;
                }
            }
            MaterialDialog.Builder builder = new MaterialDialog.Builder(this.context);
            // Unlike the other pickers this one has a title, takes text resource ids directly and
            // is built without alwaysCallSingleChoiceCallback.
            MaterialDialog.Builder dialogBuilder = builder.title(R.string.pref_style_date_format_title).items(dateFormatOptions);
            this.dialog = dialogBuilder.itemsCallbackSingleChoice(currentDateFormatIndex, (materialDialog, view, i3, charSequence) ->
            ignoreDateFormatSelection(materialDialog, view, i3, charSequence)).choiceWidgetColor(DateFormatOptions.DIALOG_STYLE)
            .negativeText(R.string.ondemandshare_dialog_receiver_cancel)
            .positiveText(R.string.ondemandshare_dialog_receiver_ok)
                    .onPositive((materialDialog, dialogAction) -> applyDateFormat(materialDialog, dialogAction))
                    .build();
            this.dialog.show();
        }
    }

    public void dismissSelf() {
        // Removing the fragment tears down its view, so onDestroyView also closes any open picker.
        FragmentUtils.remove(this);
    }


    public void showPrecipitationDialog() {
        if (this.dialog == null || !this.dialog.isShowing()) {
            String precipitation = AppPreferences.getPrecipitationUnit(context);
            // Matches the stored precipitation unit to preselect its row; with no match the
            // previous precipitationIndex is kept.
            for (int i = 0; i < precipitationValues.length; i++) {
                if (precipitationValues[i].equals(precipitation)) {
                    precipitationIndex = i;
                    break;
                }
            }
            MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
            MaterialDialog.Builder list = builder.items(precipitationNames);
            this.dialog = list.itemsCallbackSingleChoice(precipitationIndex, (materialDialog, view, i2, charSequence) ->
            selectPrecipitationIndex(materialDialog, view, i2, charSequence)).alwaysCallSingleChoiceCallback().choiceWidgetColor(DateFormatOptions.DIALOG_STYLE)
            .negativeText(this.context.getString(R.string.ondemandshare_dialog_receiver_cancel))
            .positiveText(this.context.getString(R.string.ondemandshare_dialog_receiver_ok))
                    .onPositive((materialDialog, dialogAction) -> applyPrecipitation(materialDialog, dialogAction))
            .build();
                    this.dialog.show();
        }
    }

    public void showPressureDialog() {
        if (this.dialog == null || !this.dialog.isShowing()) {
            String pressure = AppPreferences.getPressureUnit(context);
            // Matches the stored pressure unit to preselect its row; with no match the previous
            // pressureIndex is kept.
            for (int i = 0; i < pressureValues.length; i++) {
                if (pressureValues[i].equals(pressure)) {
                    pressureIndex = i;
                    break;
                }
            }
            MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
            MaterialDialog.Builder list = builder.items(pressureNames);
            this.dialog = list.itemsCallbackSingleChoice(pressureIndex, (materialDialog, view, i2, charSequence) ->
            selectPressureIndex(materialDialog, view, i2, charSequence)).alwaysCallSingleChoiceCallback().choiceWidgetColor(DateFormatOptions.DIALOG_STYLE)
            .negativeText(this.context.getString(R.string.ondemandshare_dialog_receiver_cancel))
            .positiveText(this.context.getString(R.string.ondemandshare_dialog_receiver_ok))
                    .onPositive((materialDialog, dialogAction) -> applyPressure(materialDialog, dialogAction))
            .build();
                    this.dialog.show();
        }
    }
}
