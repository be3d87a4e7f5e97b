/*
 * Shows an about screen whose header pairs the about label with a fixed version string, and whose
 * four text views each open an external page through Links. onCreate wires each view to a private
 * click handler. Each handler forwards to a public open method, so the same pages can also be
 * opened directly. Opening the screen also logs a screen-view analytics event.
 */
package com.studio.weather.forecast.ui.about;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.studio.weather.forecast.R;

import java.util.Objects;

import app.analytics.Analytics;
import app.base.BaseActivity;
import app.ui.binding.ToolbarBinding;
import links.Links;

public class AboutActivity extends BaseActivity {
    private ToolbarBinding binding;

    /**
     * Supplies no container to the base class for this screen.
     */
    @Override
    protected ViewGroup getAdContainer() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ToolbarBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setSupportActionBar(binding.toolbar);
        // requireNonNull throws if the theme provides no action bar, which is why the next line
        // can call getSupportActionBar() without a check.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");

        binding.actionText.setText(String.format("%s %s", getString(R.string.setting_about), "1.7.4"));
        Analytics.logEvent("app_screen_view", "setting_about");

        // The view names do not match the pages they open: the title opens privacy, the footer
        // opens contact, the detail text opens rating and the subtitle opens terms.
        binding.titleText.setOnClickListener(this::onPrivacyClick);
        binding.footerText.setOnClickListener(this::onContactClick);
        binding.detailText.setOnClickListener(this::onRateClick);
        binding.subtitleText.setOnClickListener(this::onTermsClick);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Goes back first, then still returns the base class's result for the up navigation.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    private void onPrivacyClick(View view) {
        openPrivacyPolicy();
    }

    public void openPrivacyPolicy() {
        Links.openPrivacy(getContext());
    }

    private void onTermsClick(View view) {
        openTermsPage();
    }

    public void openTermsPage() {
        Links.openTerms(getContext());
    }

    private void onRateClick(View view) {
        openRatePage();
    }

    public void openRatePage() {
        Links.openRate(getContext());
    }

    private void onContactClick(View view) {
        openContactPage();
    }

    public void openContactPage() {
        Links.openContact(getContext());
    }
}
