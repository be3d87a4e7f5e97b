package app.billing;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The premium (purchase) state for the screens and config. Nothing is bought until a purchase flow
 * reports one, so the app stays on its free tier.
 */
public class NetworkStateHelper {
    private static NetworkStateHelper instance;
    private final List<BillingListener> listeners = new ArrayList<>();
    private boolean premium;

    public static synchronized NetworkStateHelper getInstance(Context context) {
        if (instance == null) {
            instance = new NetworkStateHelper();
        }
        return instance;
    }

    public void addListener(BillingListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(BillingListener listener) {
        listeners.remove(listener);
    }

    public boolean isPremium() {
        return premium;
    }

    public void setPremium(boolean premium) {
        if (this.premium == premium) {
            return;
        }
        this.premium = premium;
        for (BillingListener listener : new ArrayList<>(listeners)) {
            listener.onPurchaseStateChanged(premium);
        }
    }
}
