/*
 * Lets the user type a place name, see matching addresses in a list, and pick one to add. Each
 * submit or text change goes to SearchPresenter. The presenter calls back into this screen through
 * showEmpty, showResults, hideLoading and finishWithResult. The activity owns addressList and
 * hands the same list to SearchAdapter, so showResults refills it in place and then notifies the
 * adapter. onCreate must inflate the binding and create the presenter before initViews, because
 * the views and query listeners use both.
 */
package com.studio.weather.forecast.ui.search;

import app.base.BaseActivity;
import app.ui.binding.LocationSearchBinding;

import app.analytics.Analytics;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.studio.weathersdk.models.search.AddressComponent;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements SearchContractView so the presenter can drive this screen, and so adapter row taps
 * arrive at onAddressClick.
 */
public class SearchActivity extends BaseActivity implements SearchContractView {
    private LocationSearchBinding binding;

    private SearchPresenter presenter;
    private Context context;

    private SearchAdapter adapter;

    /**
     * The adapter holds this same list instance. It is therefore only cleared and refilled, never
     * replaced, and each change must be followed by a notify call.
     */
    private final List<AddressComponent> addressList = new ArrayList<>();

    private void initViews() {
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        adapter = new SearchAdapter(context, this, addressList);
        binding.resultsList.setLayoutManager(new LinearLayoutManager(context));
        binding.resultsList.setAdapter(adapter);

        // Expands the search field at once, so the user can type without first tapping the search
        // icon.
        binding.searchView.onActionViewExpanded();
        binding.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String newText) {
                // Both submit and every text change feed the presenter's debounce. Returning false
                // leaves SearchView's default handling in place.
                presenter.submitQuery(newText);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                presenter.submitQuery(newText);
                return false;
            }
        });
    }

    @Override
    public void finishWithResult() {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("EXTRA_ADD_ADDRESS_SUCCESS", true);
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    @Override
    public void showResults(String query, List<AddressComponent> results) {
        // A null results list leaves the screen showing an empty list rather than the old entries.
        addressList.clear();
        if (results != null) addressList.addAll(results);

        // The query is set before notifying, so every rebound row highlights the new text.
        adapter.setQuery(query);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected ViewGroup getAdContainer() {
        return binding.resultsContainer;
    }

    @Override
    public void hideLoading() {
        // Skips the call when the binding is not yet set, so a callback that arrives early does
        // nothing.
        if (binding != null) {
            binding.progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAddressClick(AddressComponent viewModel) {
        Analytics.logEvent("manage_location", "add_location");

        if (presenter != null) {
            presenter.saveAddress(viewModel);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The context is captured before the presenter and the adapter are built, because both
        // receive it.
        context = getContext();
        binding = LocationSearchBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        presenter = new SearchPresenter(context);
        presenter.attachView(this);

        initViews();

        Analytics.logEvent("app_screen_view", "search_location");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // After detach, the presenter's getView() checks stop late async results from reaching
        // this destroyed screen.
        if (presenter != null) presenter.detachView();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar up arrow behaves exactly like the back button.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void showEmpty() {
        if (binding != null) {
            // Shows the progress bar. The presenter calls this when a lookup starts.
            binding.progressBar.setVisibility(View.VISIBLE);
        }
    }
}
