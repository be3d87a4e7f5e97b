/*
 * Shows air-quality details for one address, fetched through AirInfoDetailViewModel. onCreate
 * starts the refresh spinner, registers a result observer, and then hands the intent extras to the
 * view model. Each result is a pair of address and AQI data. A null data half shows an error
 * toast; otherwise four detail views are created once and rebound on every later result, including
 * pull-to-refresh. Every way of leaving the screen sets RESULT_OK for the caller, which
 * Companion.start launches for a result.
 */
package com.studio.weather.forecast.ui.air_quality.details;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBar;
import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.ConvertUtils;
import com.studio.weather.forecast.R;
import com.studio.weathersdk.models.Address;
import com.weather.airquality.models.aqi.AqiAllData;

import airquality.details.AirDailyForecastView;
import airdetail.AirHealthRecommendationsView;
import airquality.details.AirHourlyForecastView;
import airquality.details.AirInfoDetailViewModel;
import app.base.BaseActivity;
import app.ui.binding.WeatherListBinding;
import utils.DateFormatUtils;
import kotlin.jvm.internal.DefaultConstructorMarker;
import android.util.Pair;
import app.weather.ui.AirQualityView;

import java.util.TimeZone;

public final class AirInfoDetailActivity extends BaseActivity {
    public static final Companion Companion = new Companion(null);

    private WeatherListBinding mBinding;
    private AirInfoDetailViewModel mViewModel;
    private AirQualityView chartView;
    private AirHourlyForecastView pollutantView;
    private AirDailyForecastView summaryView;
    private AirHealthRecommendationsView recommendationsView;

    @Override
    protected ViewGroup getAdContainer() {

        return mBinding.contentFrame;
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = WeatherListBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        mViewModel = new ViewModelProvider(this).get(AirInfoDetailViewModel.class);

        WeatherListBinding binding = mBinding;

        // The spinner stays on until the first result arrives, because the observer turns it off
        // for both success and error.
        binding.swipeRefresh.setRefreshing(true);
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        binding.toolbar.setNavigationOnClickListener(view -> onNavigationClick(this, view));
        binding.swipeRefresh.setOnRefreshListener(() -> onRefresh(this));

        // Registered as enabled, so back presses routed through the dispatcher, including the
        // toolbar arrow, finish with RESULT_OK without reaching the base back handling.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                setResult(RESULT_OK);
                finish();
            }
        });
        mViewModel.getResultLiveData().observe(this, data -> {
            // Missing AQI data counts as an error even when an address was found.
            if (data.second == null) {
                showErrorToast();
            } else {
                bindAqiData(data);
            }
            binding.swipeRefresh.setRefreshing(false);
        });
        // A null bundle is passed on when there is no intent, leaving the view model to handle
        // missing ids.
        mViewModel.readArguments(getIntent() != null ? getIntent().getExtras() : null);
    }

    private void showErrorToast() {
        DateFormatUtils.showToast(this, R.string.weather_error, Toast.LENGTH_LONG);
    }

    private void bindAqiData(Pair<Address, AqiAllData> data) {
        WeatherListBinding binding = mBinding;
        if (data.first != null) {
            binding.toolbar.setSubtitle(data.first.getAddressName());
        }
        AqiAllData aqiData = data.second;
        if (aqiData != null) {
            // Fall back to the device's time zone when no offset is set
            if (aqiData.offset == 0) {
                // The fallback is written back into the data object, so every view bound below
                // gets the same offset. getRawOffset is in milliseconds and ignores daylight
                // saving; for example, a UTC+7 zone gives 25200000.
                aqiData.offset = TimeZone.getDefault().getRawOffset();
            }

            // Each view is added to the layout only on first use, so refreshes rebind the existing
            // views instead of stacking duplicates.
            if (chartView == null) {
                chartView = new AirQualityView(this);
                binding.contentLayout.addView(chartView);
            }
            chartView.hideTitleAndMore();
            chartView.setData(aqiData);

            if (pollutantView == null) {
                pollutantView = new AirHourlyForecastView(this);
                RelativeLayout.LayoutParams params = createFullWidthParams();
                // Converts 8 dp to pixels for the screen density; for example, at density 2.0 this
                // gives 16 px between cards.
                params.topMargin = ConvertUtils.dp2px(8.0F);
                binding.contentLayout.addView(pollutantView, params);
            }
            pollutantView.bindData(aqiData, aqiData.offset);

            if (summaryView == null) {
                summaryView = new AirDailyForecastView(this);
                RelativeLayout.LayoutParams params = createFullWidthParams();
                params.topMargin = ConvertUtils.dp2px(8.0F);
                binding.contentLayout.addView(summaryView, params);
            }
            summaryView.bindData(aqiData, aqiData.offset);


            if (recommendationsView == null) {
                recommendationsView = new AirHealthRecommendationsView(this, null);
                RelativeLayout.LayoutParams params = createFullWidthParams();
                params.topMargin = ConvertUtils.dp2px(8.0F);
                binding.contentLayout.addView(recommendationsView, params);
            }
            recommendationsView.setData(aqiData.getHealthRecommendations(this));
        }
    }

    private RelativeLayout.LayoutParams createFullWidthParams() {
        return new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    }

    private static final void onNavigationClick(AirInfoDetailActivity this$0, View view) {
        this$0.getOnBackPressedDispatcher().onBackPressed();
    }

    private static final void onRefresh(AirInfoDetailActivity this$0) {
        AirInfoDetailViewModel viewModel = this$0.mViewModel;
        viewModel.refresh();
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Passes the ids under the extras "air_quality_id" and "address_id". An Activity context
         * starts the screen for a result with request code 1192, so the caller receives the
         * RESULT_OK set on exit. Any other context starts it without a result.
         */
        public final void start(Context context, String airQualityId, long addressId) {
            Intent intent = new Intent(context, AirInfoDetailActivity.class);
            intent.putExtra("air_quality_id", airQualityId);
            intent.putExtra("address_id", addressId);
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, 1192);
            } else {
                context.startActivity(intent);
            }
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
