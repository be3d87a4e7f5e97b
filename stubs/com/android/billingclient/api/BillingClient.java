// Stands in for Play Billing's BillingClient. It connects at once, knows one product with a price,
// never completes a purchase (the flow ends as cancelled, with no purchases) and finds no purchases.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public final class BillingClient {
    private boolean ready;

    public void startConnection(Runnable onConnected) {
        ready = true;
        onConnected.run();
    }

    public boolean isReady() {
        return ready;
    }

    public List<ProductDetails> queryProductDetails(List<String> productIds) {
        List<ProductDetails> result = new ArrayList<>();
        for (String id : productIds) {
            if ("weather_realtime_premium".equals(id)) result.add(new ProductDetails(id, "$2.99"));
        }
        return result;
    }

    /** Returns the purchases the flow produced: none, as if the user cancelled. */
    public List<Purchase> launchBillingFlow(ProductDetails productDetails) {
        return null;
    }

    public List<Purchase> queryPurchases() {
        return new ArrayList<>();
    }
}
