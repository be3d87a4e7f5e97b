package app.billing;

public interface BillingListener {
    void onPurchaseStateChanged(boolean purchased);
}
