/*
 * Keeps widget state in preferences as three JSON strings. The first maps widget id to the address
 * id and position it shows. The second maps address id to the time of its last failed refresh. The
 * third maps address id to a single widget id. Each writer reads the whole JSON, changes one key
 * and writes it back, and each reader returns a fixed default when the JSON cannot be read.
 */
package app.widget;

import data.AnalyticsManager;

import utils.Logger2;
import utils.PreferenceStore;

import android.content.Context;

import com.studio.weathersdk.models.Address;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class WidgetPrefs {

    /**
     * Process-wide lists of widget id strings, reachable through static access from other classes.
     */
    public static List<String> pendingWidgetIds = new ArrayList<String>();
    public static List<String> loadedWidgetIds = new ArrayList<String>();

    /**
     * Widget setting
     */
    public static void setLargeResolution(Context context, boolean largeResolution){
        PreferenceStore.putBoolean(context, "com.storevn.weather.forecastLARGE_RESOLUTION", largeResolution);
    }

    /**
     * Returns false until something sets it.
     */
    public static boolean isLargeResolution(Context context){
        return PreferenceStore.getBoolean(context, "com.storevn.weather.forecastLARGE_RESOLUTION", Boolean.FALSE);
    }

    /**
     * Save address id and position shown by a widget
     */
    public static void saveAddressForWidget(Context context, int widgeId, long id, int order){
        // Each widget id maps to an object with address_id and address_position, and the whole
        // entry is replaced. Any parse or write error drops the save silently.
        String key = ".widget_app_ids";

        try {
            String store = PreferenceStore.getString(context, key, "");
            if(store.isEmpty()){
                store = "{}";
            }

            JSONObject jPrefs = new JSONObject(store);
            JSONObject jInfo = new JSONObject();
            jInfo.put("address_id", id);
            jInfo.put("address_position", order);
            jPrefs.put(String.valueOf(widgeId), jInfo);
            PreferenceStore.putString(context, key, jPrefs.toString());
        }catch (Exception e){}
    }

    /**
     * Returns 0 when the widget has no entry or the JSON cannot be read.
     */
    public static long getAddressId(Context context, int widgeId){
        String key = ".widget_app_ids";

        try {
            String store = PreferenceStore.getString(context, key, "");
            if(store.isEmpty()){
                store = "{}";
            }

            JSONObject jPrefs = new JSONObject(store);
            if(jPrefs.has(String.valueOf(widgeId))){
                JSONObject jInfo = jPrefs.getJSONObject(String.valueOf(widgeId));
                long id = jInfo.getLong("address_id");
                return id;
            }else {return 0;}
        }catch (Exception ex){
            Logger2.logError(ex);
        }
        return 0;
    }

    /**
     * A missing entry makes getJSONObject throw, so -1 is returned. Both navigator moves and
     * getAddressForWidget then handle it as before the first address.
     */
    public static int getAddressPosition(Context context, int widgeId){
        String key = ".widget_app_ids";

        try {
            String store = PreferenceStore.getString(context, key, "");
            if(store.isEmpty()){
                store = "{}";
            }

            JSONObject jPrefs = new JSONObject(store);
            JSONObject jInfo = jPrefs.getJSONObject(String.valueOf(widgeId));
            return jInfo.getInt("address_position");
        }catch (Exception ex){}
        return -1;
    }
    /**
     * Return address for widget.
     * @param position Position of widget address
     * @return an address
     */
    public static Address getAddressForWidget(Context context, int position, int widgeId){
        // The position is clamped, for example -1 to 0, or 5 to 2 with three addresses. The
        // clamped choice is saved back, so this getter writes preferences.
        List<Address> addressList = AnalyticsManager.getInstance().getDataStore().listActiveAddresses();

        if(!addressList.isEmpty()){
            if(position < 0) position = 0;
            if(position >= addressList.size()) position = addressList.size() - 1;
            Address address = addressList.get(position);
            saveAddressForWidget(context, widgeId, address.getId(), position);
            return address;
        }else{
            // With no addresses, the entry is reset to id 0 at position 0 and null is returned.
            saveAddressForWidget(context, widgeId, 0, 0);
        }
        return null;
    }

    /**
     * Stored values are failure times in ms. A failure 30 seconds ago gives 30000 < 60000 and
     * blocks the refresh, while one 2 minutes ago allows it. Unreadable JSON also allows it.
     */
    public static boolean canRefresh(Context context, long addressId){
        //Not allowed within 1 minute of a failed refresh
        try {
            String key = "widget_refresh_failed";
            String store = PreferenceStore.getString(context, key, "{}");
            JSONObject jPrefs = new JSONObject(store);
            if(jPrefs.has(String.valueOf(addressId))){
                long lastRefresh = jPrefs.getLong(String.valueOf(addressId));
                if(System.currentTimeMillis() - lastRefresh < 1 * 60 * 1000){
                    return false;
                }
            }
        }catch (Exception ex){ /*Ignore */ }
        return true;
    }

    /**
     * Stays true while any failure time is stored for the address, however old; only
     * clearRefreshFailed removes it.
     */
    public static boolean hasRefreshFailed(Context context, long addressId){
        try {
            String key = "widget_refresh_failed";
            String store = PreferenceStore.getString(context, key, "{}");
            JSONObject jPrefs = new JSONObject(store);
            return jPrefs.has(String.valueOf(addressId));
        }catch (Exception ex){ /*Ignore */ }
        return false;
    }

    /**
     * Stores the current time as the address's failure time, replacing any older one. It returns
     * false in every case.
     */
    public static boolean markRefreshFailed(Context context, long addressId){
        try {
            String key = "widget_refresh_failed";
            String store = PreferenceStore.getString(context, key, "{}");
            JSONObject jPrefs = new JSONObject(store);
            jPrefs.put(String.valueOf(addressId), System.currentTimeMillis());
            PreferenceStore.putString(context, key, jPrefs.toString());
        }catch (Exception ex){ /*Ignore */ }
        return false;
    }

    /**
     * True only when the address maps to exactly this widget id; the two are compared as strings.
     */
    public static boolean hasMapping(Context context, int appWidgetId, long addressId){

        try {
            String key = "widget_refresh_mapping";
            String store = PreferenceStore.getString(context, key, "{}");
            JSONObject jPrefs = new JSONObject(store);
            if(jPrefs.has(String.valueOf(addressId))){
                String savedAppWidgetId = jPrefs.getString(String.valueOf(addressId));
                if(savedAppWidgetId.equals(String.valueOf(appWidgetId))){
                    return true;
                }
            }
        }catch (Exception ex){ /*Ignore */ }
        return false;
    }

    /**
     * An address maps to one widget id, so saving for a second widget replaces the first. It
     * returns false in every case.
     */
    public static boolean saveMapping(Context context, int appWidgetId, long addressId){
        try {
            String key = "widget_refresh_mapping";
            String store = PreferenceStore.getString(context, key, "{}");
            JSONObject jPrefs = new JSONObject(store);
            jPrefs.put(String.valueOf(addressId), String.valueOf(appWidgetId));
            PreferenceStore.putString(context, key, jPrefs.toString());
        }catch (Exception ex){ /*Ignore */ }
        return false;
    }

    /**
     * Writes the map back even when the key was absent.
     */
    public static void clearRefreshFailed(Context context, long addressId){
        try {
            String key = "widget_refresh_failed";
            String store = PreferenceStore.getString(context, key, "{}");
            JSONObject jPrefs = new JSONObject(store);
            if(jPrefs.has(String.valueOf(addressId))){
                jPrefs.remove(String.valueOf(addressId));
            }
            PreferenceStore.putString(context, key, jPrefs.toString());
        }catch (Exception ex){ /*Ignore */ }
    }

}
