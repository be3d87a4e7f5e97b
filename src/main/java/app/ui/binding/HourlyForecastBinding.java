/*
 * Inflates a RelativeLayout-rooted screen with an app bar, toolbar, status bar view, two frames,
 * an image view and a RecyclerView, and binds them. inflate feeds the new view to bind. bind
 * checks seven children in a fixed order and throws naming the first one missing. The root is cast
 * last.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.studio.weather.forecast.R;
import com.studio.weather.forecast.ui.custom.StatusBarView;

public final class HourlyForecastBinding implements ViewBinding {
    public final AppBarLayout appBar;
    public final FrameLayout contentFrame;
    public final ImageView iconView;
    public final RecyclerView recyclerView;
    private final RelativeLayout rootView;
    public final FrameLayout sideFrame;
    public final StatusBarView statusBar;
    public final Toolbar toolbar;

    private HourlyForecastBinding(RelativeLayout relativeLayout, AppBarLayout appBarLayout, FrameLayout frameLayout, FrameLayout frameLayout2, ImageView imageView, RecyclerView recyclerView, StatusBarView statusBarView, Toolbar toolbar) {
        this.rootView = relativeLayout;
        this.appBar = appBarLayout;
        this.contentFrame = frameLayout;
        this.sideFrame = frameLayout2;
        this.iconView = imageView;
        this.recyclerView = recyclerView;
        this.statusBar = statusBarView;
        this.toolbar = toolbar;
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent and without attaching, so the root gets no layout parameters from a
     * parent until it is added somewhere.
     */
    public static HourlyForecastBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static HourlyForecastBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Attaching is done separately by addView when z is true. That path needs a non-null
        // viewGroup.
        View inflate = layoutInflater.inflate(2131492894, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static HourlyForecastBinding bind(View view) {
        int i;
        // Checks run app_bar, the content frame, side_frame, the image, the RecyclerView,
        // statusBar, then toolbar. A layout missing several of these reports only the earliest.
        AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(view, R.id.app_bar);
        if (appBarLayout != null) {
            // The content frame, image and RecyclerView are found by numeric IDs with no R.id
            // constant. Their else branches report the same numbers.
            FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, 2131296487);
            if (frameLayout != null) {
                FrameLayout frameLayout2 = (FrameLayout) ViewBindings.findChildViewById(view, R.id.side_frame);
                if (frameLayout2 != null) {
                    ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, 2131296599);
                    if (imageView != null) {
                        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, 2131297032);
                        if (recyclerView != null) {
                            // Cast to the imported StatusBarView type. A view of another class
                            // under statusBar fails here with ClassCastException, not with the
                            // missing-view error.
                            StatusBarView statusBarView = (StatusBarView) ViewBindings.findChildViewById(view, R.id.statusBar);
                            if (statusBarView != null) {
                                Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, R.id.toolbar);
                                if (toolbar != null) {
                                    // The root must be a RelativeLayout, and it is cast only after
                                    // all seven children are found.
                                    return new HourlyForecastBinding((RelativeLayout) view, appBarLayout, frameLayout, frameLayout2, imageView, recyclerView, statusBarView, toolbar);
                                }
                                i = R.id.toolbar;
                            } else {
                                i = R.id.statusBar;
                            }
                        } else {
                            i = 2131297032;
                        }
                    } else {
                        i = 2131296599;
                    }
                } else {
                    i = R.id.side_frame;
                }
            } else {
                i = 2131296487;
            }
        } else {
            i = R.id.app_bar;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
