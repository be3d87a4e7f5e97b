/*
 * Ties a dialog to the lifecycle of a host FragmentActivity. The constructor posts a step to the
 * activity's UI thread that adds this object as a lifecycle observer. When the host is destroyed,
 * or a caller invokes dismissDialog, a showing dialog is dismissed and removal of the observer is
 * posted the same way. Subclasses hand their dialog in through setDialog and read the host and
 * dialog back through the protected getters. The registered flag is changed only inside the posted
 * steps and is checked before posting, so a schedule call that matches the current state does
 * nothing.
 */
package app.dialog;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.app.Dialog;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

public abstract class ActivityDialogObserver implements DefaultLifecycleObserver {

    private FragmentActivity activity;
    private Dialog dialog;
    /**
     * True from the moment the posted register step starts and false once the unregister step
     * starts; both schedule methods read it to skip posting a step that would repeat the current
     * state.
     */
    private boolean registered;

    public ActivityDialogObserver(FragmentActivity fragmentActivity) {
        Intrinsics.checkNotNullParameter(fragmentActivity, "activity");
        activity = fragmentActivity;
        // Until the posted step runs, registered stays false, so the observer gets no lifecycle
        // events in the window between construction and that step.
        scheduleRegister();
    }

    // Lifecycle observers must be added on the UI thread
    private void scheduleRegister() {
        if (this.registered) {
            return;
        }
        Activity hostActivity = this.activity;
        if (hostActivity != null) {
            // runOnUiThread runs the step at once when already on the UI thread and otherwise
            // queues it, so registration may finish after the constructor returns.
            hostActivity.runOnUiThread(() -> registerObserver(ActivityDialogObserver.this));
        }
    }

    private static final void registerObserver(ActivityDialogObserver activityDialogObserver) {
        Intrinsics.checkNotNullParameter(activityDialogObserver, "this$0");
        try {
            // The flag is set before addObserver, so it stays true even when adding throws and the
            // exception is swallowed below.
            activityDialogObserver.registered = true;
            ComponentActivity fragmentActivity = activityDialogObserver.activity;
            if (fragmentActivity != null) {
                androidx.lifecycle.Lifecycle lifecycle = fragmentActivity.getLifecycle();
                if (lifecycle != null) {
                    // From here on the host's lifecycle events, onDestroy among them, reach this
                    // observer.
                    lifecycle.addObserver(activityDialogObserver);
                }
            }
        } catch (Exception unused) {
        }
    }

    private void scheduleUnregister() {
        if (!this.registered) {
            return;
        }
        Activity hostActivity = this.activity;
        if (hostActivity != null) {
            hostActivity.runOnUiThread(() -> unregisterObserver(ActivityDialogObserver.this));
        }
    }
    private static final void unregisterObserver(ActivityDialogObserver activityDialogObserver) {
        Intrinsics.checkNotNullParameter(activityDialogObserver, "this$0");
        try {
            // Cleared before removeObserver, mirroring registerObserver, so a failed removal still
            // leaves the flag false.
            activityDialogObserver.registered = false;
            ComponentActivity fragmentActivity = activityDialogObserver.activity;
            if (fragmentActivity != null) {
                androidx.lifecycle.Lifecycle lifecycle = fragmentActivity.getLifecycle();
                if (lifecycle != null) {
                    lifecycle.removeObserver(activityDialogObserver);
                }
            }
        } catch (Exception unused) {
        }
    }


    /**
     * Every override except onDestroy only calls the interface default, which does nothing; they
     * stay open for subclasses to override.
     */
    @Override
    public void onResume(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onResume(owner);
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onCreate(owner);
    }

    public final void dismissDialog() {
        // Only a dialog that is currently showing is dismissed; one that was set but is hidden is
        // left alone.
        if (isDialogShowing() && dialog != null) {
            dialog.dismiss();
        }
        // Unregistering is scheduled even when nothing was showing, so any call to dismissDialog
        // ends lifecycle tracking for this observer.
        scheduleUnregister();
    }

    protected final FragmentActivity getActivity() {
        return this.activity;
    }

    protected final Dialog getDialog() {
        return this.dialog;
    }

    public final boolean isDialogShowing() {
        Dialog dialog = this.dialog;
        if (dialog != null) {
            Intrinsics.checkNotNull(dialog);
            if (dialog.isShowing()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        Intrinsics.checkNotNullParameter(owner, "owner");
        DefaultLifecycleObserver.super.onDestroy(owner);
        // Destroying the host closes a showing dialog along with its activity and posts removal of
        // this observer.
        dismissDialog();
    }

    @Override
    public void onStart(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStart(owner);
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStop(owner);
    }

    @Override
    public void onPause(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onPause(owner);
    }

    /**
     * Stores the dialog that isDialogShowing and dismissDialog act on; null makes both treat the
     * dialog as absent.
     */
    protected final void setDialog(Dialog dialog) {
        this.dialog = dialog;
    }
}
