/*
 * Shows the premium upgrade screen and drives a one-time purchase through the shared
 * BillingManager. onCreate registers this activity as a billing listener, which onDestroy removes,
 * and connects billing if it is not ready. Once product details exist, showProductPrice enables
 * the buy button, shows the price and caches the product that the buy button launches.
 * onLoadingChanged and onResume switch between a loading or premium layout and the purchase
 * layout. The confirm dialog sets purchaseCompleted and restores purchases, so only that request's
 * result is toasted in onPurchasesUpdated.
 */
package com.studio.weather.forecast.ui.premium;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import app.base.BaseActivity;
import app.billing.BillingListener;
import app.billing.BillingManager;
import app.billing.NetworkStateHelper;
import app.ui.binding.HeaderBinding2;

import utils.DateFormatUtils;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.ProductDetails;
import com.studio.weather.forecast.R;

import java.util.List;

public final class UpgradePremiumActivity extends BaseActivity implements BillingListener {

    /**
     * Set in onCreate before any view is touched; getBinding returns null before that.
     */
    public HeaderBinding2 binding;
    private MaterialDialog dialog;
    /**
     * Product the buy button launches. It is set on the first showProductPrice or by
     * onRestoreClick, and a click does nothing while it is null.
     */
    private ProductDetails purchase;
    /**
     * True only between confirming the dialog and the next onPurchasesUpdated.
     */
    private boolean purchaseCompleted;

    /**
     * A dialog that is already showing is reused rather than stacked.
     */
    private final void showPremiumDialog() {
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        dialog = new MaterialDialog.Builder(this)
                .title(R.string.purchase_premium)
                .content(R.string.dialog_upgrade_premium_content)
                .negativeText(R.string.cancel)
                .positiveText(R.string.understand)
                .onPositive((dialog1, which) -> onDialogConfirm(UpgradePremiumActivity.this, dialog1, which))
                .show();
    }

    /**
     * Shows loading and arms purchaseCompleted before restoring, so the result that arrives next
     * is reported to the user.
     */
    private static final void onDialogConfirm(UpgradePremiumActivity this_, MaterialDialog dialog1, DialogAction which) {
        this_.showLoading(this_.getString(R.string.loading));
        this_.purchaseCompleted = true;
        BillingManager.Companion.getInstance(this_).restorePurchases();
    }

    @Override
    protected ViewGroup getAdContainer() {
        return null;
    }

    /**
     * The list argument is ignored; showProductPrice reads the product by its ID from the manager.
     */
    @Override
    public void onProductsLoaded(List<ProductDetails> products) {
        hideLoading();
        showProductPrice();
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        super.onLoadingChanged(isLoading);
        updateViewState(isLoading);
    }

    @Override
    public void onBillingConnected() {
        super.onBillingConnected();
    }

    /**
     * While loading, the purchase controls are hidden and labelFour and topLayout appear.
     * Otherwise the reverse applies and showProductPrice runs again, which makes bottomLayout
     * visible only when product details exist.
     */
    private final void updateViewState(boolean isLoading) {
        if (isLoading) {
            getBinding().bottomLayout.setVisibility(View.GONE);
            getBinding().labelThree.setVisibility(View.GONE);
            getBinding().labelTwo.setVisibility(View.GONE);
            getBinding().labelFour.setVisibility(View.VISIBLE);
            getBinding().topLayout.setVisibility(View.VISIBLE);
        } else {
            getBinding().labelThree.setVisibility(View.VISIBLE);
            getBinding().labelTwo.setVisibility(View.VISIBLE);
            getBinding().labelFour.setVisibility(View.GONE);
            getBinding().topLayout.setVisibility(View.GONE);

            showProductPrice();
        }
    }

    /**
     * Returns early while "weather_realtime_premium" has no details, leaving the buy button
     * disabled. The price text is set only when a one-time offer exists. purchase keeps the first
     * product it receives.
     */
    private final void showProductPrice() {
        BillingManager billingManager = BillingManager.Companion.getInstance(this);
        ProductDetails product = billingManager.getProductDetails("weather_realtime_premium");
        if (product == null) {
            return;
        }
        HeaderBinding2 binding = getBinding();

        binding.labelThree.setEnabled(true);
        binding.labelThree.setAlpha(1.0f);

        binding.bottomLayout.setVisibility(View.VISIBLE);

        ProductDetails.OneTimePurchaseOfferDetails offer = product.getOneTimePurchaseOfferDetails();
        if (offer != null) {
            binding.labelOne.setText(offer.getFormattedPrice());
        }
        if (purchase == null) {
            purchase = product;
        }
    }

