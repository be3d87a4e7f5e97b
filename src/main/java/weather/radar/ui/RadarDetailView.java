/*
 * Callbacks the radar presenter uses to show an address and to toggle the address navigation
 * buttons.
 */
package weather.radar.ui;

import app.base.LoadView;

import com.studio.weathersdk.models.Address;

import radar.LayerSelectionListener;

public interface RadarDetailView extends LoadView, LayerSelectionListener {

    void onAddressSelected(Address address);

    void setNavigationVisible(boolean visible);

}
