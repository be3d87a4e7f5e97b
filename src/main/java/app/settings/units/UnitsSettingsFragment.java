package app.settings.units;

import options.DateFormatOptions;

import app.notification.OngoingNotificationHelper;

import app.settings.AppPreferences;

import com.afollestad.materialdialogs.DialogAction;

import com.afollestad.materialdialogs.MaterialDialog;

import utils.DateFormatUtils;

import app.ui.binding.UnitsSettingsBinding;

import app.analytics.Analytics;

import app.base.BaseFragment;

import app.common.WeatherUtils;

import app.widget.WidgetUpdater;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.studio.weather.forecast.R;
import com.studio.weather.forecast.models.Precipitation;
import com.studio.weather.forecast.models.Pressure;
import com.studio.weather.forecast.models.Visibility;
import com.studio.weather.forecast.models.WindSpeed;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings screen for display units, time format and date format. Each row opens a single-choice
 * dialog, and the choice is saved only when OK is pressed.
 */
public class UnitsSettingsFragment extends BaseFragment {

    private Context context;
    private UnitsSettingsBinding binding;

    private String dateFormat = "";

    private String[] clockLabels;
    private String[] clockValues;
    private String[] temperatureValues;
    private String[] toggleLabels;
    private String[] visibilityLabels;
    private String[] visibilityValues;
    private String[] windSpeedLabels;
    private String[] windSpeedValues;
    private String[] pressureLabels;
    private String[] pressureValues;
    private String[] precipitationLabels;
    private String[] precipitationValues;

    /**
     * One field is shared by every dialog, so a second one never opens while another is still
     * showing. This blocks stacked dialogs from repeated taps.
     */
    private MaterialDialog dialog;
    /**
     * Each *Index field holds the pending choice for its dialog. The index-changed callbacks write
     * it and the confirm handlers read it. Cancel leaves the preference as it was.
     */
    private int clockIndex = 0;
    private int toggleIndex = 0;
    private int visibilityIndex = 0;
    private int windSpeedIndex = 0;
    /**
     * Each entry here pairs by position with the entry in colors, so both arrays must keep the
     * same length and order.
     */
    int[][] colorStates = new int[][] {
            new int[]{ android.R.attr.state_enabled}, // enabled
            new int[]{-android.R.attr.state_enabled}, // disabled
            new int[]{android.R.attr.state_checked}, // checked
            new int[]{-android.R.attr.state_checked}, // unchecked
            new int[]{ android.R.attr.state_pressed},  // pressed
    };
    int[] colors = new int[] {
            DateFormatOptions.primaryColor,
            Color.GRAY,
            Color.WHITE,
            Color.GRAY,
            Color.WHITE
    };
    /**
     * One colour for every state. It tints the radio buttons in all the dialogs.
     */
    private final ColorStateList tint = ColorStateList.valueOf(DateFormatOptions.primaryColor);

    private int pressureIndex = 0;
    private int precipitationIndex = 0;


    /**
     * Initialise a new Instance of this Fragment.
     *
     * @return a new Instance of this Fragment.
     */
    public static UnitsSettingsFragment newInstance() {
        Bundle args = new Bundle();
        UnitsSettingsFragment fragment = new UnitsSettingsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for the later preference reads and dialog builds, which all assume the fragment is
        // still attached.
        context = getContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        binding = UnitsSettingsBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
        // Dialog callbacks can still arrive after the view is gone, so the update and confirm
        // methods check binding for null before using it.
        binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The arrays below load after the listeners are set. Clicks are delivered on the main
        // thread only after this method returns, so no dialog can read a null array.
        setupViews();
        Analytics.logEvent("app_screen_view", "setting_units");

        // Setup option labels and arrays.
        clockLabels = context.getResources().getStringArray(R.array.ClockFormats);
        clockValues = context.getResources().getStringArray(R.array.ClockFormatValues);
        // This order must match temperatureValues. The dialog puts Fahrenheit at index 1 and the
        // other unit at index 0.
        toggleLabels = WeatherUtils.getLabelPair(context);
        // Index 1 must be the Fahrenheit value, because showToggleDialog maps Fahrenheit to 1.
        temperatureValues = context.getResources().getStringArray(R.array.TemperatureList);
        visibilityLabels = context.getResources().getStringArray(R.array.visibilityLabels);
        visibilityValues = context.getResources().getStringArray(R.array.visibilityValues);
        windSpeedLabels = context.getResources().getStringArray(R.array.windSpeedLabels);
        windSpeedValues = context.getResources().getStringArray(R.array.windSpeedValues);
        pressureLabels = context.getResources().getStringArray(R.array.pressureLabels);
        pressureValues = context.getResources().getStringArray(R.array.pressureValues);
        precipitationLabels = context.getResources().getStringArray(R.array.precipitationLabels);
        precipitationValues = context.getResources().getStringArray(R.array.precipitationValues);
    }

