/*
 * Shows a non-cancelable prompt whose positive button passes the activity and the stored launcher
 * to DeviceSettings.requestNotificationPermission, and whose negative button invokes the optional
 * callback. showPrompt builds nothing when getActivity returns null, and stores the dialog via
 * setDialog only when DialogUtils.canShow lets it be shown.
 */
package app.dialog;

import app.common.DeviceSettings;

import kotlin.Unit;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

import util.DialogUtils;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

public final class OverlayPromptDialog extends ActivityDialogObserver {
    /**
     * Not null-checked by the constructor; it is forwarded to DeviceSettings as stored.
     */
    private final androidx.activity.result.ActivityResultLauncher<Intent> launcher;

    public OverlayPromptDialog(AppCompatActivity activity, androidx.activity.result.ActivityResultLauncher<Intent> launcher) {
        super(activity);
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.launcher = launcher;
    }

    private static final void onCancelClicked(Function0 function0, MaterialDialog materialDialog, DialogAction dialogAction) {
        Intrinsics.checkNotNullParameter(materialDialog, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(dialogAction, "<anonymous parameter 1>");
        // With a null callback, declining does nothing more here.
        if (function0 != null) {
            function0.invoke();
        }
    }

    private static final void onConfirmClicked(FragmentActivity activity, OverlayPromptDialog overlayPromptDialog, MaterialDialog materialDialog, DialogAction dialogAction) {
        Intrinsics.checkNotNullParameter(activity, "$activity");
        Intrinsics.checkNotNullParameter(overlayPromptDialog, "this$0");
        Intrinsics.checkNotNullParameter(materialDialog, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(dialogAction, "<anonymous parameter 1>");
        // The showPrompt callback is not invoked on this path; confirming only issues the request.
        DeviceSettings.requestNotificationPermission(activity, overlayPromptDialog.launcher);
    }

    public final void showPrompt(Function0<Unit> function0) {
        final FragmentActivity activity = getActivity();
        if (activity != null) {
            // Captured in a final local so the positive lambda can pass it to the static handler.
            final OverlayPromptDialog overlayPromptDialog = this;
            // Because the dialog cannot be cancelled, the user must pick one of the two buttons.
            MaterialDialog.Builder builder = new MaterialDialog.Builder(activity).cancelable(false).title(2131886980).content(2131886738).negativeText(2131886112).onNegative((materialDialog, dialogAction) -> OverlayPromptDialog.onCancelClicked(function0, materialDialog, dialogAction)).positiveText(2131886109).onPositive((materialDialog, dialogAction) -> OverlayPromptDialog.onConfirmClicked(activity, overlayPromptDialog, materialDialog, dialogAction));
            // When canShow is false the dialog is neither shown nor stored.
            if (DialogUtils.canShow(activity)) {
                setDialog(builder.show());
            }
        }
    }
}
