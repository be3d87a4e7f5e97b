/*
 * Turns stored address JSON and reverse-geocoding responses into model objects. buildGeoPlace
 * parses a response with gson through fromJson and uses pickLocality and findLocationWithType to
 * choose the result to name. It builds the full and short names from that result, and takes the
 * country code and region from the first result. Failures are logged and give null.
 */
package app.places;

import utils.Logger2;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.studio.weathersdk.models.Address;
import com.studio.weathersdk.models.AddressLocation;
import com.studio.weathersdk.models.CurrentLocation;
import com.studio.weathersdk.models.GeoPlace;
import com.studio.weathersdk.models.search.Components;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;

import org.json.JSONObject;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;

public class PlaceParser {

    @Nullable
    public static Address parseAddressJson(String addressJson) {

        // The substring check is only a pre-filter. The parse below still fails, returning null,
        // if the keys are not real numeric fields.
        if (TextUtils.isEmpty(addressJson)
                || !addressJson.contains("latitude")
                || !addressJson.contains("longitude")) {
            return null;
        }
        try {
            Address address = new Address();
            JSONObject jsonObject = new JSONObject(addressJson);
            double latitude = jsonObject.getDouble("latitude");
            double longitude = jsonObject.getDouble("longitude");
            address.setLatitude(latitude);
            address.setLongitude(longitude);
            // The address name starts as the country and becomes city, country when a non-empty
            // city follows, so country must be set before city is read.
            if (jsonObject.has("country")) {
                String country = jsonObject.getString("country");
                address.setCountry(country);
                address.setAddressName(country);
            }
            if (jsonObject.has("country_code")) {
                String country_code = jsonObject.getString("country_code");
                address.setCountry_code(country_code);
            }
            if (jsonObject.has("city")) {
                String city = jsonObject.getString("city");
                address.setCity(city);
                if (!TextUtils.isEmpty(city)) {
                    address.setAddressName(city + ", " + address.getCountry());
                }
            }
            if (jsonObject.has("timezone")) {
                String timezone = jsonObject.getString("timezone");
                address.setTimezone(timezone);
            }
            return address;

        } catch (Exception e) {
            Logger2.logError(e);
        }
        return null;
    }

    /**
     * Prefers a result typed administrative_area_level_3, then level_2, then the first result. The
     * list must be non-empty, which buildGeoPlace checks before calling.
     */
    private static AddressLocation pickLocality(@NonNull ArrayList<AddressLocation> addressLocations) {
        AddressLocation addressLocation = findLocationWithType(addressLocations, "administrative_area_level_3");
        if (addressLocation == null) {
            addressLocation = findLocationWithType(addressLocations, "administrative_area_level_2");
        }
        if (addressLocation == null) {
            addressLocation = addressLocations.get(0);
        }
        return addressLocation;
    }

    @Nullable
    static private AddressLocation findLocationWithType(@NonNull ArrayList<AddressLocation> addressLocations, String tag) {
        // A location matches when its own top-level types field, as serialized by gson, contains the
        // tag. The first match in list order wins.
        Gson gson = new Gson();
        for (AddressLocation location : addressLocations) {
            JsonElement types = gson.toJsonTree(location).getAsJsonObject().get("types");
            if (types != null && types.toString().contains(tag)) {
                return location;
            }
        }

        return null;
    }


    /**
     * Returns the short name of the first component typed country. A null location gives the empty
     * string; an exception, such as a null component list, is logged and also gives the empty
     * string.
     */
    public static String getCountryCode(@Nullable AddressLocation location) {
        if (location == null) {
            return "";
        }
        String country_code = "";

        try {
            ArrayList<Components> address_components = location.address_components;
            for (int i = 0; i < address_components.size(); i++) {
                if (address_components.get(i).types.contains("country")) {
                    country_code = address_components.get(i).short_name;
                    break;
                }
            }
        } catch (Exception e) {
            Logger2.logError(e);
        }

        return country_code;
    }

