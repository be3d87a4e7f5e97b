package com.studio.weather.forecast.ui.premium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.studio.weather.forecast.R;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;

import app.billing.NetworkStateHelper;

@RunWith(RobolectricTestRunner.class)
public class UpgradePremiumActivityTest {
    @Test
    public void showsPriceAndStaysUnpaidAfterPurchaseAttempt() {
        UpgradePremiumActivity activity = Robolectric.buildActivity(UpgradePremiumActivity.class).setup().get();

        assertEquals("$2.99", activity.getBinding().labelOne.getText().toString());
        assertTrue(activity.getBinding().labelThree.isEnabled());

        activity.getBinding().labelThree.performClick();

        assertFalse(NetworkStateHelper.getInstance(activity).isPremium());
        assertEquals(android.view.View.GONE, activity.getBinding().labelFour.getVisibility());
    }

    @Test
    @Config(shadows = UpgradePremiumActivityTest.PaidStore.class, instrumentedPackages = "com.android.billingclient.api")
    public void completedPurchaseMakesTheAppPremium() {
        ActivityController<UpgradePremiumActivity> screen = Robolectric.buildActivity(UpgradePremiumActivity.class).setup();

        screen.get().getBinding().labelThree.performClick();
        // The store's purchase sheet covered the screen; back on it, the premium state shows
        screen.pause().resume();

        assertTrue(NetworkStateHelper.getInstance(screen.get()).isPremium());
        assertEquals(View.VISIBLE, screen.get().getBinding().labelFour.getVisibility());
        assertEquals(View.GONE, screen.get().getBinding().labelThree.getVisibility());
    }

    /** A store where the purchase flow completes: the test's stand-in for a paying user. */
    @Implements(BillingClient.class)
    public static class PaidStore {
        @Implementation
        public List<Purchase> launchBillingFlow(ProductDetails productDetails) throws JSONException {
            return Collections.singletonList(new Purchase("{\"productId\":\"" + productDetails.getProductId() + "\"}", ""));
        }
    }
}
