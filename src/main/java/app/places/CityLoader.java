/*
 * Fills the data store with searchable city records from bundled text assets, off the main thread.
 * Each async loader runs its worker method on the io scheduler. The worker reads an asset only
 * when the store holds no cities of that kind yet, parses it, and saves one record per entry; the
 * result is delivered on the main thread. Famous cities come from one fixed file, and local cities
 * are loaded only for a country listed in CountryList.
 */
package app.places;

import utils.Logger2;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.WorkerThread;

import com.studio.weathersdk.models.FamousCity;
import com.studio.weathersdk.models.LocalCity;

import data.AnalyticsManager;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

public class CityLoader {

    /**
     * The returned Disposable is dropped, so a load cannot be cancelled once started.
     */
    @SuppressLint("CheckResult")
    static public void loadFamousCitiesAsync(Context context) {

        Observable.create(emitter -> {
            loadFamousCities(context, emitter);
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(value -> {
                    onFamousLoaded(value);
                }, error -> {
                    // Already logged where it was raised.
                });
    }

    @SuppressLint("CheckResult")
    static public void loadLocalCitiesAsync(Context context, String countryName) {

        Observable.create(emitter -> {
            loadLocalCities(context, countryName, emitter);
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(value -> {
                    onLocalLoaded(value);
                }, error -> {
                    // Already logged where it was raised.
                });
    }

    private static void onFamousLoaded(Object value) {

    }

    private static void onLocalLoaded(Object value) {

    }

    /**
     * Input is a series of entries joined by the literal [dev]. Each entry is a semicolon list
     * whose fields 1 to 4 are country, name, latitude and longitude; quotes are stripped and field
     * 0 is ignored. For x;"France";"Paris";"48.85";"2.35" this saves the address Paris, France
     * with the search name paris, france.
     */
    static public void saveFamousCities(String names) {
        try {
            if (names == null || names.isEmpty()) {
                return;
            }
            String[] cities = names.split("\\[dev\\]");
            for (String city : cities) {
                // A bad number or an entry with too few fields skips only that entry, and is
                // logged.
                try {
                    String[] attrs = city.split("\\;");
                    String country = attrs[1].replaceAll("\"", "");
                    String name = attrs[2].replaceAll("\"", "");
                    String address = name + ", " + country;
                    double lat = Double.parseDouble(attrs[3].replaceAll("\"", ""));
                    double lon = Double.parseDouble(attrs[4].replaceAll("\"", ""));
                    // An entry whose name equals its country, say Singapore;Singapore, is stored
                    // with that single name as its address.
                    if (name.equals(country)) {
                        address = country;
                    }

                    FamousCity famousCity = new FamousCity();
                    famousCity.setAddress_name(address);
                    // The search key is the accent-free, lower-cased address, so lookups can
                    // ignore diacritics and case.
                    famousCity.setSearch_name(GeoUtils.removeAccents(address).toLowerCase());
                    famousCity.setCity_name(name);
                    famousCity.setCountry_name(country);
                    famousCity.setLatitude(lat);
                    famousCity.setLongitude(lon);
                    AnalyticsManager.getInstance().getDataStore().saveFamousCity(famousCity);
                } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
                    Logger2.logError(e);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Uses the same entry format as saveFamousCities, but the address is always name, country even
     * when the two are equal, and an outer failure is logged.
     */
    private static void saveLocalCities(String names) {
        try {
            if (names == null || names.isEmpty()) {
                return;
            }

            String[] cities = names.split("\\[dev\\]");
            for (String city : cities) {
                try {
                    String[] attrs = city.split("\\;");
                    String country = attrs[1].replaceAll("\"", "");
                    String name = attrs[2].replaceAll("\"", "");
                    String address = name + ", " + country;
                    double lat = Double.parseDouble(attrs[3].replaceAll("\"", ""));
                    double lon = Double.parseDouble(attrs[4].replaceAll("\"", ""));

                    LocalCity localCity = new LocalCity();
                    localCity.setAddress_name(address);
                    localCity.setSearch_name(GeoUtils.removeAccents(address).toLowerCase());
                    localCity.setCity_name(name);
                    localCity.setCountry_name(country);
                    localCity.setLatitude(lat);
                    localCity.setLongitude(lon);
                    AnalyticsManager.getInstance().getDataStore().saveLocalCity(localCity);
                } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
                    Logger2.logError(e);
                }
            }
        } catch (Exception e) {
            Logger2.logError(e);
        }
    }


    /**
     * Reads the asset only while the store holds no famous cities, so the file is parsed once per
     * empty store. Emits true even when nothing was loaded.
     */
    @WorkerThread
    private static void loadFamousCities(Context context, ObservableEmitter<Object> result) {
        try {

            List<FamousCity> famousCities = AnalyticsManager.getInstance().getDataStore().listFamousCities();
            if (famousCities == null || famousCities.isEmpty()) {
                String cities = GeoUtils.readCityFile(context, "Famous_Cities");
                saveFamousCities(cities);
            }
            result.onNext(true);

        } catch (Exception e) {
            Logger2.logError(e);
            // After onError the emitter is already terminated, so the following onComplete has no
            // effect. On success, onComplete ends the stream after its single value.
            result.onError(e);
        }
        result.onComplete();
    }

    /**
     * Only emits true when context or name is missing, or when the name is not in CountryList
     * (compared ignoring case). On a match, the caller's string also names the asset, so Vietnam
     * reads cities/Vietnam.txt.
     */
    @WorkerThread
    private static void loadLocalCities(Context context, String countryName, ObservableEmitter<Object> result) {
        try {
            if (context != null && countryName != null && !countryName.isEmpty()) {
                for (int i = 0; i < CountryList.countries.length; i++) {
                    if (CountryList.countries[i].equalsIgnoreCase(countryName)) {
                        // The check covers all stored local cities, not just those of this
                        // country, so once any are present no other country's file is read.
                        List<LocalCity> localCities = AnalyticsManager.getInstance().getDataStore().listLocalCities();
                        if (localCities == null || localCities.isEmpty()) {
                            String cities = GeoUtils.readCityFile(context, countryName);
                            saveLocalCities(cities);
                        }
                        break;
                    }
                }
            }

            result.onNext(true);
        } catch (Exception e) {
            Logger2.logError(e);
            result.onError(e);
        }
        result.onComplete();
    }
}
