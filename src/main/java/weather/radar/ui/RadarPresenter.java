/*
 * Holds the active addresses and a wrapping index into them, and tells the attached view which
 * address to show and whether navigation is needed. loadAddress must run first to fill the list;
 * next and previous then move the index and push the new address to the view.
 */
package weather.radar.ui;

import data.AnalyticsManager;

import app.base.BasePresenter;
import app.common.WeatherUtils;

import android.content.Context;

import com.studio.weathersdk.models.Address;

import java.util.ArrayList;
import java.util.List;

class RadarPresenter extends BasePresenter<RadarDetailView> {

    private Address currentAddress;
    private List<Address> addresses = new ArrayList<>();
    /**
     * Position of currentAddress in addresses; stays at its previous value if that address is not
     * in the list.
     */
    private int index = 0;

    RadarPresenter(Context context) {
        super(context);
    }

    void loadAddress(Long addressId) {
        currentAddress = AnalyticsManager.getInstance().getDataStore().loadAddress(addressId);
        addresses = AnalyticsManager.getInstance().getDataStore().listActiveAddresses();
        if (getView() != null && currentAddress != null) {
            getView().onAddressSelected(currentAddress);
            // Matching by id places next and previous relative to the address that was opened.
            for (int i = 0; i < addresses.size(); i++) {
                if (addresses.get(i).getId().equals(currentAddress.getId())) {
                    index = i;
                    break;
                }
            }
            // Navigation is shown only when there are two or more addresses to switch between.
            getView().setNavigationVisible(addresses.size() >= 2);
        }
    }

    void next() {
        index++;
        // Wraps to the start; with 3 addresses, index 2 becomes 3 and then 0.
        if (index >= addresses.size()) {
            index = 0;
        }
        showCurrentAddress();
    }

    void previous() {
        index--;
        if (index < 0) {
            // Wraps to the end; with an empty list the index becomes -1, and showCurrentAddress
            // returns early.
            index = addresses.size() - 1;
        }
        showCurrentAddress();
    }

    private void showCurrentAddress() {
        // Guards against an empty or missing list before indexing.
        if (WeatherUtils.isEmptyList(addresses) || index >= addresses.size()) {
            return;
        }
        currentAddress = addresses.get(index);
        if (getView() != null) {
            getView().onAddressSelected(currentAddress);
        }
    }
}
