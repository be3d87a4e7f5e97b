/*
 * Lists the launcher widgets as a two-column grid of 16 cards: material and transparent styles,
 * each in sizes 4x1 to 4x4 and 5x1 to 5x4. Tapping a card asks WidgetUpdater to pin that provider
 * and falls back to a how-to-add guide fragment when the request returns false. onCreate inflates
 * the binding, sets the toolbar and only then builds the items and the list, because setupList
 * reads the binding and the filled list. Opening the guide hides its menu item and changes the
 * title, and onBackPressed restores both before the fragment is popped.
 */
package com.studio.weather.forecast.ui.widgets;

import app.widget.setup.WidgetGuideFragment;

import app.common.WeatherResources;

import app.widget.WidgetUpdater;

import app.ui.binding.HourlyForecastBinding;

import app.base.BaseActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;

import com.blankj.utilcode.util.FragmentUtils;
import com.studio.weather.forecast.R;
import com.studio.weather.forecast.appwidgets.WidgetProvider_4x1;
import com.studio.weather.forecast.appwidgets.WidgetProvider_4x2;
import com.studio.weather.forecast.appwidgets.WidgetProvider_4x3;
import com.studio.weather.forecast.appwidgets.WidgetProvider_4x4;
import com.studio.weather.forecast.appwidgets.WidgetProvider_5x1;
import com.studio.weather.forecast.appwidgets.WidgetProvider_5x2;
import com.studio.weather.forecast.appwidgets.WidgetProvider_5x3;
import com.studio.weather.forecast.appwidgets.WidgetProvider_5x4;
import com.studio.weather.forecast.appwidgets.transparent.WidgetTransparentProvider_4x1;
import com.studio.weather.forecast.appwidgets.transparent.WidgetTransparentProvider_4x2;
import com.studio.weather.forecast.appwidgets.transparent.WidgetTransparentProvider_4x3;
import com.studio.weather.forecast.appwidgets.transparent.WidgetTransparentProvider_4x4;
import com.studio.weather.forecast.appwidgets.transparent.WidgetTransparentProvider_5x1;
import com.studio.weather.forecast.appwidgets.transparent.WidgetTransparentProvider_5x2;
import com.studio.weather.forecast.appwidgets.transparent.WidgetTransparentProvider_5x3;
import com.studio.weather.forecast.appwidgets.transparent.WidgetTransparentProvider_5x4;

import app.widget.setup.LauncherItem;

import app.analytics.Analytics;

import java.util.ArrayList;
import java.util.List;

public class AppWidgetsActivity extends BaseActivity implements WidgetListAdapter.OnWidgetClickListener {

    /**
     * Filled by initWidgetItems and handed to the adapter by reference, so it must be filled
     * before setupList runs.
     */
    private final List<LauncherItem> widgetItems = new ArrayList<>();
    private Context context;
    private HourlyForecastBinding binding;
    /**
     * Stays null until onCreateOptionsMenu runs, which is why every use checks for null first.
     */
    private Menu optionsMenu;