    public final HeaderBinding2 getBinding() {
        return this.binding;
    }

    private static final void onBackClick(UpgradePremiumActivity this_, View v) {
        this_.getOnBackPressedDispatcher().onBackPressed();
    }

    private static final void onPurchaseClick(UpgradePremiumActivity this_, View v) {
        ProductDetails productDetails = this_.purchase;
        if (productDetails != null) {
            BillingManager.Companion.getInstance(this_).launchPurchaseFlow(productDetails, this_);
        }
    }

    /**
     * Replaces the cached product with the manager's current details for the same ID; no purchase
     * is started.
     */
    private static final void onRestoreClick(UpgradePremiumActivity this_, View v) {
        BillingManager billingManager = BillingManager.Companion.getInstance(this_);
        ProductDetails product = billingManager.getProductDetails("weather_realtime_premium");
        if (product != null) {
            this_.purchase = product;
        }
    }

    private static final void onTermsClick(UpgradePremiumActivity this_, View v) {
        this_.showPremiumDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding must be stored before setContentView and the listeners below, all of which
        // read it through getBinding.
        HeaderBinding2 bindingLocal = HeaderBinding2.inflate(getLayoutInflater());
        setBinding(bindingLocal);
        setContentView(getBinding().getRoot());

        BillingManager.Companion managerCompanion = BillingManager.Companion;
        BillingManager billingManager = managerCompanion.getInstance(this);
        billingManager.addListener(this);

        HeaderBinding2 binding = getBinding();

        binding.iconImage.setOnClickListener(v -> onBackClick(UpgradePremiumActivity.this, v));
        binding.labelThree.setOnClickListener(v -> onPurchaseClick(UpgradePremiumActivity.this, v));
        binding.bottomLayout.setOnClickListener(v -> onRestoreClick(UpgradePremiumActivity.this, v));
        binding.labelTwo.setOnClickListener(v -> onTermsClick(UpgradePremiumActivity.this, v));

        CharSequence premiumTerms = getText(R.string.purchase_premium);
        SpannableString spannableString =
                new SpannableString(premiumTerms);
        // Underlines the whole label text, from 0 to its length.
        spannableString.setSpan(new UnderlineSpan(), 0, premiumTerms.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.labelTwo.setText(spannableString);

        binding.bottomLayout.setVisibility(View.GONE);

        // The buy button starts disabled and dimmed until showProductPrice finds product details.
        binding.labelThree.setEnabled(false);
        binding.labelThree.setAlpha(0.5f);

        // If details are already cached in the manager, the price shows immediately without
        // waiting for a callback.
        showProductPrice();

        BillingManager billingManager2 = managerCompanion.getInstance(this);

        // Connects only when billing is not ready; loading then stays until the loading or product
        // callbacks hide it.
        if (!billingManager2.isReady()) {
            showLoading(getString(R.string.loading));
            managerCompanion.getInstance(this).connect();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BillingManager billingManager = BillingManager.Companion.getInstance(this);
        billingManager.removeListener(this);
    }

    /**
     * A premium user gets the same layout as loading, with the purchase controls hidden.
     */
    @Override
    protected void onResume() {
        super.onResume();

        NetworkStateHelper billingCore = NetworkStateHelper.getInstance(this);
        updateViewState(billingCore.isPremium());
    }

    public final void setBinding(HeaderBinding2 headerBinding2) {
        this.binding = headerBinding2;
    }

    /**
     * A null or empty list is reported as failure and anything else as success, but only when
     * purchaseCompleted is set. The flag is cleared in every case, so later updates stay silent.
     */
    @Override
    public void onPurchasesUpdated(List<? extends Purchase> purchases) {
        super.onPurchasesUpdated(purchases);

        // The result is only reported for a request started from the confirm dialog
        if (purchaseCompleted) {
            hideLoading();
            if (purchases == null || purchases.isEmpty()) {
                DateFormatUtils.showToast(this, R.string.purchase_failed, Toast.LENGTH_LONG);
            } else {
                DateFormatUtils.showToast(this, R.string.purchase_success, Toast.LENGTH_LONG);
            }
        }
        purchaseCompleted = false;
    }
}
