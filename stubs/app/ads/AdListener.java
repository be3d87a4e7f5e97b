// Stands in for the ad SDK's ad event listener.
package app.ads;

public class AdListener {
    public void onAdClosed() {
    }

    public void onAdOpened() {
    }
}
