/*
 * The calls SearchPresenter makes on its screen: loading state from LoadView, result display,
 * finishing, and address clicks from the list adapter.
 */
package com.studio.weather.forecast.ui.search;

import app.base.LoadView;

import com.studio.weathersdk.models.search.AddressComponent;

import java.util.List;

public interface SearchContractView extends LoadView, SearchAdapter.OnAddressClickListener {
    void finishWithResult();
    void showResults(String query, List<AddressComponent> results);
}