    /**
     * Joins every component's long name with a comma and space in list order, so three components
     * give Ba Dinh, Hanoi, Vietnam. An exception for one component is swallowed and the loop goes
     * on. formatted_address is used only when the method throws outside that inner catch, such as
     * for a null list.
     */
    private static String getFullAddressName(@NonNull AddressLocation location) {

        try {
            StringBuilder addressNameBuilder = new StringBuilder();

            ArrayList<Components> address_components = location.address_components;
            for (int i = 0; i < address_components.size(); i++) {
                try {
                    if (!addressNameBuilder.toString().isEmpty()) {
                        addressNameBuilder.append(", ");
                    }
                    addressNameBuilder.append(address_components.get(i).long_name);
                } catch (Exception e) {

                }
            }
            return addressNameBuilder.toString().trim();
        } catch (Exception e) {
            Logger2.logError(e);
        }
        return location.formatted_address;
    }

    /**
     * Returns null when the string is empty, parses to nothing, or has no results. A null string
     * throws inside the try and is logged, which also gives null. Names come from the picked
     * locality, while the country code and region always come from the first result.
     */
    @Nullable
    public static GeoPlace buildGeoPlace(Context context, String locationJsonString, double latitude, double longitude) {

        try {

            if (locationJsonString.isEmpty()) {
                return null;
            }

            CurrentLocation location = fromJson(locationJsonString, CurrentLocation.class);

            if (location == null || location.results == null || location.results.isEmpty()) {
                return null;
            }

            GeoPlace place = new GeoPlace();

            AddressLocation locationSelect = pickLocality(location.results);
            String fullName = getFullAddressName(locationSelect);
            String shortName = getShortAddressName(locationSelect);
            String countryCode = getCountryCode(location.results.get(0));

            // Coordinates keep four decimals, rounded half-even: 21.028511 becomes 21.0285, and
            // 0.5 becomes .5000 because # allows no leading zero. The decimal separator follows
            // the default locale, so it may be a comma.
            NumberFormat decimalFormat = new DecimalFormat("#.0000");

            place.setLatitude(decimalFormat.format(latitude));
            place.setLongitude(decimalFormat.format(longitude));
            place.setFull_address_name(fullName);
            place.setShort_address_name(shortName);
            place.setCountry_code(countryCode);
            String cityName = GeoUtils.getAdministrativeArea(location.results.get(0).address_components);
            place.setCity(cityName);


            return place;
        } catch (Exception ex) {
            Logger2.logError(ex);
        }
        return null;
    }

    /**
     * Appends each level_1 long name, and a comma plus each country long name, in list order, so
     * Hanoi then Vietnam gives Hanoi, Vietnam. With no level_1 component the result starts with
     * the comma. formatted_address is returned only when an exception is thrown.
     */
    private static String getShortAddressName(@NonNull AddressLocation location) {

        try {
            StringBuilder addressNameBuilder = new StringBuilder();

            ArrayList<Components> address_components = location.address_components;
            for (int i = 0; i < address_components.size(); i++) {
                if (address_components.get(i).types.contains("administrative_area_level_1")) {
                    addressNameBuilder.append(address_components.get(i).long_name);
                }

                if (address_components.get(i).types.contains("country")) {
                    addressNameBuilder.append(", ");
                    addressNameBuilder.append(address_components.get(i).long_name);
                }
            }

            return addressNameBuilder.toString().trim();

        } catch (Exception e) {
            Logger2.logError(e);
        }
        return location.formatted_address;
    }


    /**
     * Returns null for null input or when the fromJson call throws JsonSyntaxException. Other exceptions propagate.
     */
    public static <T> T fromJson(String response, Class<T> object) {
        if (response == null) return null;

        T t = null;
        try {
            Gson gson = new Gson();
            // A new Gson is built on each call, so no state is shared between callers.
            t = gson.fromJson(response, com.google.gson.reflect.TypeToken.get(object));
        } catch (JsonSyntaxException err) {
            err.printStackTrace();
        }
        return t;
    }

}
