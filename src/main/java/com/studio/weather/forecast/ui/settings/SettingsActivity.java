/*
 * Runs the settings screen: a list of rows that open sub-screen fragments in content_frame, launch
 * other activities, or run actions such as rating or sharing. Some rows are shown or hidden from
 * rating and sharing availability, location and widget state, and battery optimisation state. Two
 * header prompts appear only while the fragment back stack is empty, and network connectivity
 * picks which one. A back stack listener, multi-window changes and back presses keep the prompts
 * and the toolbar title in step with the stack. The presenter pushes the title and subtitle text
 * through SettingsView.
 */
package com.studio.weather.forecast.ui.settings;

import app.base.BaseActivity;
import app.base.BaseFragment;
import app.common.DeviceSettings;
import rating.RateAppHelper;
import app.common.WeatherUtils;
import app.dailynews.NewsSettingsFragment;
import app.settings.AppPreferences;
import app.settings.notifications.NotificationSettingsFragment;
import app.settings.units.UnitsSettingsFragment;
import app.ui.binding.ForecastScreenBinding;
import app.widget.WidgetUpdater;

import share.ShareHelper;

import network.NetworkStateHelper;

import app.analytics.Analytics;

import utils.DateFormatUtils;
import utils.Logger2;

import contract.SettingsView;

import ui.settings.alerts.AlertSettingsFragment;

import feedback.FeedbackFragment;

import language.UnitsFragment;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.FragmentUtils;
import com.studio.weather.forecast.R;
import com.studio.weather.forecast.ui.about.AboutActivity;
import com.studio.weather.forecast.ui.premium.UpgradePremiumActivity;
import com.studio.weather.forecast.ui.settings.warning.WeatherWarningFragment;
import com.studio.weather.forecast.ui.widgets.AppWidgetsActivity;

import java.util.Locale;
import java.util.Objects;

/**
 * Implements SettingsView so the presenter can set the header title and subtitle.
 */
public class SettingsActivity extends BaseActivity implements SettingsView {
    private ForecastScreenBinding binding;

    /**
     * Set to this in onCreate before any helper that reads it runs.
     */
    private Context context;

    private SettingsPresenter presenter;

    /**
     * Used while a sub-screen is on the back stack, so neither header prompt shows over it.
     */
    private void hideSetupPrompts() {
        binding.contentLayout.setVisibility(View.GONE);
        binding.iconImage.setVisibility(View.GONE);
    }

    /**
     * Handler names do not always match what they open. For example, row9 calls onUnitsClicked,
     * which calls openThemeFragment, which adds NotificationSettingsFragment. Follow each chain to
     * find the real target.
     */
    private void bindClickListeners() {
        binding.contentLayout.setOnClickListener(this::onPremiumClicked);
        binding.iconImage.setOnClickListener(this::onUpgradeClicked);
        binding.row14.setOnClickListener(this::onPersonalClicked);
        binding.row9.setOnClickListener(this::onUnitsClicked);
        binding.row2.setOnClickListener(this::onThemeClicked);
        binding.row16.setOnClickListener(this::onWarningClicked);
        binding.row6.setOnClickListener(this::onNotificationClicked);
        binding.row17.setOnClickListener(this::onWidgetClicked);
        binding.row4.setOnClickListener(this::onFirstItemClicked);
        binding.row3.setOnClickListener(this::onSecondItemClicked);
        binding.row7.setOnClickListener(this::onResetClicked);
        binding.row1.setOnClickListener(this::onAboutClicked);
        binding.row11.setOnClickListener(this::onRateClicked);
        binding.row8.setOnClickListener(this::onShareClicked);
        binding.row10.setOnClickListener(this::onPrivacyClicked);
        binding.row13.setOnClickListener(this::onFeedbackClicked);
        binding.row5.setOnClickListener(this::onLanguageClicked);
    }

    private void onFirstItemClicked(View v) {
        launchPermissionRequest();
    }

    private void onSecondItemClicked(View v) {
        showPermissionDialog();
    }

    /**
     * This row asks the presenter for location permission.
     */
    private void onResetClicked(View v) {
        presenter.requestLocationPermission();
    }