    /**
     * Setup the view components, including the texts and listeners.
     */
    private void setupViews() {
        if (binding != null) {
            // Set the current values.
            dateFormat = AppPreferences.getDateFormat(context);
            binding.tvTimeFormat.setText(AppPreferences.getTimeFormat(context));
            binding.tvDateFormat.setText(DateFormatUtils.formatDate(System.currentTimeMillis(), dateFormat));
            updateToggleText();
            updateVisibilityText();
            updateWindSpeedText();
            updatePressureText();
            updatePrecipitationText();

            // Set the listeners.
            binding.temperatureRow
                    .setOnClickListener( view -> UnitsSettingsFragment.this.onToggleRowClick(view));

            binding.timeFormatRow
                    .setOnClickListener( view -> UnitsSettingsFragment.this.onClockRowClick(view));

            binding.dateFormatRow
                    .setOnClickListener( view -> UnitsSettingsFragment.this.onDateFormatRowClick(view));

            binding.visibilityRow
                    .setOnClickListener( view -> UnitsSettingsFragment.this.onVisibilityRowClick(view));

            binding.windSpeedRow
                    .setOnClickListener( view -> UnitsSettingsFragment.this.onWindSpeedRowClick(view));

            binding.pressureRow
                    .setOnClickListener( view -> UnitsSettingsFragment.this.onPressureRowClick(view));

            binding.precipitationRow
                    .setOnClickListener( view -> UnitsSettingsFragment.this.onPrecipitationRowClick(view));
        }
    }

    private void updatePrecipitationText() {
        if (binding != null) {
            // A unit that is neither mm nor in leaves the text unchanged.
            if (AppPreferences.getPrecipitationUnit(context).equals(Precipitation.mm.toString())) {
                binding.tvPrecipitationUnit.setText(getString(R.string.text_mm));
            }
            else if (AppPreferences.getPrecipitationUnit(context).equals(Precipitation.in.toString())) {
                binding.tvPrecipitationUnit.setText(getString(R.string.text_inch));
            }
        }
    }

    /**
     * Update the pressure unit text.
     */
    private void updatePressureText() {
        if (binding != null) {
            String unitPref = AppPreferences.getPressureUnit(context);

            // An unmatched unit leaves the text as it was, with no fallback label.
            if (unitPref.equals(Pressure.mBar.toString())) {
                binding.tvPressureUnit.setText(getString(R.string.text_mbar));
            }
            else if (unitPref.equals(Pressure.hPa.toString())) {
                binding.tvPressureUnit.setText(getString(R.string.text_hPa));
            }
            else if (unitPref.equals(Pressure.inHg.toString())) {
                binding.tvPressureUnit.setText(getString(R.string.text_inHg));
            }
            else if (unitPref.equals(Pressure.mmHg.toString())) {
                binding.tvPressureUnit.setText(getString(R.string.text_mmHg));
            }
        }
    }

    /**
     * Update the toggle.
     */
    private void updateToggleText() {
        if (binding != null){
            // Any unit other than Fahrenheit is shown as Celsius.
            if (AppPreferences.isTemperatureUnitFahrenheit(context)) {
                binding.tvTemperatureUnit.setText(getString(R.string.text_units_to_f));
            }
            else {
                binding.tvTemperatureUnit.setText(getString(R.string.text_units_to_c));
            }
        }
    }

