/*
 * Lists every air-quality level in a recycler view under a toolbar whose back arrow closes the
 * screen. The list is built once in onCreate from the AirState enum and handed to AirStateAdapter.
 * Nothing reloads it afterwards.
 */
package com.studio.weather.forecast.ui.air_quality.info;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;

import com.weather.airquality.utils.AirState;

import java.util.List;

import app.airquality.ui.AirStateAdapter;
import app.base.BaseActivity;
import kotlin.collections.ArraysKt;
import app.ui.binding.RecyclerToolbarBinding;

public final class AqiLevelInfoActivity extends BaseActivity {
    private RecyclerToolbarBinding mBinding;

    @Override
    protected ViewGroup getAdContainer() {

        return mBinding.contentFrame;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = RecyclerToolbarBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        RecyclerToolbarBinding binding = mBinding;
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        binding.toolbar.setNavigationOnClickListener(view -> onBackClick(this, view));

        binding.recyclerView.setAdapter(new AirStateAdapter(getAirStates()));
    }

    private List<AirState> getAirStates() {
        // values() returns the constants in declaration order, so the on-screen order follows the
        // enum.
        return ArraysKt.toList(AirState.values());
    }

    private static final void onBackClick(AqiLevelInfoActivity this$0, View view) {
        // Routes through the dispatcher so any registered back callbacks run before the screen
        // closes.
        this$0.getOnBackPressedDispatcher().onBackPressed();
    }
}
