/*
 * Binds a RelativeLayout screen holding four frame layouts, a loading indicator, a status bar view
 * and two included sub-layouts, each of which gets its own binding. Only bind is offered, so
 * callers must supply a tree that is already inflated. bind walks the children in a fixed order
 * and records the id of each search, so the first absent view is named in the thrown exception. It
 * binds the two included layouts as it reaches them.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.studio.weather.forecast.ui.custom.StatusBarView;
import com.wang.avi.AVLoadingIndicatorView;

public final class WeatherPanelBinding implements ViewBinding {

    @NonNull
    public final FrameLayout dailyContainer;

    @NonNull
    public final FrameLayout forecastContainer;

    @NonNull
    public final FrameLayout headerContainer;

    @NonNull
    public final FrameLayout hourlyContainer;

    /**
     * bottomBar and sunInfo are nested bindings built from included views, not views themselves;
     * their own children are resolved by their bind methods.
     */
    @NonNull
    public final LoadingBinding bottomBar;

    @NonNull
    public final AVLoadingIndicatorView loadingIndicator;

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final CurrentWeatherBinding sunInfo;

    @NonNull
    public final StatusBarView statusBar;

    /**
     * The parameter order follows the lookup order in bind: the header, forecast and hourly
     * containers come from the first three lookups, the loading indicator from the fourth, and
     * dailyContainer from the fifth. Three adjacent FrameLayout slots mean that swapping two of
     * them would compile without complaint.
     */
    private WeatherPanelBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout headerContainer,
                                @NonNull FrameLayout forecastContainer, @NonNull FrameLayout hourlyContainer,
                                @NonNull AVLoadingIndicatorView loadingIndicator, @NonNull FrameLayout dailyContainer,
                                @NonNull StatusBarView statusBar, @NonNull CurrentWeatherBinding sunInfo,
                                @NonNull LoadingBinding bottomBar) {
        this.rootView = rootView;
        this.headerContainer = headerContainer;
        this.forecastContainer = forecastContainer;
        this.hourlyContainer = hourlyContainer;
        this.loadingIndicator = loadingIndicator;
        this.dailyContainer = dailyContainer;
        this.statusBar = statusBar;
        this.sunInfo = sunInfo;
        this.bottomBar = bottomBar;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static WeatherPanelBinding bind(@NonNull View rootView) {
        // id follows each lookup, so the exception names whichever view was absent first; with
        // everything present except the bottom bar, it names 2131297400.
        int id = 2131296488;
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, 2131296488);
        if (frameLayout != null) {
            id = 2131296502;
            FrameLayout frameLayout2 = (FrameLayout) ViewBindings.findChildViewById(rootView, 2131296502);
            if (frameLayout2 != null) {
                id = 2131296504;
                FrameLayout frameLayout3 = (FrameLayout) ViewBindings.findChildViewById(rootView, 2131296504);
                if (frameLayout3 != null) {
                    id = 2131296775;
                    AVLoadingIndicatorView aVLoadingIndicatorView = (AVLoadingIndicatorView) ViewBindings.findChildViewById(rootView,
                            2131296775);
                    if (aVLoadingIndicatorView != null) {
                        id = 2131296952;
                        FrameLayout frameLayout4 = (FrameLayout) ViewBindings.findChildViewById(rootView, 2131296952);
                        if (frameLayout4 != null) {
                            id = 2131297104;
                            StatusBarView statusBarView = (StatusBarView) ViewBindings.findChildViewById(rootView, 2131297104);
                            if (statusBarView != null) {
                                id = 2131297111;
                                View sunInfoView = ViewBindings.findChildViewById(rootView, 2131297111);
                                if (sunInfoView != null) {
                                    // The sun-info binding is created here, before the bottom bar
                                    // is searched for, so any failure inside that included layout
                                    // surfaces ahead of a missing bottom bar. The bottom bar's
                                    // binding, by contrast, is built only inside the constructor
                                    // call.
                                    CurrentWeatherBinding bind = CurrentWeatherBinding.bind(sunInfoView);
                                    id = 2131297400;
                                    View bottomBarView = ViewBindings.findChildViewById(rootView, 2131297400);
                                    if (bottomBarView != null) {
                                        // The root is cast to RelativeLayout only after all eight
                                        // lookups succeed; any other root type throws
                                        // ClassCastException at this point.
                                        return new WeatherPanelBinding((RelativeLayout) rootView, frameLayout, frameLayout2,
                                                frameLayout3, aVLoadingIndicatorView, frameLayout4, statusBarView, bind,
                                                LoadingBinding.bind(bottomBarView));
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached from every branch where a lookup returns null; getResourceName turns the stored
        // id into the resource name shown in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().
                getResourceName(id)));
    }
}