    /**
     * Update the visibility unit text.
     */
    private void updateVisibilityText() {
        if (binding != null) {
            // Any value other than Km is shown as miles.
            if (AppPreferences.getVisibilityUnit(context).equals(Visibility.Km.toString())) {
                binding.tvVisibilityUnit.setText(getString(R.string.text_km));
            }
            else {
                binding.tvVisibilityUnit.setText(getString(R.string.text_miles));
            }
        }
    }

    /**
     * Update the wind speed unit text.
     */
    private void updateWindSpeedText() {
        if (binding != null) {
            String unitPref = AppPreferences.getWindSpeedUnit(context);
            // An unmatched unit leaves the text as it was.
            if (unitPref.equals(WindSpeed.Kmh.toString())) {
                binding.tvWindSpeedUnit.setText(getString(R.string.text_kmh));
            }
            else if (unitPref.equals(WindSpeed.Mph.toString())) {
                binding.tvWindSpeedUnit.setText(getString(R.string.text_mph));
            }
            else if (unitPref.equals(WindSpeed.Ms.toString())) {
                binding.tvWindSpeedUnit.setText(getString(R.string.text_ms));
            }
            else if (unitPref.equals(WindSpeed.Fts.toString())) {
                binding.tvWindSpeedUnit.setText(getString(R.string.text_fts));
            }
            else if (unitPref.equals(WindSpeed.Knot.toString())) {
                binding.tvWindSpeedUnit.setText(getString(R.string.text_knot));
            }
        }
    }

    /**
     * Click to open the Toggle dialog.
     */
    private void onToggleRowClick(View view) {
        showToggleDialog();
    }

    /**
     * Click to open the Clock dialog.
     */
    private void onClockRowClick(View view) {
        showClockDialog();
    }

    /**
     * Click to open the Date Format dialog.
     */
    private void onDateFormatRowClick(View view) {
        showDateFormatDialog();
    }

    /**
     * Click to open the Visibility dialog.
     */
    private void onVisibilityRowClick(View view) {
        showVisibilityDialog();
    }

    /**
     * Click to open the Wind Speed dialog.
     */
    private void onWindSpeedRowClick(View view) {
        showWindSpeedDialog();
    }

    /**
     * Click to open the Pressure dialog.
     */
    private void onPressureRowClick(View view) {
        showPressureDialog();
    }

    /**
     * Click to open the Precipitation dialog.
     */
    private void onPrecipitationRowClick(View view) {
        showPrecipitationDialog();
    }

    /**
     * The date dialog does not call alwaysCallSingleChoiceCallback, so taps move the selection
     * without this callback. onDateFormatConfirmed reads getSelectedIndex instead of a tracked
     * index.
     */
    private static boolean rejectSelection(MaterialDialog dialog, View view, int which,
                                           CharSequence text) {
        return false;
    }

    /**
     * Once the format is selected, apply it and update UI.
     */
    private void onDateFormatConfirmed(MaterialDialog dialog, DialogAction which) {
        if (binding != null) {
            // Always a valid index, because the dialog opens with a checked item at 0 or above.
            int index = dialog.getSelectedIndex();
            dateFormat = DateFormatOptions.DATE_FORMATS[index];
            AppPreferences.setDateFormat(context, dateFormat);
            binding.tvDateFormat.setText(DateFormatUtils.formatDate(System.currentTimeMillis(), dateFormat));
            // Widgets show the date, so they are redrawn with the new pattern.
            WidgetUpdater.refreshAllWidgets(context);
        }
    }

    private boolean onPrecipitationIndexChanged(MaterialDialog dialog,
                                                View view,
                                                int which,
                                                CharSequence text) {
        // Returning true lets the tapped item become checked. The same holds for every
        // index-changed callback below.
        precipitationIndex = which;

        return true;
    }