    /**
     * initialize launcher widget items
     */
    private void initWidgetItems() {
        // Clearing first means that a second call rebuilds the list instead of doubling it.
        widgetItems.clear();
        String rectangleWidget = getString(R.string.material_widgets);
        String transparentWidget = getString(R.string.widget_no_transparent_style);
        // Each item holds a preview icon, a label such as the material style name plus " [4x1]", a
        // random background and the provider class that requestPinWidget receives as its target.
        widgetItems.add(new LauncherItem(R.drawable.ic_widget_4x1, rectangleWidget + " [4x1]", WeatherResources.getRandomBackground(), WidgetProvider_4x1.class));
        widgetItems.add(new LauncherItem(R.drawable.ic_widget_4x2, rectangleWidget + " [4x2]", WeatherResources.getRandomBackground(), WidgetProvider_4x2.class));
        widgetItems.add(new LauncherItem(R.drawable.ic_widget_4x3, rectangleWidget + " [4x3]", WeatherResources.getRandomBackground(), WidgetProvider_4x3.class));
        widgetItems.add(new LauncherItem(R.drawable.ic_widget_4x4, rectangleWidget + " [4x4]", WeatherResources.getRandomBackground(), WidgetProvider_4x4.class));

        widgetItems.add(new LauncherItem(R.drawable.ic_widget_5x1, rectangleWidget + " [5x1]", WeatherResources.getRandomBackground(), WidgetProvider_5x1.class));
        widgetItems.add(new LauncherItem(R.drawable.ic_widget_5x2, rectangleWidget + " [5x2]", WeatherResources.getRandomBackground(), WidgetProvider_5x2.class));
        widgetItems.add(new LauncherItem(R.drawable.ic_widget_5x3, rectangleWidget + " [5x3]", WeatherResources.getRandomBackground(), WidgetProvider_5x3.class));
        widgetItems.add(new LauncherItem(R.drawable.ic_widget_5x4, rectangleWidget + " [5x4]", WeatherResources.getRandomBackground(), WidgetProvider_5x4.class));

        // The transparent group mirrors the eight material sizes in the same order, with the
        // transparent providers and their own icons.
        widgetItems.add(new LauncherItem(R.drawable.ic_widget_tran_4x1, transparentWidget + " [4x1]", WeatherResources.getRandomBackground(), WidgetTransparentProvider_4x1.class));
        widgetItems.add(new LauncherItem(R.drawable.ic_widget_tran_4x2, transparentWidget + " [4x2]", WeatherResources.getRandomBackground(), WidgetTransparentProvider_4x2.class));
        widgetItems.add(new LauncherItem(R.drawable.ic_widget_tran_4x3, transparentWidget + " [4x3]", WeatherResources.getRandomBackground(), WidgetTransparentProvider_4x3.class));
        widgetItems.add(new LauncherItem(R.drawable.ic_widget_tran_4x4, transparentWidget + " [4x4]", WeatherResources.getRandomBackground(), WidgetTransparentProvider_4x4.class));

        widgetItems.add(new LauncherItem(R.drawable.ic_widget_tran_5x1, transparentWidget + " [5x1]", WeatherResources.getRandomBackground(), WidgetTransparentProvider_5x1.class));
        widgetItems.add(new LauncherItem(R.drawable.ic_widget_tran_5x2, transparentWidget + " [5x2]", WeatherResources.getRandomBackground(), WidgetTransparentProvider_5x2.class));
        widgetItems.add(new LauncherItem(R.drawable.ic_widget_tran_5x3, transparentWidget + " [5x3]", WeatherResources.getRandomBackground(), WidgetTransparentProvider_5x3.class));
        widgetItems.add(new LauncherItem(R.drawable.ic_widget_tran_5x4, transparentWidget + " [5x4]", WeatherResources.getRandomBackground(), WidgetTransparentProvider_5x4.class));
    }

    @Override
    protected ViewGroup getAdContainer() {
        return binding.contentFrame;
    }

    /**
     * initialize list and add it to view
     */
    public void setupList() {
        WidgetListAdapter adapter = new WidgetListAdapter(context, widgetItems, this);
        // A span count of 2 puts two cards in each row, so the 16 items fill 8 rows.
        binding.recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        binding.recyclerView.setAdapter(adapter);
        // The navigation icon goes through onBackPressed, so closing the guide also restores the
        // title and menu item.
        binding.toolbar.setNavigationOnClickListener(this::onNavigationClick);
    }

    private void onNavigationClick(View view) {
        onBackPressed();
    }

    /**
     * Adds the guide to main_frame with fade animations and puts it on the back stack, so back
     * removes it instead of closing the activity.
     */
    public synchronized void showHowToAddFragment() {
        FragmentUtils.add(getSupportFragmentManager(), WidgetGuideFragment.newInstance(), R.id.main_frame,
                true, R.anim.fade_in, R.anim.fade_out);
        binding.toolbar.setTitle(R.string.widget_how_to_add);
        if (optionsMenu != null) {
            // Hides the menu entry while the guide is showing, so it cannot be stacked a second
            // time from the menu.
            optionsMenu.findItem(R.id.action_how_to_add).setVisible(false);
        }
    }

    @Override
    public void onBackPressed() {
        // A back-stack entry means the guide is open; the title and menu item are reset before
        // super pops it. With no entry, super closes the activity.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            if (optionsMenu != null) {
                optionsMenu.findItem(R.id.action_how_to_add).setVisible(true);
            }
            getSupportActionBar().setTitle(R.string.widgets);
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = HourlyForecastBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        this.context = this;
        setSupportActionBar(binding.toolbar);
        initWidgetItems();
        setupList();
        Analytics.logEvent("app_screen_view", "setting_app_widgets");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_app_widget_list, menu);
        // Keeps the menu so the guide code can later show or hide the how-to-add item.
        optionsMenu = menu;
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_how_to_add) {
            Analytics.logEvent("app_screen_view", "widget_how_to_add");
            showHowToAddFragment();
            return true;
        } else if (id == R.id.action_setting) {
            startActivity(new Intent(context, WidgetSettingsActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onWidgetClick(LauncherItem item) {
        // When pinning is unavailable or refused (false), the user gets the manual guide instead.
        boolean result = WidgetUpdater.requestPinWidget(context, item.targetClass);
        if (!result) {
            showHowToAddFragment();
        }
    }


}
