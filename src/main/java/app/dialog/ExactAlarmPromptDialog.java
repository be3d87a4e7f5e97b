/*
 * Shows a non-cancelable prompt whose message depends on a background flag. Confirming passes the
 * activity and launcher to one of two DeviceSettings location requests, and declining invokes the
 * optional callback. The flag chosen in showPrompt is captured by the positive lambda, so the
 * message and the request come from the same call. The dialog is stored through setDialog only
 * when getActivity returns an activity and DialogUtils.canShow allows it.
 */
package app.dialog;

import app.common.DeviceSettings;

import kotlin.Unit;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import util.DialogUtils;

import android.content.Intent;
import android.os.Build;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

public final class ExactAlarmPromptDialog extends ActivityDialogObserver {
    /**
     * May be null, either as passed in or as supplied by the mask constructor, and it is forwarded
     * to DeviceSettings as stored.
     */
    private final androidx.activity.result.ActivityResultLauncher<Intent> launcher;

    public ExactAlarmPromptDialog(AppCompatActivity activity, androidx.activity.result.ActivityResultLauncher<Intent> launcher) {
        super(activity);
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.launcher = launcher;
    }

    // The launcher defaults to null when its bit is set in mask.
    public ExactAlarmPromptDialog(AppCompatActivity activity, androidx.activity.result.ActivityResultLauncher launcher, int mask, DefaultConstructorMarker marker) {
        // Example: mask 2 discards the passed launcher and uses null, while mask 0 keeps it.
        this(activity, (mask & 2) != 0 ? null : launcher);
    }

    private static final void onCancelClicked(Function0 function0, MaterialDialog materialDialog, DialogAction dialogAction) {
        Intrinsics.checkNotNullParameter(materialDialog, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(dialogAction, "<anonymous parameter 1>");
        // A null callback means declining runs nothing else here.
        if (function0 != null) {
            function0.invoke();
        }
    }

    private static final void onConfirmClicked(boolean background, FragmentActivity activity, ExactAlarmPromptDialog exactAlarmPromptDialog, MaterialDialog materialDialog, DialogAction dialogAction) {
        Intrinsics.checkNotNullParameter(activity, "$activity");
        Intrinsics.checkNotNullParameter(exactAlarmPromptDialog, "this$0");
        Intrinsics.checkNotNullParameter(materialDialog, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(dialogAction, "<anonymous parameter 1>");
        // The background request is used only on API level 29 (Q) or higher. Example: background
        // true on API 28 shows the background message but takes the plain request branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && background) {
            DeviceSettings.requestBackgroundLocation(activity, exactAlarmPromptDialog.launcher);
        } else {
            DeviceSettings.requestLocationPermissions(activity, exactAlarmPromptDialog.launcher);
        }
    }

    public final void showPrompt(final boolean background, Function0<Unit> function0) {
        final FragmentActivity activity = getActivity();
        if (activity != null) {
            // This selects the message resource alone; the same flag later selects the request in
            // onConfirmClicked.
            int messageRes = background ? 2131886203 : 2131886204;
            // Captured in a final local so the positive lambda can pass it to the static handler.
            final ExactAlarmPromptDialog exactAlarmPromptDialog = this;
            MaterialDialog.Builder builder = new MaterialDialog.Builder(activity).cancelable(false).title(2131886979).content(messageRes).negativeText(2131886112).onNegative((materialDialog, dialogAction) -> ExactAlarmPromptDialog.onCancelClicked(function0, materialDialog, dialogAction)).positiveText(2131886109).onPositive((materialDialog, dialogAction) -> ExactAlarmPromptDialog.onConfirmClicked(background, activity, exactAlarmPromptDialog, materialDialog, dialogAction));
            // If canShow is false the dialog is built but neither shown nor stored.
            if (DialogUtils.canShow(activity)) {
                setDialog(builder.show());
            }
        }
    }
}