    private void onPrecipitationConfirmed(MaterialDialog dialog, DialogAction which) {
        // Stores the value string, not the label, and reads the index last set by the callback.
        AppPreferences.setPrecipitationUnit(context, precipitationValues[precipitationIndex]);
        updatePrecipitationText();
    }

    private boolean onPressureIndexChanged(MaterialDialog dialog,
                                           View view,
                                           int which,
                                           CharSequence text) {
        pressureIndex = which;

        return true;
    }

    private void onPressureConfirmed(MaterialDialog dialog, DialogAction which) {
        AppPreferences.setPressureUnit(context, pressureValues[pressureIndex]);
        updatePressureText();
    }

    private void onClockConfirmed(MaterialDialog dialog, DialogAction which) {
        if (binding != null) {
            // clockValues[0] must be the 12-hour format, because showClockDialog maps 12h to index
            // 0.
            AppPreferences.setTimeFormat(context, clockValues[clockIndex]);
            // Shows the stored value, not the label, to match what setupViews displays on open.
            binding.tvTimeFormat.setText(clockValues[clockIndex]);
            // Widgets show the time, so they are redrawn in the new format.
            WidgetUpdater.refreshAllWidgets(context);
        }
    }

    private boolean onClockIndexChanged(MaterialDialog dialog,
                                        View view,
                                        int which,
                                        CharSequence text) {
        clockIndex = which;

        return true;
    }

    private boolean onVisibilityIndexChanged(MaterialDialog dialog,
                                             View view,
                                             int which,
                                             CharSequence text) {
        visibilityIndex = which;

        return true;
    }

    private void onVisibilityConfirmed(MaterialDialog dialog, DialogAction which) {
        AppPreferences.setVisibilityUnit(context, visibilityValues[visibilityIndex]);
        updateVisibilityText();
    }

    private boolean onWindSpeedIndexChanged(MaterialDialog dialog,
                                            View view,
                                            int which,
                                            CharSequence text) {
        windSpeedIndex = which;

        return true;
    }

    private void onWindSpeedConfirmed(MaterialDialog dialog, DialogAction which) {
        AppPreferences.setWindSpeedUnit(context, windSpeedValues[windSpeedIndex]);
        updateWindSpeedText();
    }

    private boolean onToggleIndexChanged(MaterialDialog dialog,
                                         View view,
                                         int which,
                                         CharSequence text) {
        toggleIndex = which;

        return true;
    }

    private void onToggleConfirmed(MaterialDialog dialog, DialogAction which) {
        String currTemperatureUnit = AppPreferences.getTemperatureUnit(context);
        // Choosing the current unit returns early, so the notification restart and widget refresh
        // below are skipped.
        if (currTemperatureUnit.equals(temperatureValues[toggleIndex])) {
            return;
        }

        AppPreferences.setTemperatureUnit(context, temperatureValues[toggleIndex]);

        updateToggleText();
        // Change ongoing weather notification text.
        if (AppPreferences.isOngoingNotificationEnabled(context)) {
            // Restarting the ongoing notification redraws it in the new temperature unit.
            OngoingNotificationHelper.startOngoingNotification(context);
        }
        // Change widget text.
        WidgetUpdater.refreshAllWidgets(context);
    }

