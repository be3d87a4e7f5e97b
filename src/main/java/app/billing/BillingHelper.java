package app.billing;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Purchase state for the screens. Nothing is bought until a purchase flow reports one, so ads stay
 * on.
 */
public class BillingHelper {
    private static BillingHelper instance;
    private final List<BillingListener> listeners = new ArrayList<>();
    private boolean purchased;

    public static synchronized BillingHelper getInstance(Context context) {
        if (instance == null) {
            instance = new BillingHelper();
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

    public boolean isPurchased() {
        return purchased;
    }
}
