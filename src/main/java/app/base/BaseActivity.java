/*
 * Base for activities that combines dialogs, banner ads, permission prompts and lifecycle fan-out.
 * onCreate applies the saved language, registers this activity with NetworkStateHelper for
 * purchase callbacks and creates the reusable message dialog. onDestroy dismisses dialogs,
 * unregisters and clears lifecycleObservers. Lifecycle callbacks forward start, resume, pause,
 * stop and destroy events to a lazily created LifecycleDispatcher. onResume and purchase changes
 * decide whether the subclass's ad container shows a banner or is hidden. Permission results for
 * request codes 1004, 1005 and 1006 store never-ask-again flags that onPermissionResult later
 * reads.
 */
package app.base;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;

import ads.AdsManager;
import ads.AdsManagerProvider;
import app.billing.NetworkStateHelper;
import app.billing.BillingListener;
import app.common.DeviceSettings;
import app.common.DialogFactory;
import app.common.LocaleHelper;
import app.dialog.NotificationPromptDialog;
import app.lifecycle.LifecycleDispatcher;
import app.lifecycle.LifecycleEvent;
import app.lifecycle.LifecycleListener;
import app.settings.AppPreferences;
import utils.Logger2;
import utils.DateFormatUtils;
import app.widget.BaseWeatherWidget;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.studio.weather.forecast.BaseApplication;
import com.studio.weather.forecast.R;
import com.studio.weather.forecast.helper.weather_warning.WeatherWarningPreferences;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

public abstract class BaseActivity extends BaseAdActivity implements LoadView, BillingListener {

    private MaterialDialog loadingDialog;
    private MaterialDialog messageDialog;
    private MaterialDialog permissionDialog;
    private LifecycleDispatcher lifecycleDispatcher;
    private NotificationPromptDialog notificationPromptDialog;
    /**
     * Cleared, not disposed, in onDestroy: clear() disposes everything added so far, and the
     * container stays usable.
     */
    public final CompositeDisposable lifecycleObservers = new CompositeDisposable();

    /**
     * messageDialog is created only here, from onCreate, and onDestroy sets it to null; showError
     * calls it without a null check, so showError must run between those two points.
     */
    private void initNavigation() {
        messageDialog = DialogFactory.createMessageDialog(this);
    }

    /**
     * Positive-button handler of the background-location dialog. When the stored never-ask-again
     * flag is set (see onRequestPermissionsResult), it opens the app's details page instead of
     * asking; otherwise it requests background location again.
     */
    private void onPermissionResult(MaterialDialog dialog, DialogAction which) {
        boolean neverAskAgain = AppPreferences.isLocationPermissionDoNotAskAgain(getContext());

        if (neverAskAgain) {
            DeviceSettings.openAppDetails(getContext());
        } else {
            DeviceSettings.requestBackgroundLocation(this);
        }
    }

    private void applyTransition() {
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
    }

    /**
     * A dispatcher exists only after addListener or removeListener has been called; until then,
     * lifecycle events are dropped.
     */
    private void notifyLifecycle(LifecycleEvent event) {
        LifecycleDispatcher dispatcher = this.lifecycleDispatcher;
        if (dispatcher != null) {
            dispatcher.dispatch(event);
        }
    }

    protected abstract ViewGroup getAdContainer();

    public void addListener(LifecycleListener listener) {
        // Created on first use, so an activity with no listeners never allocates one.
        if (lifecycleDispatcher == null) {
            lifecycleDispatcher = new LifecycleDispatcher();
        }
        lifecycleDispatcher.addListener(listener);
    }

    /**
     * Ads are allowed unless NetworkStateHelper reports premium; showAdContainer relies on this.
     */
    public boolean shouldShowAds() {
        return !NetworkStateHelper.getInstance(this).isPremium();
    }

    @Override
    public void showLoading(String message) {
        // Any earlier loading dialog is dismissed first, so loadingDialog always refers to the
        // newest one and only that one can be visible.
        hideLoading();
        // A failure while building or showing is logged rather than thrown, and loadingDialog then
        // keeps its previous value.
        try {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(this)
                    .content(message)
                    .progress(true, 0);
            loadingDialog = builder.show();
        } catch (Exception e) {
            Logger2.logError(e);
        }
    }