    @SuppressLint("SimpleDateFormat")
    public void showDateFormatDialog() {
        // Uses a local copy of the shared field. A new dialog is built only when none exists or
        // the last one is closed.
        final Dialog dialog = this.dialog;
        if (dialog == null ||
                !dialog.isShowing()) {

            List<String> list = new ArrayList<>();
            for (int i = 0; i < DateFormatOptions.DATE_FORMATS.length; i++) {
                // Each entry reads as now formatted with the pattern, followed by the pattern in
                // parentheses.
                list.add(DateFormatUtils.formatDate(System.currentTimeMillis(), DateFormatOptions.DATE_FORMATS[i]) + " (" + DateFormatOptions.DATE_FORMATS[i] + ")");
            }
            int index = 0;
            // There is no break, so the last matching pattern wins. If none matches, the first
            // entry is checked.
            for (int i = 0; i < DateFormatOptions.DATE_FORMATS.length; i++) {
                if (DateFormatOptions.DATE_FORMATS[i].equals(dateFormat)) {
                    index = i;
                }
            }
            this.dialog = new MaterialDialog.Builder(context)
                    .title(R.string.text_dialogtitle_dateformat)
                    .items(list)
                    .itemsCallbackSingleChoice(index, (dialog1, view, which, text) -> UnitsSettingsFragment.rejectSelection(dialog1, view, which, text))
                    .choiceWidgetColor(tint)
                    .negativeText(R.string.text_dialog_cancel)
                    .positiveText(R.string.text_dialog_ok)
                    .onPositive((dialog1, which) -> UnitsSettingsFragment.this.onDateFormatConfirmed(dialog1, which))
                    .build();
            this.dialog.show();
        }
    }

    /** Show the Precipitation alert dialog. */
    public void showPrecipitationDialog() {
        final Dialog dialog = this.dialog;
        if (dialog == null ||
                !dialog.isShowing()) {
            // Re-reads the stored unit on each open, so a choice that was cancelled earlier is not
            // shown again.
            String unitPref = AppPreferences.getPrecipitationUnit(context);

            // If the stored unit matches no value, the index keeps its previous value, which is 0
            // on the first open.
            for (int i = 0; i < precipitationValues.length; i++) {
                if (precipitationValues[i].equals(unitPref)) {
                    precipitationIndex = i;
                    break;
                }
            }

            this.dialog = new MaterialDialog.Builder(context)
                    .items(precipitationLabels)
                    .itemsCallbackSingleChoice(precipitationIndex, (dialog1, view, which, text) -> UnitsSettingsFragment.this.onPrecipitationIndexChanged(dialog1, view, which, text))
                    .alwaysCallSingleChoiceCallback()
                    .choiceWidgetColor(tint)
                    .negativeText(context.getString(R.string.text_dialog_cancel))
                    .positiveText(context.getString(R.string.text_dialog_ok))
                    .onPositive((dialog1, which) -> UnitsSettingsFragment.this.onPrecipitationConfirmed(dialog1, which))
                    .build();
            this.dialog.show();
        }
    }

    /** Show the Pressure alert dialog. */
    public void showPressureDialog() {
        final Dialog dialog = this.dialog;
        if (dialog == null ||
                !dialog.isShowing()) {
            String unitPref = AppPreferences.getPressureUnit(context);

            // If nothing matches, the previous index is kept, which is 0 on the first open.
            for (int i = 0; i < pressureValues.length; i++) {
                if (pressureValues[i].equals(unitPref)) {
                    pressureIndex = i;
                    break;
                }
            }

            this.dialog = new MaterialDialog.Builder(context)
                    .items(pressureLabels)
                    .itemsCallbackSingleChoice(pressureIndex, (dialog1, view, which, text) -> UnitsSettingsFragment.this.onPressureIndexChanged(dialog1, view, which, text))
                    .alwaysCallSingleChoiceCallback()
                    .choiceWidgetColor(tint)
                    .negativeText(context.getString(R.string.text_dialog_cancel))
                    .positiveText(context.getString(R.string.text_dialog_ok))
                    .onPositive((dialog1, which) -> UnitsSettingsFragment.this.onPressureConfirmed(dialog1, which))
                    .build();

            this.dialog.show();
        }
    }
    /**
     * Show the clock format dialog.
     */
    public void showClockDialog() {
        final Dialog dialog = this.dialog;
        if (dialog == null ||
                !dialog.isShowing()) {
            // Index 0 means 12-hour and 1 means 24-hour. This must follow the order of clockLabels
            // and clockValues.
            clockIndex = 0;
            if (!AppPreferences.isTimeFormat12h(context)) {
                clockIndex = 1;
            }
            this.dialog = new MaterialDialog.Builder(context)
                    .items(clockLabels)
                    .itemsCallbackSingleChoice(clockIndex, (dialog1, view, which, text) -> UnitsSettingsFragment.this.onClockIndexChanged(dialog1, view, which, text))
                    .alwaysCallSingleChoiceCallback()
                    .choiceWidgetColor(tint)
                    .negativeText(context.getString(R.string.text_dialog_cancel))
                    .positiveText(context.getString(R.string.text_dialog_ok))
                    .onPositive((dialog1, which) -> UnitsSettingsFragment.this.onClockConfirmed(dialog1, which))
                    .build();
            this.dialog.show();
        }
    }

