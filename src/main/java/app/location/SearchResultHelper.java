/*
 * Reads and writes the local cache of address search results and turns it into AddressComponent
 * lists. saveSearchResults stores one remote response under an accent-stripped, lower-cased key,
 * preferring OpenStreetMap places over the other result format. searchCachedAddresses merges the
 * cached entries for a query with matching famous and local cities, keeps the first component per
 * address name, and emits them as one list. Both return Observables whose work runs only on
 * subscription, on the subscribing thread unless the caller adds a scheduler.
 */
package app.location;

import data.AnalyticsManager;

import app.places.GeoUtils;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;

import utils.DateFormatUtils;
import utils.Logger2;

import app.weather.WeatherDataStore;

import android.text.TextUtils;

import com.studio.weathersdk.models.FamousCity;
import com.studio.weathersdk.models.LocalCity;
import com.studio.weathersdk.models.PlacesOSM;
import com.studio.weathersdk.models.ResultOpenStreetMap;
import com.studio.weathersdk.models.location.SearchAddress;
import com.studio.weathersdk.models.location.SearchAddressEntity;
import com.studio.weathersdk.models.search.AddressComponent;
import com.studio.weathersdk.models.search.ResultSearch;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchResultHelper {

    /**
     * Checks only the first result: true for null data, no results, an empty formatted address or
     * component list, or a first component whose long and short names are both empty.
     */
    public static boolean hasNoResults(ResultSearch data) {
        return data == null
                || DateFormatUtils.isEmptyList(data.results)
                || TextUtils.isEmpty(data.results.get(0).formatted_address)
                || DateFormatUtils.isEmptyList(data.results.get(0).address_components)
                || (TextUtils.isEmpty(data.results.get(0).address_components.get(0).long_name)
                && TextUtils.isEmpty(data.results.get(0).address_components.get(0).short_name));
    }

    /**
     * Emits exactly one list, empty when nothing matches, then completes; its order follows
     * HashMap iteration, not relevance.
     */
    private static void emitCachedResults(String query, ObservableEmitter<List<AddressComponent>> emitter) {
        final List<AddressComponent> finalList = new ArrayList<>();
        final Map<String, AddressComponent> list = collectCachedAddresses(query);
        if (!list.isEmpty()) {
            for (Map.Entry<String, AddressComponent> entry : list.entrySet()) {
                finalList.add(entry.getValue());
            }
        }
        emitter.onNext(finalList);
        emitter.onComplete();
    }

    /**
     * Builds the cache rows from one response and emits true once the write step finishes,
     * including when nothing was written.
     */
    private static void cacheSearchResults(String query,
                                           ResultOpenStreetMap osmData,
                                           ResultSearch data,
                                           ObservableEmitter<Boolean> emitter) {
        try {
            final WeatherDataStore summaryWeatherDao = AnalyticsManager.getInstance().getDataStore();
            // The key is accent-stripped and lower-cased, so case and accent variants of one query
            // share an entry.
            final String key = GeoUtils.removeAccents(query).toLowerCase();
            // Rows are written only when isSearchAddressNew returns false for this key.
            if (!summaryWeatherDao.isSearchAddressNew(key)) {
                final SearchAddress address = new SearchAddress();
                address.setKey(key);

                final List<SearchAddressEntity> list = new ArrayList<>();

                // OpenStreetMap data wins whenever its list is present, even if empty; the other
                // response is then ignored.
                if (osmData != null && osmData.placesOSMArrayList != null) {
                    for (int i = 0; i < osmData.placesOSMArrayList.size(); i++) {
                        try {
                            PlacesOSM model = osmData.placesOSMArrayList.get(i);
                            SearchAddressEntity entity = new SearchAddressEntity();
                            entity.setAddress_name(model.getDisplay_name());
                            entity.setCountry_name(GeoUtils.getCityFromAddress(model.getDisplay_name()));
                            // Coordinates arrive as strings; a place whose value does not parse is
                            // skipped rather than failing the batch.
                            entity.setLatitude(Double.parseDouble(model.getLat()));
                            entity.setLongitude(Double.parseDouble(model.getLon()));
                            list.add(entity);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (data != null && data.results != null) {
                    for (int i = 0; i < data.results.size(); i++) {
                        try {
                            AddressComponent addressComponent = data.results.get(i);
                            SearchAddressEntity entity = new SearchAddressEntity();
                            entity.setAddress_name(addressComponent.formatted_address);
                            entity.setCountry_name(GeoUtils.getLastLongName(addressComponent));
                            entity.setLatitude(addressComponent.geometry.location.lat);
                            entity.setLongitude(addressComponent.geometry.location.lng);
                            // Results whose formatted address is exactly ", , " are dropped; any
                            // other error skips only that entry.
                            if (!TextUtils.equals(addressComponent.formatted_address, ", , ")) {
                                list.add(entity);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                summaryWeatherDao.saveSearchAddress(address, list);
            }

            emitter.onNext(true);
        } catch (Exception e) {
            e.printStackTrace();
            // After onError the create emitter ignores the onComplete below, so subscribers see
            // just the error.
            emitter.onError(e);
        }
        emitter.onComplete();
    }

    public static Observable<List<AddressComponent>> searchCachedAddresses(String query) {
        return Observable.create(emitter -> emitCachedResults(query, emitter));
    }

    public static Observable<Boolean> saveSearchResults(String query,
                                                        ResultSearch data,
                                                        ResultOpenStreetMap osmData) {
        // Callers must handle a null return for a null or empty query; no Observable is created
        // then.
        if (query == null || query.isEmpty()) {
            return null;
        }
        return Observable.create(emitter -> cacheSearchResults(query, osmData, data, emitter));
    }

    /**
     * Adds famous cities, then local cities, matching the accent-stripped query; names already in
     * the map are kept, so cached search results and earlier entries win. A failure is logged and
     * leaves what was added so far.
     */
    private static void addCityResults(String query, Map<String, AddressComponent> result) {
        try {
            final WeatherDataStore dao = AnalyticsManager.getInstance().getDataStore();
            final List<FamousCity> list = dao.searchFamousCities(GeoUtils.removeAccents(query));
            final List<LocalCity> list_city = dao.searchLocalCities(GeoUtils.removeAccents(query));

            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    String name = list.get(i).getAddress_name();
                    AddressComponent component = new AddressComponent();
                    component.formatted_address = name;
                    component.insertLocation(list.get(i).getLatitude(), list.get(i).getLongitude());
                    component.insertComponents(list.get(i).getCountry_name());
                    if (name != null && !result.containsKey(name)) {
                        result.put(name, component);
                    }
                }
            }

            if (list_city != null) {
                for (int i = 0; i < list_city.size(); i++) {
                    String name = list_city.get(i).getAddress_name();
                    AddressComponent component = new AddressComponent();
                    component.formatted_address = name;
                    component.insertLocation(list_city.get(i).getLatitude(), list_city.get(i).getLongitude());
                    component.insertComponents(list_city.get(i).getCountry_name());
                    if (name != null && !result.containsKey(name)) {
                        result.put(name, component);
                    }
                }
            }
        } catch (Exception e) {
            Logger2.error(e);
        }
    }

    /**
     * Returns a map keyed by address name, where the first component seen for a name is the one
     * kept and null names are skipped.
     */
    private static Map<String, AddressComponent> collectCachedAddresses(String query) {
        final Map<String, AddressComponent> result = new HashMap<>();
        final WeatherDataStore summaryWeatherDao = AnalyticsManager.getInstance().getDataStore();

        // An empty or null query yields an empty map without touching the search cache or city
        // tables.
        if (TextUtils.isEmpty(query)) {
            return result;
        }

        // Looks up with the accent-stripped query as given, without lower-casing it.
        final SearchAddress address = summaryWeatherDao.findSearchAddress(GeoUtils.removeAccents(query));
        if (address != null && address.getResults() != null) {
            for (int i = 0; i < address.getResults().size(); i++) {
                String name = address.getResults().get(i).getAddress_name();
                AddressComponent component = new AddressComponent();
                component.formatted_address = name;
                component.insertLocation(address.getResults().get(i).getLatitude(),
                        address.getResults().get(i).getLongitude());
                component.insertComponents(address.getResults().get(i).getCountry_name());
                if (name != null && !result.containsKey(name)) {
                    result.put(address.getResults().get(i).getAddress_name(), component);
                }
            }
        }

        // City matches go in last, so they only fill names the cached results did not cover.
        addCityResults(query, result);

        return result;
    }
}
