/*
 * Steps a widget through the active address list in either direction, wrapping at both ends. It
 * saves the new address id and position through WidgetPrefs, then asks WidgetUpdater to redraw
 * that widget id.
 */
package app.widget;

import app.weather.WeatherDataStore;

import utils.Logger2;

import android.content.Context;

import com.studio.weathersdk.models.Address;

import java.util.List;

/**
 * Moves a widget to the next or previous address.
 */
public class WidgetAddressNavigator {

    private Context context;
    private WeatherDataStore addressRepository;

    public WidgetAddressNavigator(Context context, WeatherDataStore addressRepository){
        this.context = context;
        this.addressRepository = addressRepository;
    }


    /**
     * Delegates straight to the data store's loadAddress.
     */
    public Address getAddressById(long id){
        return addressRepository.loadAddress(id);
    }

    /**
     * With three addresses, position 2 wraps to 0 and 0 moves to 1, and a missing position (-1)
     * becomes 0. An empty list saves nothing but still requests a redraw.
     */
    public void moveToNextAddress(Context context, int appWidgetId){
        if(addressRepository == null) return;
        try {
            List<Address> addressList = addressRepository.listActiveAddresses();
        /*Load widget position from prefs*/
            int position = WidgetPrefs.getAddressPosition(context, appWidgetId);
            Logger2.log("[" + appWidgetId + "]: " + position);
        /*Calc next position*/
            if (!addressList.isEmpty()) {
                if (position >= addressList.size() - 1) {
                /*If reach the end of list, wrap to the first address*/
                    WidgetPrefs.saveAddressForWidget(context, appWidgetId, addressList.get(0).getId(), 0);
                } else {
                 /*Get next position*/
                    position++;
                    WidgetPrefs.saveAddressForWidget(context, appWidgetId, addressList.get(position).getId(), position);
                }
            }
            // The redraw is asynchronous, so the log line below reports the saved position, not
            // the rendered one.
            WidgetUpdater.updateWidgetById(context, appWidgetId);
            Logger2.log("-> [" + appWidgetId + "]: " + WidgetPrefs.getAddressPosition(context, appWidgetId));
        }catch (Exception ex){ex.printStackTrace();}
    }

    /**
     * With three addresses, position 0 wraps to 2 and 2 moves to 1. A missing position (-1), or
     * one past the end after the list shrank, also goes to the last address.
     */
    public void moveToPreviousAddress(Context context, int appWidgetId){
        if(addressRepository == null) return;
        try {
            List<Address> addressList = addressRepository.listActiveAddresses();
            int position = WidgetPrefs.getAddressPosition(context, appWidgetId);
            Logger2.log("[" + appWidgetId + "]: " + position);
            /*Calc previous position*/
            if (!addressList.isEmpty()) {
                if ((position > 0) && (position <= addressList.size() - 1)) {
                    /*Fetch previous address*/
                    position--;
                    WidgetPrefs.saveAddressForWidget(context, appWidgetId, addressList.get(position).getId(), position);
                } else {
                 /*If reach the beginning of list, wrap to the last address*/
                    WidgetPrefs.saveAddressForWidget(context, appWidgetId, addressList.get(addressList.size() - 1).getId(), addressList.size() - 1);
                }
            }
            WidgetUpdater.updateWidgetById(context, appWidgetId);
            Logger2.log("-> [" + appWidgetId + "]: " + WidgetPrefs.getAddressPosition(context, appWidgetId));
        }catch (Exception ex){ex.printStackTrace();}
    }
}
