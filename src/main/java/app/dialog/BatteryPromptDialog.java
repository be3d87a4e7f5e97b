package app.dialog;

import app.common.DeviceSettings;

import F5.v_2;

import L0.b_2;
import L0.f_2;

import S5.a_2;

import T5.m_2;

import util.DialogUtils;

import android.content.Intent;

import androidx.appcompat.app.d_2;
import androidx.fragment.app.k_2;

/**
 * Prompt whose confirm action opens the overlay settings through launcher, which may be null.
 */
public final class BatteryPromptDialog extends ActivityDialogObserver {
    private final f.c_2<Intent> launcher;

    public BatteryPromptDialog(d_2 activity, f.c_2<Intent> launcher) {
        super(activity);
        m_2.f(activity, "activity");
        this.launcher = launcher;
    }

    /**
     * Cancel runs the caller's callback only when one was given.
     */
    private static final void onCancelClicked(a_2 function0, f_2 materialDialog, b_2 dialogAction) {
        m_2.f(materialDialog, "<anonymous parameter 0>");
        m_2.f(dialogAction, "<anonymous parameter 1>");
        if (function0 != null) {
            function0.a();
        }
    }

    private static final void onConfirmClicked(k_2 activity, BatteryPromptDialog batteryPromptDialog, f_2 materialDialog, b_2 dialogAction) {
        m_2.f(activity, "$activity");
        m_2.f(batteryPromptDialog, "this$0");
        m_2.f(materialDialog, "<anonymous parameter 0>");
        m_2.f(dialogAction, "<anonymous parameter 1>");
        // Confirm does not run the callback.
        DeviceSettings.openOverlaySettings(activity, batteryPromptDialog.launcher);
    }

    public final void showPrompt(a_2<v_2> function0) {
        // Nothing is built when the activity is gone.
        final k_2 activity = getActivity();
        if (activity != null) {
            final BatteryPromptDialog batteryPromptDialog = this;
            f_2.d_2 builder = new f_2.d_2(activity).d(false).H(2131886851).i(2131886739).u(2131886112).A((materialDialog, dialogAction) -> BatteryPromptDialog.onCancelClicked(function0, materialDialog, dialogAction)).D(2131886109).C((materialDialog, dialogAction) -> BatteryPromptDialog.onConfirmClicked(activity, batteryPromptDialog, materialDialog, dialogAction));
            // When canShow refuses, G() is never called and no dialog is stored.
            if (DialogUtils.canShow(activity)) {
                setDialog(builder.G());
            }
        }
    }
}
