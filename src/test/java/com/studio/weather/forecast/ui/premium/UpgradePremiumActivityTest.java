package com.studio.weather.forecast.ui.premium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.studio.weather.forecast.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
}
