/*
 * Static helpers that read names out of geocoding components, choose the weather language, check
 * GPS, read a bundled city file, strip accents for search keys and URL-encode text. Several of
 * them catch their own failures and fall back to the empty string or to the input.
 */
package app.places;

import utils.DateFormatUtils;
import utils.Logger2;
import utils.PreferenceStore;

import android.content.Context;
import android.content.res.Configuration;
import android.location.LocationManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.studio.weathersdk.models.search.AddressComponent;
import com.studio.weathersdk.models.search.Components;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.text.Normalizer;
import java.util.List;

public class GeoUtils {
    /**
     * Returns the long name of the last component, or the empty string when the list is null or
     * empty.
     */
    public static String getLastLongName(AddressComponent addressComponent) {
        String lastAddress = "";
        if (addressComponent.address_components != null && !addressComponent.address_components.isEmpty()) {
            lastAddress = addressComponent.address_components.get(addressComponent.address_components.size() - 1).long_name;
        }

        return lastAddress;
    }

    /**
     * Returns the text after the last comma, trimmed: Paris, Ile-de-France, France gives France.
     * Null or comma-free input gives the empty string.
     */
    public static String getCityFromAddress(String address) {
        if (address == null || !address.contains(",")) {
            return "";
        }

        int lastCommaIndex = address.lastIndexOf(",");
        return address.substring(lastCommaIndex + 1).trim();
    }

    /**
     * Returns the long name of the first component whose types include
     * administrative_area_level_1; components with empty types are skipped.
     */
    public static String getAdministrativeArea(List<Components> addressComponents) {
        if (addressComponents.isEmpty()) {
            return "";
        }
        for (Components component : addressComponents) {
            if (!DateFormatUtils.isEmpty(component.types)) {
                if (component.types.contains("administrative_area_level_1")) {
                    return component.long_name;
                }
            }
        }
        return ""; // Return empty if no area is found
    }

    /**
     * Returns the last non-empty dot-separated part, so a.b.c. gives c because split drops
     * trailing empties. Input without a dot is returned unchanged, as is input made only of dots,
     * where split yields no parts.
     */
    public static String getLastDotSegment(String name) {
        if (TextUtils.isEmpty(name) || !name.contains(".")) {
            return name;
        }

        String[] segments = name.split("\\.");
        for (int i = segments.length - 1; i >= 0; i--) {
            if (!segments[i].isEmpty()) {
                return segments[i];
            }
        }

        return name;
    }

    /**
     * A stored weather_language preference overrides the device locale. The locale, or en if
     * reading it fails, is only the default.
     */
    public static String getLanguage2(final Context context) {
        String lang = "en";
        try {
            Configuration config = context.getResources().getConfiguration();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                lang = config.getLocales().get(0).getLanguage();
            } else {
                lang = config.locale.getLanguage();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }


        return PreferenceStore.getString(context, "weather_language", lang);
    }

    public static boolean isGpsEnabled(@NonNull Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    static public String readCityFile(Context context, String file) {

        BufferedReader buffReader = null;

        try {
            buffReader = new BufferedReader(new InputStreamReader(context.getAssets().open(String.format("cities/%s.txt", file)), "UTF-8"));

            StringBuilder stringBuilder = new StringBuilder();
            String nextLine;
            while ((nextLine = buffReader.readLine()) != null) {
                stringBuilder.append(nextLine);
            }

            return stringBuilder.toString().trim();
        } catch (IOException ex) {
            Logger2.logError(ex);
        } finally {
            if (buffReader != null) {
                try {
                    buffReader.close();
                } catch (IOException ignored) {
                }
            }


        }
        // A missing asset or read error yields the empty string, which the savers treat as nothing
        // to store.
        return "";
    }

    /**
     * NFD splits accented letters into a base letter plus combining marks. Those marks, and
     * anything still non-ASCII, are removed, so São becomes Sao. đ and Đ do not decompose, so they
     * are mapped by hand first. If nothing is left, as for a name wholly in another script, the
     * input is returned.
     */
    public static String removeAccents(String stringWithAccent) {
        String string;
        try {
            string = Normalizer.normalize(stringWithAccent, Normalizer.Form.NFD);
            string = string.replaceAll("đ", "d");
            string = string.replaceAll("Đ", "D");
            string = string.replaceAll("[\\p{InCombiningDiacriticalMarks}]", "");
            string = string.replaceAll("[^\\p{ASCII}]", "");
            string = string.replaceAll("\\p{M}", "");
        } catch (Exception ex) {
            Logger2.logError(ex);
            return stringWithAccent;
        }

        return TextUtils.isEmpty(string.trim()) ? stringWithAccent : string;
    }

    /**
     * Form-encodes as UTF-8, so spaces become +. Null input, or a failure, returns the input
     * unchanged.
     */
    public static String urlEncode(String url) {
        if (url != null) {
            try {
                return URLEncoder.encode(url, "utf-8");
            } catch (Exception ignored) {
            }
        }
        return url;
    }
}