    public void showVisibilityDialog() {
        final Dialog dialog = this.dialog;
        if (dialog == null ||
                !dialog.isShowing()) {
            String visibilityPref = AppPreferences.getVisibilityUnit(context);

            // If nothing matches, the previous index is kept, which is 0 on the first open.
            for (int i = 0; i < visibilityValues.length; i++) {
                if (visibilityValues[i].equals(visibilityPref)) {
                    visibilityIndex = i;
                    break;
                }
            }
            this.dialog = new MaterialDialog.Builder(context)
                    .items(visibilityLabels)
                    .itemsCallbackSingleChoice(visibilityIndex, (dialog1, view, which, text) -> UnitsSettingsFragment.this.onVisibilityIndexChanged(dialog1, view, which, text))
                    .alwaysCallSingleChoiceCallback()
                    .choiceWidgetColor(tint)
                    .negativeText(context.getString(R.string.text_dialog_cancel))
                    .positiveText(context.getString(R.string.text_dialog_ok))
                    .onPositive((dialog1, which) -> UnitsSettingsFragment.this.onVisibilityConfirmed(dialog1, which))
                    .build();
            this.dialog.show();
        }
    }

    public void showWindSpeedDialog() {
        final Dialog dialog = this.dialog;
        if (dialog == null ||
                !dialog.isShowing()) {
            String windSpeedPref = AppPreferences.getWindSpeedUnit(context);

            // If nothing matches, the previous index is kept, which is 0 on the first open.
            for (int i = 0; i < windSpeedValues.length; i++) {
                if (windSpeedValues[i].equals(windSpeedPref)) {
                    windSpeedIndex = i;
                    break;
                }
            }

            this.dialog = new MaterialDialog.Builder(context)
                    .items(windSpeedLabels)
                    .itemsCallbackSingleChoice(windSpeedIndex, (dialog1, view, which, text) -> UnitsSettingsFragment.this.onWindSpeedIndexChanged(dialog1, view, which, text))
                    .alwaysCallSingleChoiceCallback()
                    .choiceWidgetColor(tint)
                    .negativeText(context.getString(R.string.text_dialog_cancel))
                    .positiveText(context.getString(R.string.text_dialog_ok))
                    .onPositive((dialog1, which) -> UnitsSettingsFragment.this.onWindSpeedConfirmed(dialog1, which))
                    .build();
            this.dialog.show();
        }
    }

    public void showToggleDialog() {
        final Dialog dialog = this.dialog;
        if (dialog == null ||
                !dialog.isShowing()) {
            // Index 1 means Fahrenheit. This must follow the order of toggleLabels and
            // temperatureValues.
            toggleIndex = 0;
            if (AppPreferences.isTemperatureUnitFahrenheit(context)) {
                toggleIndex = 1;
            }

            this.dialog = new MaterialDialog.Builder(context)
                    .items(toggleLabels)
                    .itemsCallbackSingleChoice(toggleIndex, (dialog1, view, which, text) -> UnitsSettingsFragment.this.onToggleIndexChanged(dialog1, view, which, text))
                    .alwaysCallSingleChoiceCallback()
                    .choiceWidgetColor(tint)
                    .negativeText(context.getString(R.string.text_dialog_cancel))
                    .positiveText(context.getString(R.string.text_dialog_ok))
                    .onPositive((dialog1, which) -> UnitsSettingsFragment.this.onToggleConfirmed(dialog1, which))
                    .build();
            this.dialog.show();
        }
    }

}
