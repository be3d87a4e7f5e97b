/*
 * Shows a non-cancelable prompt about location settings. A "don't ask again" style checkbox is
 * offered only when alwaysShow is false, and both buttons then save the inverse of its state
 * through AppPreferences.setShowDialogEnableGps. The negative button runs onPositiveClick, which
 * invokes the optional callback. The positive button runs onNegativeClick, which opens location
 * settings with the stored launcher. PromptEligibility.isEligible combines the preference and
 * device checks that callers can test before showing the prompt.
 */
package app.dialog;

import app.common.DeviceSettings;

import kotlin.Unit;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.settings.AppPreferences;

import util.DialogUtils;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

public final class SettingsPromptDialog extends ActivityDialogObserver {
    /**
     * One shared, stateless instance for callers to reach the eligibility check.
     */
    public static final PromptEligibility promptEligibility = new PromptEligibility();
    private final androidx.activity.result.ActivityResultLauncher<Intent> launcher;

    public SettingsPromptDialog(AppCompatActivity activity, androidx.activity.result.ActivityResultLauncher<Intent> launcher) {
        super(activity);
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.launcher = launcher;
    }

    // Fills in the default for each argument whose bit is set in mask.
    public static void showRationale$default(SettingsPromptDialog settingsPromptDialog, boolean alwaysShow, Function0 function0, int mask, Object obj) {
        // Example: mask 3 turns any call into showRationale(false, null), while mask 0 keeps both
        // arguments as passed.
        if ((mask & 1) != 0) {
            alwaysShow = false;
        }
        if ((mask & 2) != 0) {
            function0 = null;
        }
        settingsPromptDialog.showRationale(alwaysShow, function0);
    }

    /**
     * Wired to the negative button in showRationale. It invokes the callback first and then saves
     * the preference.
     */
    private static final void onPositiveClick(Function0 function0, boolean alwaysShow, FragmentActivity activity, MaterialDialog materialDialog, DialogAction dialogAction) {
        Intrinsics.checkNotNullParameter(activity, "$activity");
        Intrinsics.checkNotNullParameter(materialDialog, "dialog");
        Intrinsics.checkNotNullParameter(dialogAction, "<anonymous parameter 1>");
        if (function0 != null) {
            function0.invoke();
        }
        // The opposite of materialDialog.isPromptCheckBoxChecked() is saved only when alwaysShow is false. The same flag
        // controls whether the extra builder option below is added.
        if (!alwaysShow) {
            AppPreferences.setShowDialogEnableGps(activity, !materialDialog.isPromptCheckBoxChecked());
        }
    }

    /**
     * Wired to the positive button in showRationale. It opens location settings with the stored
     * launcher, which is not checked for null, and does not invoke the callback.
     */
    private static final void onNegativeClick(FragmentActivity activity, SettingsPromptDialog settingsPromptDialog, boolean alwaysShow, MaterialDialog materialDialog, DialogAction dialogAction) {
        Intrinsics.checkNotNullParameter(activity, "$activity");
        Intrinsics.checkNotNullParameter(settingsPromptDialog, "this$0");
        Intrinsics.checkNotNullParameter(materialDialog, "dialog");
        Intrinsics.checkNotNullParameter(dialogAction, "<anonymous parameter 1>");
        DeviceSettings.openLocationSettings(activity, settingsPromptDialog.launcher);
        if (!alwaysShow) {
            // Example: with the box ticked, false is saved; with it left unticked, true is saved.
            AppPreferences.setShowDialogEnableGps(activity, !materialDialog.isPromptCheckBoxChecked());
        }
    }

    public final void showRationale(final boolean alwaysShow, Function0<Unit> function0) {
        final FragmentActivity activity = getActivity();
        if (activity != null) {
            final SettingsPromptDialog settingsPromptDialog = this;
            // The negative button is bound to onPositiveClick and the positive button to
            // onNegativeClick, so each handler's name is the reverse of the button that triggers
            // it.
            MaterialDialog.Builder builder = new MaterialDialog.Builder(activity).cancelable(false).title(2131886386).content(2131886740).negativeText(2131886110).onNegative((materialDialog, dialogAction) -> SettingsPromptDialog.onPositiveClick(function0, alwaysShow, activity, materialDialog, dialogAction)).positiveText(2131886140).onPositive((materialDialog, dialogAction) -> SettingsPromptDialog.onNegativeClick(activity, settingsPromptDialog, alwaysShow, materialDialog, dialogAction));
            if (!alwaysShow) {
                // The box starts unticked with no listener. Its state is read only when a button
                // is pressed, and only when alwaysShow is false, matching the handlers above.
                builder.checkBoxPrompt(activity.getString(2131886709), false, null);
            }
            if (DialogUtils.canShow(activity)) {
                // If canShow is false the dialog is built but neither shown nor stored.
                setDialog(builder.show());
            }
        }
    }

    public static final class PromptEligibility {
        private PromptEligibility() {
        }

        public PromptEligibility(DefaultConstructorMarker marker) {
            this();
        }

        public final boolean isEligible(AppCompatActivity activity) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            // All four checks must pass, and && evaluates them left to right, stopping at the
            // first false one. Example: when the saved preference is false, the permission and GPS
            // checks are never called.
            return AppPreferences.isCurrentLocationEnabled(activity) && AppPreferences.isShowDialogEnableGps(activity) && DeviceSettings.hasLocationPermissions(activity) && !DeviceSettings.isGpsEnabled(activity);
        }
    }
}