    public void removeListener(LifecycleListener listener) {
        // Also creates the dispatcher when none exists, so a remove before any add does not fail.
        if (lifecycleDispatcher == null) {
            lifecycleDispatcher = new LifecycleDispatcher();
        }
        lifecycleDispatcher.removeListener(listener);
    }

    public Context getContext() {
        return this;
    }

    public boolean needsPermission() {
        // True when any of the features checked by isPermissionMissing is on, or when daily
        // weather news is enabled.
        return isPermissionMissing() || AppPreferences.isDailyWeatherNewsEnabled(this);
    }

    public void dismissMessage() {
        Dialog dialog = this.messageDialog;
        if (dialog != null && dialog.isShowing()) {
            messageDialog.dismiss();
        }
    }

    public boolean isPermissionMissing() {
        // Despite the name, only preference flags are read and no granted-permission state; it
        // returns true as soon as one of the five features is enabled.
        return AppPreferences.isOngoingNotificationEnabled(this)
                || AppPreferences.isDailyNotificationEnabled(this)
                || AppPreferences.isTomorrowNotificationEnabled(this)
                || WeatherWarningPreferences.isEnabled(this)
                || AppPreferences.isRainSnowAlarmEnabled(this);
    }

    public void checkNotifications() {
        // Checked by the 1006 permission result. With notification permission granted, it
        // initializes the application modules and refreshes widgets; otherwise it only shows a
        // toast.
        boolean hasNotificationPerm = DeviceSettings.hasNotificationPermission(this);
        if (hasNotificationPerm) {
            BaseApplication.initModules(this);
            BaseWeatherWidget.updateWidgetService(this);
        } else {
            DateFormatUtils.showToast(this, R.string.frmail_no_permission, 1);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the incoming context with the saved language before the framework attaches it, so
        // resources resolve in that locale from the start.
        super.attachBaseContext(LocaleHelper.applySavedLanguage(newBase));
    }

    @Override
    public void onPurchaseStateChanged(boolean purchased) {
        AdsManager.getInstance().setPurchased(purchased);
        if (purchased) {
            AdsManagerProvider.getInstance().removeAds();
        } else {
            Lifecycle lifecycle = getLifecycle();
            Lifecycle.State state = lifecycle.getCurrentState();
            boolean check = state.isAtLeast(Lifecycle.State.CREATED);
            if (check) {
                showAdContainer(getAdContainer());
            }
        }
    }

    protected void showAdContainer(ViewGroup bannerContainer) {
        // A banner is shown only when ads are allowed and a container exists; otherwise an
        // existing container is set to GONE and a null one is ignored.
        if (shouldShowAds() && bannerContainer != null) {
            AdsManagerProvider.getInstance().showBanner(bannerContainer);
        } else {
            if (bannerContainer != null) {
                bannerContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the background-location explanation dialog, with at most one on screen. It returns
     * without showing anything if one is already showing, if the current-location preference is
     * off, below API Q, if background location is already granted, or while an ad is showing.
     */
    public void showPermissionDialog() {
        Dialog dialog = this.permissionDialog;
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        boolean isEnabledRemindPerm = AppPreferences.isCurrentLocationEnabled(this);
        if (!isEnabledRemindPerm) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !DeviceSettings.hasBackgroundLocation(this)) {
            boolean isBlockListShowing = isAdShowing();
            if (isBlockListShowing) {
                return;
            }
            BaseActivity self = this;
            MaterialDialog.Builder builder = new MaterialDialog.Builder(this)
                    .title(R.string.weather_location_permission_required)
                    .content(R.string.weather_permission_never_ask_again_message)
                    .negativeText(R.string.str_cancel)
                    .negativeColor(ContextCompat.getColor(this, R.color.alert_weak_continue))
                    .positiveText(R.string.weather_allow)
                    .onPositive((positiveDialog, which) -> self.onPermissionResult(positiveDialog, which));
            // Any exception from building or showing is ignored, and the method then shows
            // nothing.
            try {
                permissionDialog = builder.build();
                permissionDialog.show();
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-applies the saved language after a configuration change, which can bring back the
        // system locale.
        LocaleHelper.applySavedLanguage(this);
    }

    public void launchPermissionRequest() {
        launchPermissionRequest(null);
    }

    public void launchPermissionRequest(ActivityResultLauncher<Intent> callback) {
        // Does nothing while the previous prompt is still on screen; otherwise it builds a new
        // prompt with the given launcher and shows it. The no-argument overload passes null as the
        // launcher.
        if (notificationPromptDialog != null && notificationPromptDialog.isDialogShowing()) {
            return;
        }
        notificationPromptDialog = new NotificationPromptDialog(this, callback);
        notificationPromptDialog.showPrompt(null);
    }

    @Override
    public void showError(String message) {
        // Any shown message is dismissed first; a null or blank message then leaves nothing on
        // screen.
        dismissMessage();
        if (message == null || message.trim().isEmpty()) {
            return;
        }
        // Reuses the single dialog created in initNavigation and only replaces its text.
        messageDialog.setContent(message);
        try {
            messageDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void hideLoading() {
        Dialog dialog = this.loadingDialog;
        if (dialog != null && dialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The language is applied again after super.onCreate, in addition to the wrapping in
        // attachBaseContext.
        LocaleHelper.applySavedLanguage(this);
        applyTransition();
        // Set after super.onCreate, so the theme applies to any layout set after this point.
        setTheme(R.style.AppThemeV2);
        // Registers for onPurchaseStateChanged; the matching removeListener in onDestroy keeps the
        // helper from holding a destroyed activity.
        NetworkStateHelper.getInstance(this).addListener(this);
        initNavigation();
    }

    @Override
    protected void onDestroy() {
        hideLoading();
        dismissMessage();
        NetworkStateHelper.getInstance(this).removeListener(this);
        // References are nulled after dismissal so the destroyed activity's dialogs are not kept
        // alive.
        messageDialog = null;
        loadingDialog = null;
        lifecycleObservers.clear();
        // Listeners hear ON_DESTROY before super.onDestroy runs.
        notifyLifecycle(LifecycleEvent.ON_DESTROY);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        notifyLifecycle(LifecycleEvent.ON_PAUSE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1004 checks coarse location. On denial, no rationale means the user chose
        // never to ask again, and that flag is stored for onPermissionResult.
        if (requestCode == 1004 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean hasLocationPerms = DeviceSettings.hasLocationPermissions(this);
            if (!hasLocationPerms) {
                boolean neverAskAgain = !shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION);
                AppPreferences.setLocationPermissionDoNotAskAgain(this, neverAskAgain);
                Logger2.debug("ACCESS_COARSE_LOCATION Denied - neverAskAgainSelected: " + neverAskAgain);
            }
        } else if (requestCode == 1005 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            boolean hasLocationPerms = DeviceSettings.hasBackgroundLocation(this);
            if (!hasLocationPerms) {
                boolean neverAskAgain = !shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
                AppPreferences.setLocationPermissionDoNotAskAgain(this, neverAskAgain);
                Logger2.debug("ACCESS_BACKGROUND_LOCATION Denied - neverAskAgainSelected: " + neverAskAgain);
            }
        } else if (requestCode == 1006) {
            checkNotifications();
            boolean hasNotifyPerms = DeviceSettings.hasNotificationPermission(this);
            if (!hasNotifyPerms) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    boolean shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS);
                    if (!shouldShowRequestPermissionRationale) {
                        AppPreferences.setPostNotificationDoNotAskAgain(this, true);
                        Logger2.debug("POST_NOTIFICATIONS Denied - neverAskAgainSelected");
                    }
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Banner visibility is checked again on each resume, so premium changes made elsewhere
        // take effect.
        showAdContainer(getAdContainer());
        notifyLifecycle(LifecycleEvent.ON_RESUME);
    }

    @Override
    protected void onStart() {
        super.onStart();
        notifyLifecycle(LifecycleEvent.ON_START);
    }

    @Override
    protected void onStop() {
        super.onStop();
        notifyLifecycle(LifecycleEvent.ON_STOP);
    }

    @Override
    public void showEmpty() {
        // Uses the same loadingDialog slot as showLoading, so hideLoading also dismisses this
        // empty-state spinner.
        hideLoading();
        try {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(this)
                    .content(R.string.empty_data)
                    .progress(true, 0);
            loadingDialog = builder.show();

        } catch (Exception e) {
            Logger2.logError(e);
        }
    }
}
