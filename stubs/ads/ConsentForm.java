// Stands in for the consent SDK's (UMP-style) consent form: a request completes at once with ads allowed,
// and no form is ever required or shown.
package ads;

import android.app.Activity;
import android.content.Context;

import consent.ConsentError;

public class ConsentForm {
    public interface OnDismissed {
        void onConsentFormDismissed(ConsentError consentError);
    }

    public static ConsentForm create(Context context) {
        return new ConsentForm();
    }

    public boolean canRequestAds() {
        return ConsentManager.getInstance().isGathered();
    }

    public boolean isFormRequired() {
        return false;
    }

    public void requestConsent(Activity activity, ConsentListener listener) {
        ConsentManager.getInstance().setGathered();
        listener.onComplete(null);
    }

    public boolean showForm(Activity activity, OnDismissed onDismissed) {
        return false;
    }

    public void removeListener(ConsentListener listener) {
    }
}
