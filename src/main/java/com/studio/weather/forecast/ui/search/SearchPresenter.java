/*
 * Turns typed text into address results. Each query passes through a PublishSubject debounced by
 * 600 ms, and the last value becomes currentQuery. The presenter then tries a cached lookup, and
 * if that lookup is empty it runs a network search with AddressSearcher. Network results are saved
 * through SearchResultHelper, the cache is read again, and the results are shown. Each result
 * callback compares its query with currentQuery, so answers for older text are not displayed.
 * saveAddress stores the chosen address and closes the screen.
 */
package com.studio.weather.forecast.ui.search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;

import app.base.BasePresenter;
import app.common.WeatherUtils;
import app.location.SearchResultHelper;
import app.weather2.AddressSearcher;

import data.AnalyticsManager;

import listener.SearchListener;

import utils.DateFormatUtils;
import utils.Logger2;

import com.studio.weathersdk.models.Address;
import com.studio.weathersdk.models.ResultOpenStreetMap;
import com.studio.weathersdk.models.search.AddressComponent;
import com.studio.weathersdk.models.search.ResultSearch;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.subjects.PublishSubject;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

class SearchPresenter extends BasePresenter<SearchContractView> {
    /**
     * The most recent debounced query. It is the reference every async callback checks against
     * before showing results.
     */
    private String currentQuery;
    /**
     * Kept in a field so the listener can call searchCity on the searcher; it is replaced on each
     * startSearchTask call.
     */
    private AddressSearcher searchTask;
    private PublishSubject<String> querySubject;

    SearchPresenter(Context mContext) {
        super(mContext);

        // Built in the constructor, so submitQuery always has a subject to push into.
        setupQueryDebounce();
    }

    @SuppressLint("CheckResult")
    private void setupQueryDebounce() {
        // Example: typing "par" then "pari" less than 600 ms apart emits only "pari", 600 ms after
        // the last keystroke. observeOn places onQueryChanged on the main thread, where it touches
        // the view.
        querySubject = PublishSubject.create();

        // Typed queries are delayed by 600 ms before a search starts
        Disposable disposable = querySubject
                .debounce(600L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onQueryChanged);

        // Registered with lifecycleHelper alongside every other subscription this presenter
        // creates.
        lifecycleHelper.add(disposable);
    }

    private static void persistAddressId(long id) {
        // Only posts an address-selected event carrying the id; it stores nothing itself.
        WeatherUtils.postAddressSelectedEvent(id);
    }

    private void onQueryChanged(String query) {
        Logger2.log("Search: " + query);
        // currentQuery is set before searching, so results for this text pass the staleness checks
        // and results for earlier text fail them.
        currentQuery = query;
        searchAddress(query);
    }

    private void onGeocodeResult(String ad, Boolean result) {
        // The save result flag is ignored; after saving, the cache is re-queried for the same
        // text.
        fetchAddresses(ad);
    }

    private static void logGeocodeError(Throwable t) {
        Logger2.log(t.getMessage());
    }

    /**
     * This is the second cache read, made after network results were saved. It shows the results
     * and shows a toast on an empty list only if the query is still current. hideLoading runs even
     * for a stale query, so the progress bar always clears.
     */
    private void onSearchResultsLoaded(String query, List results) {
        if (query.equals(currentQuery)) {
            if (getView() != null) {
                getView().showResults(query, results);
            }

            if (WeatherUtils.isEmptyList(results) && context != null)
                DateFormatUtils.showToast(context, 2131886725);
        }

        if (getView() != null) {
            getView().hideLoading();
        }
    }

    private static void logSearchError(Throwable t) {
        Logger2.log(t.getMessage());
    }

    /**
     * This is the first cache read. A non-empty list for the current query is shown straight away.
     * An empty list starts a network search with displayToast false, which means the offline check
     * cannot stop that search.
     */
    private void onSearchResultsFiltered(String query, List results) {
        if (query.equals(currentQuery) && isViewAttached()) {
            ArrayList<AddressComponent> list = new ArrayList<>(results);

            if (!WeatherUtils.isEmptyList(list) && getView() != null) {
                getView().showResults(query, list);
                getView().hideLoading();
            } else {
                startSearchTask(query, false);
            }
        }
    }

    private static void logQueryError(Throwable t) {
        Logger2.log(t.getMessage());
    }