    private void onAboutClicked(View v) {
        Intent intent = new Intent(getContext(), AboutActivity.class);
        startActivity(intent);
    }

    private void onRateClicked(View v) {
        RateAppHelper.openStore(getContext());
    }

    private void onShareClicked(View v) {
        ShareHelper.shareApp(getContext());
    }

    private void onPrivacyClicked(View v) {
        openPrivacyPolicy();
    }

    private void onFeedbackClicked(View v) {
        openFeedbackFragment();
    }

    private void onLanguageClicked(View v) {
        openUnitsFragment();
    }

    /**
     * Both header prompts, contentLayout here and iconImage below, open the same premium screen.
     */
    private void onPremiumClicked(View v) {
        startActivity(new Intent(context, UpgradePremiumActivity.class));
    }

    private void onUpgradeClicked(View v) {
        startActivity(new Intent(context, UpgradePremiumActivity.class));
    }

    private void onPersonalClicked(View v) {
        openNotificationFragment();
    }

    private void onUnitsClicked(View v) {
        openThemeFragment();
    }

    private void onThemeClicked(View v) {
        openPersonalFragment();
    }

    private void onWarningClicked(View v) {
        openWarningsFragment();
    }

    private void onNotificationClicked(View v) {
        openWarningFragment();
    }

    private void onWidgetClicked(View v) {
        openWidgetsScreen();
    }

    /**
     * Runs 500 ms after request 1002 returns. A news settings fragment on top is enabled only if
     * overlay drawing is now allowed; otherwise the user gets a toast and news is disabled.
     */
    private void refreshTopFragment() {
        Fragment fragment = FragmentUtils.getTopInStack(getSupportFragmentManager());

        if (fragment instanceof NewsSettingsFragment) {
            if (DeviceSettings.canDrawOverlays(getContext())) {
                NewsSettingsFragment newsFragment = (NewsSettingsFragment) fragment;
                newsFragment.enableNews();
            } else {
                DateFormatUtils.showToast(getContext(), 2131886678);
                NewsSettingsFragment newsFragment = (NewsSettingsFragment) fragment;
                newsFragment.disableNews();
            }
        }
    }

