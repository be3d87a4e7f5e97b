// Stands in for the consent SDK's gathering states as the ad flow tracks them.
package ads;

public enum ConsentStatus {
    NONE, REQUESTING, TIMEOUT, GATHERED, UPDATED, SHOWING
}
