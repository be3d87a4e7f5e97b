package app.dialog;

import T5.m_2;

import android.app.Activity;
import android.app.Dialog;

import androidx.activity.h_2;
import androidx.fragment.app.k_2;
import androidx.lifecycle.d_2;
import androidx.lifecycle.e_2;
import androidx.lifecycle.t_2;

/**
 * Base for helpers that keep a dialog tied to a host activity. It registers itself as a lifecycle
 * observer, and when the host is destroyed it closes the dialog and removes itself.
 */
public abstract class ActivityDialogObserver implements e_2 {

    private k_2 activity;
    private Dialog dialog;
    private boolean registered;

    public ActivityDialogObserver(k_2 fragmentActivity) {
        m_2.f(fragmentActivity, "activity");
        activity = fragmentActivity;
        scheduleRegister();
    }

    // Lifecycle observers must be added on the UI thread
    private void scheduleRegister() {
        // The flag is only set once the posted task runs. Two calls before that both post a
        // registration.
        if (this.registered) {
            return;
        }
        Activity hostActivity = this.activity;
        if (hostActivity != null) {
            hostActivity.runOnUiThread(() -> registerObserver(ActivityDialogObserver.this));
        }
    }

    private static final void registerObserver(ActivityDialogObserver activityDialogObserver) {
        m_2.f(activityDialogObserver, "this$0");
        try {
            // The flag is set before the add is tried, so a failed add still counts as registered
            // and a later unregister is still posted.
            activityDialogObserver.registered = true;
            h_2 fragmentActivity = activityDialogObserver.activity;
            if (fragmentActivity != null) {
                androidx.lifecycle.k_2 lifecycle = fragmentActivity.getLifecycle();
                if (lifecycle != null) {
                    lifecycle.a(activityDialogObserver);
                }
            }
        } catch (Exception unused) {
        }
    }

    /**
     * Removal is posted only after a registration task has run.
     */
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
        m_2.f(activityDialogObserver, "this$0");
        try {
            activityDialogObserver.registered = false;
            h_2 fragmentActivity = activityDialogObserver.activity;
            if (fragmentActivity != null) {
                androidx.lifecycle.k_2 lifecycle = fragmentActivity.getLifecycle();
                if (lifecycle != null) {
                    lifecycle.d(activityDialogObserver);
                }
            }
        } catch (Exception unused) {
        }
    }


    @Override
    public void b(t_2 owner) {
        d_2.d(this, owner);
    }

    @Override
    public void c(t_2 owner) {
        d_2.a(this, owner);
    }

    /**
     * Only a dialog that is still showing is dismissed. Removing the observer is still scheduled
     * either way.
     */
    public final void dismissDialog() {
        if (isDialogShowing() && dialog != null) {
            dialog.dismiss();
        }
        scheduleUnregister();
    }

    protected final k_2 getActivity() {
        return this.activity;
    }

    protected final Dialog getDialog() {
        return this.dialog;
    }

    public final boolean isDialogShowing() {
        Dialog dialog = this.dialog;
        if (dialog != null) {
            m_2.c(dialog);
            if (dialog.isShowing()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onDestroy(t_2 owner) {
        m_2.f(owner, "owner");
        d_2.b(this, owner);
        // The dialog and this observer must not outlive the destroyed host, so both are dropped
        // here.
        dismissDialog();
    }

    @Override
    public void onStart(t_2 owner) {
        d_2.e(this, owner);
    }

    @Override
    public void onStop(t_2 owner) {
        d_2.f(this, owner);
    }

    @Override
    public void p(t_2 owner) {
        d_2.c(this, owner);
    }

    protected final void setDialog(Dialog dialog) {
        this.dialog = dialog;
    }
}