    private void updateSetupState() {
        // Prompts are shown only on the root list; any stacked sub-screen hides both.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            updateSetupVisibility();
        } else {
            hideSetupPrompts();
        }
    }

    /**
     * Lets a BaseFragment on top run onBeforeCreate and then runs the base class check. It calls
     * super because this class's own checkNotifications only reposts this method.
     */
    private void onDelayedTopFragmentRefresh() {
        Fragment fragment = FragmentUtils.getTopInStack(getSupportFragmentManager());

        if (fragment instanceof BaseFragment) {
            ((BaseFragment) fragment).onBeforeCreate();
        }

        super.checkNotifications();
    }

    private void onPermissionResult(io.reactivex.rxjava3.functions.Consumer<Boolean> callback, Boolean hasWidget) {
        // Example: on Android 10 with a widget present and background location not granted,
        // shouldShow stays true. On Android 9, or once background location is granted, it becomes
        // false.
        boolean shouldShow = hasWidget || needsPermission();

        // Only reported on Android 10+ while background location is not granted
        if (shouldShow && (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || DeviceSettings.hasBackgroundLocation(context))) {
            shouldShow = false;
        }

        // Exceptions thrown by the callback are logged rather than rethrown.
        try {
            callback.accept(shouldShow);
        } catch (Throwable e) {
            Logger2.logError(e);
        }
    }

    /**
     * Only ever shows row3. Hiding happens earlier, in refreshOptionVisibility.
     */
    private void showLocationBar(Boolean show) {
        if (show && binding != null)
            binding.row3.setVisibility(View.VISIBLE);
    }

    private void openUnitsFragment() {
        showFragmentWithTitle(UnitsFragment.newInstance(), getString(2131886356));
    }

    private void openFeedbackFragment() {
        showFragmentWithTitle(FeedbackFragment.newInstance(), getString(2131886533));
    }

    /**
     * When connected, only iconImage shows; when offline, only contentLayout shows.
     */
    private void updateSetupVisibility() {
        if (NetworkStateHelper.getInstance(context).isConnected()) {
            binding.contentLayout.setVisibility(View.GONE);
            binding.iconImage.setVisibility(View.VISIBLE);
        } else {
            binding.contentLayout.setVisibility(View.VISIBLE);
            binding.iconImage.setVisibility(View.GONE);
        }
    }

    /**
     * The title is set before the fragment is added to the back stack with slide animations.
     * requireNonNull relies on the toolbar that onCreate installs.
     */
    public void showFragmentWithTitle(Fragment fragment, String title) {
        Objects.requireNonNull(getSupportActionBar()).setTitle(title);
        FragmentUtils.add(getSupportFragmentManager(), fragment, R.id.content_frame, true, R.anim.slide_in_from_right, R.anim.slide_out_from_left);
    }

    /**
     * Same as showFragmentWithTitle but without the slide animations.
     */
    public void showFragmentWithoutAnimation(Fragment fragment, String title) {
        Objects.requireNonNull(getSupportActionBar()).setTitle(title);
        FragmentUtils.add(getSupportFragmentManager(), fragment, R.id.content_frame, false, true);
    }

    @Override
    public void setTitleText(String text) {
        if (binding != null)
            binding.titleText.setText(text);
    }

    @Override
    public void setSubtitleText(String text) {
        if (binding != null) {
            // With daily news off, the pushed text is replaced by a fixed string. That string is
            // uppercased with Locale.ROOT, so the result does not depend on the device locale.
            if (AppPreferences.isDailyWeatherNewsEnabled(context))
                binding.subtitleText.setText(text);
            else
                binding.subtitleText.setText(getString(2131886525).toUpperCase(Locale.ROOT));
        }
    }

    @Override
    protected ViewGroup getAdContainer() {
        return binding.frameTop;
    }

    @Override
    public void checkNotifications() {
        // Posting on a view runs the refresh on the main thread 500 ms later. Without a binding
        // nothing is scheduled.
        if (binding != null) binding.row6.postDelayed(this::onDelayedTopFragmentRefresh, 500);
    }

    @Override
    public void onMultiWindowModeChanged(boolean isMultiWindow) {
        super.onMultiWindowModeChanged(isMultiWindow);

        // Window size changes re-evaluate which prompt, if any, is shown.
        updateSetupState();
    }

    /**
     * Like each open method below, it sets a title resource and then pushes the named fragment
     * onto the back stack with slide animations.
     */
    public void openThemeFragment() {
        Objects.requireNonNull(getSupportActionBar()).setTitle(2131886860);
        FragmentUtils.add(getSupportFragmentManager(), NotificationSettingsFragment.newInstance(), R.id.content_frame, true, R.anim.slide_in_from_right, R.anim.slide_out_from_left);
    }

    public void openPersonalFragment() {
        Objects.requireNonNull(getSupportActionBar()).setTitle(2131886849);
        FragmentUtils.add(getSupportFragmentManager(), AlertSettingsFragment.newInstance(), R.id.content_frame, true, R.anim.slide_in_from_right, R.anim.slide_out_from_left);
    }

    public void openWarningFragment() {
        Objects.requireNonNull(getSupportActionBar()).setTitle(2131886851);
        FragmentUtils.add(getSupportFragmentManager(), NewsSettingsFragment.newInstance(), R.id.content_frame, true, R.anim.slide_in_from_right, R.anim.slide_out_from_left);
    }

    public void openPrivacyPolicy() {
        // Opens the policy page and then logs the screen view.
        WeatherUtils.openUri(context, "https://privacy.example/policy/");
        Analytics.logEvent("app_screen_view", "setting_privacy_policy");
    }

    public void openNotificationFragment() {
        Objects.requireNonNull(getSupportActionBar()).setTitle(2131886554);
        FragmentUtils.add(getSupportFragmentManager(), UnitsSettingsFragment.newInstance(), R.id.content_frame, true, R.anim.slide_in_from_right, R.anim.slide_out_from_left);
    }

    public void openWarningsFragment() {
        Objects.requireNonNull(getSupportActionBar()).setTitle(2131886917);
        FragmentUtils.add(getSupportFragmentManager(), WeatherWarningFragment.newInstance(), R.id.content_frame, true, R.anim.slide_in_from_right, R.anim.slide_out_from_left);
    }

    public void openWidgetsScreen() {
        Intent intent = new Intent(this, AppWidgetsActivity.class);
        // SINGLE_TOP reuses the widgets screen if it is already on top instead of stacking another
        // copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    /**
     * Completes with false at once when current-location use is off. Otherwise it asks
     * asynchronously whether any widget exists and decides in onPermissionResult.
     */
    public void checkLocationPermission(io.reactivex.rxjava3.functions.Consumer<Boolean> callback) {
        if (!AppPreferences.isCurrentLocationEnabled(context)) {
            try {
                callback.accept(false);
            } catch (Throwable e) {
                Logger2.logError(e);
            }

            return;
        }

        WidgetUpdater.hasAnyWidget(context, hasWidget -> onPermissionResult(callback, hasWidget));
    }

    public void refreshBatteryPrompt() {
        if (binding == null) return;

        // Hidden first, then shown only when the permission check fails and the app is not exempt
        // from battery optimisation. The SDK check comes first, so the exemption query runs only
        // on Android M and later.
        binding.row4.setVisibility(View.GONE);

        if (isPermissionMissing()) {
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !pm.isIgnoringBatteryOptimizations(getPackageName())) {
                binding.row4.setVisibility(View.VISIBLE);
            }
        }
    }

    public void refreshOptionVisibility() {
        if (binding == null) return;

        // The three rows are reset to hidden and then each is re-shown on its own condition, so
        // repeated calls never leave a stale row visible.
        binding.row11.setVisibility(View.GONE);
        binding.row8.setVisibility(View.GONE);
        binding.row3.setVisibility(View.GONE);

        if (RateAppHelper.shouldShowRate(getContext())) {
            binding.row11.setVisibility(View.VISIBLE);
        }

        if (ShareHelper.isShareAvailable()) {
            binding.row8.setVisibility(View.VISIBLE);
        }

        if (AppPreferences.isCurrentLocationEnabled(this)) {
            // row3 may become visible later, when the async permission check calls
            // showLocationBar.
            checkLocationPermission(this::showLocationBar);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Delayed by 500 ms on the main thread before checking the top fragment.
        if (requestCode == 1002 && binding != null) {
            binding.row6.postDelayed(this::refreshTopFragment, 500);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // The count is read after super pops the stack. Zero restores the root title; any deeper
        // level uses the same title string as the feedback screen.
        int count = getSupportFragmentManager().getBackStackEntryCount();

        if (count == 0) {
            Objects.requireNonNull(getSupportActionBar()).setTitle(2131886137);
        } else {
            Objects.requireNonNull(getSupportActionBar()).setTitle(2131886533);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated first, because every later step in onCreate reads the binding.
        binding = ForecastScreenBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        context = this;

        setSupportActionBar(binding.toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        Objects.requireNonNull(getSupportActionBar()).setTitle(2131886137);

        bindClickListeners();

        // Visibility is computed before the presenter exists, because it relies only on this class
        // and static helpers.
        refreshOptionVisibility();
        updateSetupState();

        presenter = new SettingsPresenter(getContext());
        presenter.attachView(this);

        // Called after attachView, so the presenter has a view to push the language label into.
        presenter.refreshLanguageLabel();

        Analytics.logEvent("app_screen_view", "settings_activity");

        // Every push or pop on the fragment back stack re-runs updateSetupState.
        getSupportFragmentManager().addOnBackStackChangedListener(this::updateSetupState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (presenter != null) presenter.detachView();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // After request 1004, a background location grant on Android 10 or later hides row3.
        if (requestCode == 1004 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && DeviceSettings.hasBackgroundLocation(this)) {
            binding.row3.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Re-checked on every resume, so a battery exemption changed while paused is reflected.
        refreshBatteryPrompt();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar up arrow pops a sub-screen exactly like the back button.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    public void refreshPresenter() {
        // Does nothing if onCreate has not yet created the presenter.
        if (presenter != null) presenter.refreshCurrentAddress();
    }
}
