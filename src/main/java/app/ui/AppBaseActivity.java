package app.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import ads.AdsManager;
import app.events.AddressSelectedEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of every screen: ad callbacks that screens react to, and a data-changed hook fired when the
 * saved addresses or their weather change.
 */
public abstract class AppBaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddressEvent(AddressSelectedEvent event) {
        onDataChanged(true);
    }

    public boolean isAdsEnabled() {
        return AdsManager.getInstance().isAdsEnabled();
    }

    public void onDataChanged(boolean notifyFragments) {
    }

    public void onAppPaused() {
    }

    public void onAdOPACompleted() {
    }

    public void onAdShown() {
    }

    public void onAdClosed() {
    }

    public View getRootContainer() {
        return getWindow().getDecorView();
    }

    public ViewGroup getOpenAdContainer() {
        return findViewById(android.R.id.content);
    }

    public void prepareForOpenAd() {
    }

    public void showOpenAdOverlay() {
    }
}
