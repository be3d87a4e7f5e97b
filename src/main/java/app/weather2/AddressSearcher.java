/*
 * Starts address or city lookups through the shared API and passes the results to the given
 * SearchListener, creating a new RequestTask for each query.
 */
package app.weather2;

import data.AnalyticsManager;

import network.RequestTask;

import android.content.Context;

import listener.SearchListener;

public class AddressSearcher {
    private RequestTask task;
    private final Context context;
    private final SearchListener listener;

    public AddressSearcher(Context context, SearchListener listener){
        this.context = context;
        this.listener = listener;
    }

    public void searchAddress(String query) {
        task = new RequestTask<>(context, listener);
        task.setQuery(query);
        task.execute(AnalyticsManager.getInstance().getApi().searchAddresses(query));
    }

    public void searchCity(String query) {
        task = new RequestTask<>(context, listener);
        task.setQuery(query);
        // City mode is the only setting that differs from searchAddress, and each call replaces
        // the task field with a new request.
        task.setCityMode(true);
        task.execute(AnalyticsManager.getInstance().getApi().searchCities(query));
    }
}
