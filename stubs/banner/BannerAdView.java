// Stands in for the ad SDK's banner view; the provider never hands one out, since no ad loads.
package banner;

import android.app.Activity;

public class BannerAdView {
    public boolean isLoaded() {
        return false;
    }

    public void show(Activity activity) {
    }

    public void setDefaultImage(int drawableRes) {
    }

    public void load() {
    }
}
