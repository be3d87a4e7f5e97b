package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BillingManagerTest {
    @Test
    public void showsPriceAndStaysUnpaidAfterPurchaseAndRestore() {
        Context context = ApplicationProvider.getApplicationContext();
        List<List<? extends Purchase>> updates = new ArrayList<>();
        BillingListener listener = new BillingListener() {
            @Override
            public void onPurchaseStateChanged(boolean purchased) {
            }

            @Override
            public void onPurchasesUpdated(List<? extends Purchase> purchases) {
                updates.add(purchases);
            }
        };
        BillingManager manager = BillingManager.Companion.getInstance(context);
        manager.addListener(listener);
        manager.connect();

        assertTrue(manager.isReady());
        ProductDetails product = manager.getProductDetails("weather_realtime_premium");
        assertEquals("$2.99", product.getOneTimePurchaseOfferDetails().getFormattedPrice());

        manager.launchPurchaseFlow(product, Robolectric.buildActivity(Activity.class).get());
        manager.restorePurchases();
        manager.removeListener(listener);

        assertEquals(2, updates.size());
        assertEquals(null, updates.get(0));
        assertTrue(updates.get(1).isEmpty());
        assertFalse(NetworkStateHelper.getInstance(context).isPremium());
    }
}