    @SuppressLint("CheckResult")
    private void resolveAddress(String query, ResultSearch resultSearch,
                                ResultOpenStreetMap resultOSM) {
        // A missing or empty query saves nothing and only clears the progress bar.
        if (query == null || query.isEmpty()) {
            if (getView() == null) return;

            getView().hideLoading();
            return;
        }

        // Saves either source of results off the main thread; the result then triggers
        // fetchAddresses.
        Disposable disposable = SearchResultHelper.saveSearchResults(query, resultSearch, resultOSM)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onGeocodeResult(query, result), SearchPresenter::logGeocodeError);

        lifecycleHelper.add(disposable);
    }

    @SuppressLint("CheckResult")
    private void fetchAddresses(String query) {
        // The read runs on a new thread, and its result is delivered on the main thread to
        // onSearchResultsLoaded.
        Disposable disposable = SearchResultHelper.searchCachedAddresses(query)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(results -> onSearchResultsLoaded(query, results), SearchPresenter::logSearchError);

        lifecycleHelper.add(disposable);
    }

    @SuppressLint("CheckResult")
    private void searchAddress(String query) {
        // Whitespace-only text shows an empty list immediately. It skips both the progress bar and
        // any lookup.
        if (query.trim().isEmpty()) {
            publishResults(new ArrayList<>());
            return;
        }

        // The progress bar is shown before the cache lookup and is hidden by whichever path
        // finishes.
        if (isViewAttached()) {
            getView().showEmpty();
        }

        Disposable disposable = SearchResultHelper.searchCachedAddresses(query)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(results -> onSearchResultsFiltered(query, results), SearchPresenter::logQueryError);

        lifecycleHelper.add(disposable);
    }

    private void startSearchTask(String query, boolean displayToast) {
        // Offline with displayToast set gives a toast and no search. Offline without it still goes
        // on to search.
        boolean isNetworkAvailable = DateFormatUtils.isNetworkAvailable(context);

        if (!isNetworkAvailable && displayToast) {
            DateFormatUtils.showToast(context, 2131886683);
            return;
        }

        if (getView() != null) {
            getView().showEmpty();
        }

        searchTask = new AddressSearcher(context, new SearchListener() {
            @Override
            public void onSearchAddressSuccess(String address, ResultSearch resultSearch) {
                Logger2.log("\nonSearchAddressSuccess - resultSearch - emptyAddress: " + SearchResultHelper.hasNoResults(resultSearch));

                // When the address search finds nothing, the search is retried with searchCity on
                // the same text instead of saving an empty result.
                if (SearchResultHelper.hasNoResults(resultSearch)) {
                    searchTask.searchCity(address);
                    return;
                }

                // Exactly one of the two result sources is passed here; the other is null.
                resolveAddress(address, resultSearch, null);
            }

            @Override
            public void onOpenStreetMapSuccess(String address, ResultOpenStreetMap resultOSM) {
                Logger2.log("onSearchAddressSuccess - resultOpenStreetMap: ");

                resolveAddress(address, null, resultOSM);
            }

            @Override
            public void onSearchAddressError(String address, String message) {
                Logger2.log(message);

                if (getView() != null) {
                    getView().hideLoading();
                    // On failure the list is emptied for that address if it is still the current query.
                    if (address.equals(currentQuery))
                        getView().showResults(address, new ArrayList<>());
                }
            }
        });

        searchTask.searchAddress(query);
    }

    private void publishResults(ArrayList<AddressComponent> list) {
        if (getView() != null) {
            // Uses currentQuery as the highlight text, which for a blank query is that blank text.
            getView().showResults(currentQuery, list);
        }
    }

    void saveAddress(AddressComponent addressViewModel) {
        // A null selection does nothing, so the screen stays open.
        if (addressViewModel == null) return;

        Address model = new Address();

        // Copies coordinates and label into a new Address that is not marked as the current
        // location.
        model.setLongitude(addressViewModel.geometry.location.lng);
        model.setLatitude(addressViewModel.geometry.location.lat);
        model.setAddressName(addressViewModel.formatted_address);
        model.setIsCurrentAddress(false);

        // The data store returns the new row id, which the delayed event carries.
        long addressId = AnalyticsManager.getInstance().getDataStore().addAddress(model);

        if (getView() != null) {
            try {
                // The handler is bound to the calling thread's looper, here the main thread from
                // the click. The event fires 250 ms later, while finishWithResult runs at once.
                new Handler().postDelayed(() -> persistAddressId(addressId), 250);

                getView().finishWithResult();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    void submitQuery(String query) {
        // Called on every keystroke and every submit; only the debounced value reaches
        // onQueryChanged.
        querySubject.onNext(query);
    }
}
