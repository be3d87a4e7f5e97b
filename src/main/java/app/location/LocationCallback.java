/*
 * Receives a detection's outcome: the stored address id, or an error.
 */
package app.location;

public interface LocationCallback {
    void onAddressFound(long addressId);
    void onError2(Exception error);
}
