// Stands in for the consent SDK's (UMP-style) request callbacks.
package ads;

import consent.ConsentError;

public interface ConsentListener {
    void onTimeout();

    void onComplete(ConsentError consentError);

    void onFormLoaded(ConsentForm consentForm);
}
