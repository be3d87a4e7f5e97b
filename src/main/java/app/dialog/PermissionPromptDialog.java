/*
 * Shows a non-cancelable prompt whose positive button passes the activity and the stored launcher
 * to DeviceSettings.openExactAlarmSettings, and whose negative button invokes the optional
 * callback. showWithCallback returns without building anything when getActivity returns null, and
 * stores the dialog through setDialog only when DialogUtils.canShow allows it to be shown.
 */
package app.dialog;

import app.common.DeviceSettings;
import util.DialogUtils;

import kotlin.Unit;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

public final class PermissionPromptDialog extends ActivityDialogObserver {
    /**
     * Not null-checked by the constructor; it reaches DeviceSettings exactly as passed.
     */
    private final androidx.activity.result.ActivityResultLauncher<Intent> launcher;

    public PermissionPromptDialog(AppCompatActivity activity, androidx.activity.result.ActivityResultLauncher<Intent> launcher) {
        super(activity);
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.launcher = launcher;
    }

    private static final void onCancelClicked(Function0 function0, MaterialDialog materialDialog, DialogAction dialogAction) {
        Intrinsics.checkNotNullParameter(materialDialog, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(dialogAction, "<anonymous parameter 1>");
        // A null callback leaves the negative button with nothing else to do here.
        if (function0 != null) {
            function0.invoke();
        }
    }

    private static final void onConfirmClicked(FragmentActivity activity, PermissionPromptDialog permissionPromptDialog, MaterialDialog materialDialog, DialogAction dialogAction) {
        Intrinsics.checkNotNullParameter(activity, "$activity");
        Intrinsics.checkNotNullParameter(permissionPromptDialog, "this$0");
        Intrinsics.checkNotNullParameter(materialDialog, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(dialogAction, "<anonymous parameter 1>");
        // The callback passed to showWithCallback is not invoked on this path.
        DeviceSettings.openExactAlarmSettings(activity, permissionPromptDialog.launcher);
    }

    public final void showWithCallback(Function0<Unit> function0) {
        final FragmentActivity activity = getActivity();
        if (activity != null) {
            // Captured in a final local so the positive lambda can pass it to the static handler.
            final PermissionPromptDialog permissionPromptDialog = this;
            // cancelable(false) removes back and outside dismissal, so one of the two button
            // handlers always runs.
            MaterialDialog.Builder builder = new MaterialDialog.Builder(activity).cancelable(false).title(2131886850).content(2131886374).negativeText(2131886112).onNegative((materialDialog, dialogAction) -> PermissionPromptDialog.onCancelClicked(function0, materialDialog, dialogAction)).positiveText(2131886109).onPositive((materialDialog, dialogAction) -> PermissionPromptDialog.onConfirmClicked(activity, permissionPromptDialog, materialDialog, dialogAction));
            // If canShow is false the built dialog is dropped and setDialog is not called.
            if (DialogUtils.canShow(activity)) {
                setDialog(builder.show());
            }
        }
    }
}
