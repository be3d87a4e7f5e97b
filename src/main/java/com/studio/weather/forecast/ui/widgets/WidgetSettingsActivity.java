/*
 * Lets the user set the widget options: three switches stored through WidgetSettings, plus an
 * opacity screen shown as a fragment. init loads the stored values into the switches before
 * attaching listeners, and each listener then writes its switch back. Row and label taps go
 * through onViewClicked, which picks an action by view id: it either flips a switch (whose
 * listener then saves the value) or opens the opacity fragment on the back stack. Only the
 * show-settings switch also refreshes every widget.
 */
package com.studio.weather.forecast.ui.widgets;

import app.widget.setup.WidgetOpacityFragment;

import app.widget.WidgetUpdater;

import app.widget.WidgetSettings;

import app.ui.binding.SettingsScreenBinding;

import app.base.BaseActivity;

import app.analytics.Analytics;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.blankj.utilcode.util.FragmentUtils;
import com.studio.weather.forecast.R;

public class WidgetSettingsActivity extends BaseActivity {
    private SettingsScreenBinding binding;
    private Context context;

    @Override
    protected ViewGroup getAdContainer() {
        return binding.frameEnd;
    }

    private void init() {

        // Sets the labels' text and the icon tint to white.
        binding.labelOne.setTextColor(Color.WHITE);
        binding.labelFour.setTextColor(Color.WHITE);
        binding.labelThree.setTextColor(Color.WHITE);
        binding.labelTwo.setTextColor(Color.WHITE);
        binding.iconImage.setColorFilter(Color.WHITE);

        // The values are loaded before the listeners are attached, so this first setChecked does
        // not write the values back or refresh the widgets.
        binding.switchThree.setChecked(WidgetSettings.isShowSettingOnWidget(context));
        binding.switchTwo.setChecked(WidgetSettings.isOpenCalendarOnDateClick(context));
        binding.switchOne.setChecked(WidgetSettings.isOpenAlarmOnTimeClick(context));

        binding.toolbar.setNavigationOnClickListener(this::onBackNavigation);
        // switchThree saves show-settings, switchTwo saves open-calendar and switchOne saves
        // open-alarm.
        binding.switchThree.setOnCheckedChangeListener(this::onFirstSwitchChanged);
        binding.switchTwo.setOnCheckedChangeListener(this::onSecondSwitchChanged);
        binding.switchOne.setOnCheckedChangeListener(this::onThirdSwitchChanged);

        // Each of these taps forwards a fixed view to onViewClicked, which then picks the action
        // from that view's id.
        binding.switchRow.setOnClickListener(this::onFirstOptionClicked);
        binding.labelFour.setOnClickListener(this::onSecondOptionClicked);
        binding.labelThree.setOnClickListener(this::onThirdOptionClicked);
        binding.labelTwo.setOnClickListener(this::onFourthOptionClicked);
    }

    private void onBackNavigation(View view) {
        onBackPressed();
    }

    private void onFirstOptionClicked(View view) {
        onViewClicked(binding.switchRow);
    }

    private void onSecondOptionClicked(View view) {
        onViewClicked(binding.labelFour);
    }

    private void onThirdOptionClicked(View view) {
        onViewClicked(binding.labelThree);
    }

    private void onFourthOptionClicked(View view) {
        onViewClicked(binding.labelTwo);
    }

    @Override
    public void onBackPressed() {
        // A back-stack entry means the opacity fragment is open, so the title goes back to the
        // widget settings text before super pops it.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            binding.toolbar.setTitle(R.string.widgets_settings);
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         binding = SettingsScreenBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        context = this;
        init();
        Analytics.logEvent("app_screen_view", "widget_settings");
    }


    public void onViewClicked(View view) {
        // The action depends only on the view's id: switchRow flips switchOne, settingsLabelThree
        // flips switchThree, settingsLabelTwo flips switchTwo and settingsLabelFour opens the
        // opacity screen. Any other id does nothing.
        switch (view.getId()) {
            case R.id.switchRow:
                // setChecked with the opposite state fires the switch's change listener, so a tap
                // on the row saves the value just as a tap on the switch does.
                binding.switchOne.setChecked(!binding.switchOne.isChecked());
                break;
            case R.id.settingsLabelThree:
                binding.switchThree.setChecked(!binding.switchThree.isChecked());
                break;
            case R.id.settingsLabelTwo:
                binding.switchTwo.setChecked(!binding.switchTwo.isChecked());
                break;
            case R.id.settingsLabelFour:
                binding.toolbar.setTitle(R.string.widget_opacity);
                // The opacity fragment goes on the back stack with fades, so back returns to this
                // list.
                FragmentUtils.add(getSupportFragmentManager(), WidgetOpacityFragment.newInstance(), R.id.main_frame,
                        true, R.anim.fade_in, R.anim.fade_out);
                break;
        }
    }

    void onThirdSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        WidgetSettings.setOpenAlarmOnTimeClick(this, isChecked);
    }

    void onSecondSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        WidgetSettings.setOpenCalendarOnDateClick(this, isChecked);
    }

    void onFirstSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        WidgetSettings.setShowSettingOnWidget(this, isChecked);
        // Redraws every widget so the show-settings change is visible right away; the alarm and
        // calendar switches only save their value.
        WidgetUpdater.refreshAllWidgets(this);
    }
}
