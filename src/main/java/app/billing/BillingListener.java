package app.billing;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;

import java.util.List;

public interface BillingListener {
    void onPurchaseStateChanged(boolean purchased);

    default void onBillingConnected() {
    }

    default void onProductsLoaded(List<ProductDetails> products) {
    }

    default void onLoadingChanged(boolean isLoading) {
    }

    default void onPurchasesUpdated(List<? extends Purchase> purchases) {
    }
}
