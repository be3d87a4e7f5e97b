package app.dialog;

import app.common.DeviceSettings;

import F5.v_2;

import L0.b_2;
import L0.f_2;

import S5.a_2;

import T5.g_2;
import T5.m_2;

import util.DialogUtils;

import android.content.Intent;
import android.os.Build;

import androidx.appcompat.app.d_2;
import androidx.fragment.app.k_2;

/**
 * Prompt requesting location permissions, either the background variant or the regular one.
 */
public final class ExactAlarmPromptDialog extends ActivityDialogObserver {
    private final f.c_2<Intent> launcher;

    public ExactAlarmPromptDialog(d_2 activity, f.c_2<Intent> launcher) {
        super(activity);
        m_2.f(activity, "activity");
        this.launcher = launcher;
    }

    // The launcher defaults to null when its bit is set in mask.
    public ExactAlarmPromptDialog(d_2 activity, f.c_2 launcher, int mask, g_2 marker) {
        // Only bit 2 of mask is read. Other bits are ignored.
        this(activity, (mask & 2) != 0 ? null : launcher);
    }

    private static final void onCancelClicked(a_2 function0, f_2 materialDialog, b_2 dialogAction) {
        m_2.f(materialDialog, "<anonymous parameter 0>");
        m_2.f(dialogAction, "<anonymous parameter 1>");
        if (function0 != null) {
            function0.a();
        }
    }

    /**
     * Confirm does not run the callback.
     */
    private static final void onConfirmClicked(boolean background, k_2 activity, ExactAlarmPromptDialog exactAlarmPromptDialog, f_2 materialDialog, b_2 dialogAction) {
        m_2.f(activity, "$activity");
        m_2.f(exactAlarmPromptDialog, "this$0");
        m_2.f(materialDialog, "<anonymous parameter 0>");
        m_2.f(dialogAction, "<anonymous parameter 1>");
        // The background request is made only on API 29 and up with background set. Otherwise the
        // regular location request is made.
        if (Build.VERSION.SDK_INT >= 29 && background) {
            DeviceSettings.requestBackgroundLocation(activity, exactAlarmPromptDialog.launcher);
        } else {
            DeviceSettings.requestLocationPermissions(activity, exactAlarmPromptDialog.launcher);
        }
    }

    public final void showPrompt(final boolean background, a_2<v_2> function0) {
        final k_2 activity = getActivity();
        if (activity != null) {
            // The background flag picks the message here and the request made on confirm.
            int messageRes = background ? 2131886203 : 2131886204;
            final ExactAlarmPromptDialog exactAlarmPromptDialog = this;
            f_2.d_2 builder = new f_2.d_2(activity).d(false).H(2131886979).i(messageRes).u(2131886112).A((materialDialog, dialogAction) -> ExactAlarmPromptDialog.onCancelClicked(function0, materialDialog, dialogAction)).D(2131886109).C((materialDialog, dialogAction) -> ExactAlarmPromptDialog.onConfirmClicked(background, activity, exactAlarmPromptDialog, materialDialog, dialogAction));
            // When canShow refuses, G() is never called and no dialog is stored.
            if (DialogUtils.canShow(activity)) {
                setDialog(builder.G());
            }
        }
    }
}
