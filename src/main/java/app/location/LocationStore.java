package app.location;

import data.AnalyticsManager;

import com.studio.weathersdk.models.Address;

/**
 * Id of the data store's device-location address, 0 while there is none.
 */
public class LocationStore {
    public static final LocationStore Companion = new LocationStore();

    public static LocationStore getCurrent() {
        return Companion;
    }

    public LocationStore getCurrentAddress() {
        return this;
    }

    public long getId() {
        Address address = AnalyticsManager.getInstance().getDataStore().findCurrentAddress();
        return address == null ? 0 : address.getId();
    }
}
