package app.dialog;

import app.common.DeviceSettings;

import F5.v_2;

import L0.b_2;
import L0.f_2;

import S5.a_2;

import T5.g_2;
import T5.m_2;

import app.settings.AppPreferences;

import util.DialogUtils;

import android.content.Intent;

import androidx.appcompat.app.d_2;
import androidx.fragment.app.k_2;

/**
 * Prompt offering the location settings, plus an eligibility check for showing it.
 */
public final class SettingsPromptDialog extends ActivityDialogObserver {
    public static final PromptEligibility promptEligibility = new PromptEligibility();
    private final f.c_2<Intent> launcher;

    public SettingsPromptDialog(d_2 activity, f.c_2<Intent> launcher) {
        super(activity);
        m_2.f(activity, "activity");
        this.launcher = launcher;
    }

    // Fills in the default for each argument whose bit is set in mask.
    public static void showRationale$default(SettingsPromptDialog settingsPromptDialog, boolean alwaysShow, a_2 function0, int mask, Object obj) {
        // Bit 1 resets alwaysShow to false and bit 2 resets the callback to null. obj is unused.
        // For example, mask 3 calls showRationale(false, null).
        if ((mask & 1) != 0) {
            alwaysShow = false;
        }
        if ((mask & 2) != 0) {
            function0 = null;
        }
        settingsPromptDialog.showRationale(alwaysShow, function0);
    }

    /**
     * Runs the callback but does not open settings.
     */
    private static final void onPositiveClick(a_2 function0, boolean alwaysShow, k_2 activity, f_2 materialDialog, b_2 dialogAction) {
        m_2.f(activity, "$activity");
        m_2.f(materialDialog, "dialog");
        m_2.f(dialogAction, "<anonymous parameter 1>");
        if (function0 != null) {
            function0.a();
        }
        // The opposite of materialDialog.o() is saved only when alwaysShow is false. The same flag
        // controls whether the extra builder option below is added.
        if (!alwaysShow) {
            AppPreferences.setShowDialogEnableGps(activity, !materialDialog.o());
        }
    }

    private static final void onNegativeClick(k_2 activity, SettingsPromptDialog settingsPromptDialog, boolean alwaysShow, f_2 materialDialog, b_2 dialogAction) {
        m_2.f(activity, "$activity");
        m_2.f(settingsPromptDialog, "this$0");
        m_2.f(materialDialog, "dialog");
        m_2.f(dialogAction, "<anonymous parameter 1>");
        // Settings open first. The preference is then saved under the same rule as in
        // onPositiveClick.
        DeviceSettings.openLocationSettings(activity, settingsPromptDialog.launcher);
        if (!alwaysShow) {
            AppPreferences.setShowDialogEnableGps(activity, !materialDialog.o());
        }
    }

    public final void showRationale(final boolean alwaysShow, a_2<v_2> function0) {
        final k_2 activity = getActivity();
        if (activity != null) {
            final SettingsPromptDialog settingsPromptDialog = this;
            f_2.d_2 builder = new f_2.d_2(activity).d(false).H(2131886386).i(2131886740).u(2131886110).A((materialDialog, dialogAction) -> SettingsPromptDialog.onPositiveClick(function0, alwaysShow, activity, materialDialog, dialogAction)).D(2131886140).C((materialDialog, dialogAction) -> SettingsPromptDialog.onNegativeClick(activity, settingsPromptDialog, alwaysShow, materialDialog, dialogAction));
            if (!alwaysShow) {
                // Added only for non-forced prompts, matching the preference writes in both
                // handlers.
                builder.f(activity.getString(2131886709), false, null);
            }
            if (DialogUtils.canShow(activity)) {
                setDialog(builder.G());
            }
        }
    }

    public static final class PromptEligibility {
        private PromptEligibility() {
        }

        public PromptEligibility(g_2 marker) {
            this();
        }

        public final boolean isEligible(d_2 activity) {
            m_2.f(activity, "activity");
            // All four must hold. The && short-circuits, so later checks are skipped once one
            // fails.
            return AppPreferences.isCurrentLocationEnabled(activity) && AppPreferences.isShowDialogEnableGps(activity) && DeviceSettings.hasLocationPermissions(activity) && !DeviceSettings.isGpsEnabled(activity);
        }
    }
}
