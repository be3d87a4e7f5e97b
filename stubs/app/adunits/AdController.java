// Stands in for the ad SDK's app-open ad unit; the provider never creates one, since no ad loads.
package app.adunits;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import app.ads.AdListener;

public class AdController {
    public boolean isLoaded() {
        return false;
    }

    public boolean isReadyToShow() {
        return false;
    }

    public boolean hasLoadingView() {
        return false;
    }

    public void setLoadingView(View view) {
    }

    public void setAdContainerId(int id) {
    }

    public void setActivity(Activity activity) {
    }

    public void setAdListener(AdListener listener) {
    }

    public void setContainer(ViewGroup container) {
    }

    public void loadAd() {
    }

    public void prepareShow() {
    }

    public void resetState() {
    }

    public void show(Activity activity, boolean withOverlay) {
    }
}
