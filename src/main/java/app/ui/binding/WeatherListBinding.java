/*
 * Inflates a LinearLayout-rooted screen with an app bar, toolbar, status bar view, a frame, a
 * content LinearLayout and a SwipeRefreshLayout, and binds them. inflate hands the new view to
 * bind. bind looks up six children in a fixed order, throws naming the first one missing, and
 * casts the root only when all are present. Unlike in DailyForecastBinding, the content layout
 * here is a separate child found by ID, not the root itself.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.studio.weather.forecast.R;
import com.studio.weather.forecast.ui.custom.StatusBarView;

public final class WeatherListBinding implements ViewBinding {
    public final AppBarLayout appBar;
    public final FrameLayout contentFrame;
    public final LinearLayout contentLayout;
    private final LinearLayout rootView;
    public final StatusBarView statusBar;
    /**
     * Typed as the AndroidX SwipeRefreshLayout, so a view of another class under swipe_refresh
     * fails the cast in bind.
     */
    public final SwipeRefreshLayout swipeRefresh;
    public final Toolbar toolbar;

    private WeatherListBinding(LinearLayout linearLayout, AppBarLayout appBarLayout, FrameLayout frameLayout, LinearLayout linearLayout2, StatusBarView statusBarView, SwipeRefreshLayout swipeRefreshLayout, Toolbar toolbar) {
        this.rootView = linearLayout;
        this.appBar = appBarLayout;
        this.contentFrame = frameLayout;
        this.contentLayout = linearLayout2;
        this.statusBar = statusBarView;
        this.swipeRefresh = swipeRefreshLayout;
        this.toolbar = toolbar;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates detached with no parent, so the caller must add getRoot to a container itself.
     */
    public static WeatherListBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static WeatherListBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // The parent is passed only for layout parameters. z true with a null viewGroup throws at
        // addView.
        View inflate = layoutInflater.inflate(2131492893, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static WeatherListBinding bind(View view) {
        int i;
        // Checks run app_bar, the frame, content_layout, statusBar, swipe_refresh, then toolbar.
        // Only the first gap is reported.
        AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(view, R.id.app_bar);
        if (appBarLayout != null) {
            // Uses the same numeric frame ID as RecyclerToolbarBinding, and the else branch
            // reports that number.
            FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, 2131296488);
            if (frameLayout != null) {
                // content_layout is a distinct child here, so contentLayout and getRoot return
                // different views.
                LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.content_layout);
                if (linearLayout != null) {
                    StatusBarView statusBarView = (StatusBarView) ViewBindings.findChildViewById(view, R.id.statusBar);
                    if (statusBarView != null) {
                        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(view, R.id.swipe_refresh);
                        if (swipeRefreshLayout != null) {
                            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, R.id.toolbar);
                            if (toolbar != null) {
                                // The root is cast to LinearLayout only at this point, so a wrong
                                // root type is seen after all six children are found.
                                return new WeatherListBinding((LinearLayout) view, appBarLayout, frameLayout, linearLayout, statusBarView, swipeRefreshLayout, toolbar);
                            }
                            i = R.id.toolbar;
                        } else {
                            i = R.id.swipe_refresh;
                        }
                    } else {
                        i = R.id.statusBar;
                    }
                } else {
                    i = R.id.content_layout;
                }
            } else {
                i = 2131296488;
            }
        } else {
            i = R.id.app_bar;
        }
        // Turns the chosen ID into its resource name for the message. An ID that the resources do
        // not know makes getResourceName throw Resources.NotFoundException instead.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
