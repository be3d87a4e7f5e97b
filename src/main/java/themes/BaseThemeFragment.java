/*
 * Base class for theme-screen fragments that listen for network state and can offer an upgrade
 * dialog. It registers itself with NetworkStateHelper once the view exists and unregisters when
 * the view is destroyed, so the listener's lifetime matches the view's. showPremiumDialog keeps
 * the last dialog it showed in one field so that it does not stack a second dialog on top.
 */
package themes;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import app.base.BaseFragment;

import network.NetworkStateHelper;
import network.NetworkStateListener;

import com.studio.weather.forecast.R;
import com.studio.weather.forecast.ui.premium.UpgradePremiumActivity;

public abstract class BaseThemeFragment extends BaseFragment implements NetworkStateListener {
    private com.afollestad.materialdialogs.MaterialDialog mDialog;

    public final void showPremiumDialog() {
        Dialog dialog = this.mDialog;
        // Re-entry guard: a tap while the dialog is already up does nothing.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // Upgrade goes on the negative button and Cancel on the positive one. Only the upgrade
            // action has a handler, and it opens UpgradePremiumActivity from the captured
            // activity.
            com.afollestad.materialdialogs.MaterialDialog.Builder builder = new com.afollestad.materialdialogs.MaterialDialog.Builder(activity)
                    .title(R.string.premium_title)
                    .content(R.string.premium_content)
                    .negativeText(R.string.upgrade)
                    .negativeColor(ContextCompat.getColor(activity, R.color.accent))
                    .positiveText(R.string.cancel)
                    .onNegative((materialDialog, dialogAction) -> startActivity(new Intent(activity, UpgradePremiumActivity.class)));
            // The dialog is only shown while the activity is at least started
            if (activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                // If the state check fails nothing is shown, and the field keeps whatever dialog
                // it held before.
                this.mDialog = builder.show();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Context context = getContext();
        if (context != null) {
            NetworkStateHelper.getInstance(context).unregister(this);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Context context = getContext();
        if (context != null) {
            NetworkStateHelper.getInstance(context).register(this);
        }
    }
}
