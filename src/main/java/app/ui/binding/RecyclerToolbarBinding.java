/*
 * Inflates a LinearLayout-rooted screen made of an app bar, status bar view, toolbar, a frame and
 * a RecyclerView, and binds them. inflate produces the view from a numeric layout resource and
 * passes it to bind. bind checks five children in order and throws naming the first one missing,
 * before it casts the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.studio.weather.forecast.R;
import com.studio.weather.forecast.ui.custom.StatusBarView;

public final class RecyclerToolbarBinding implements ViewBinding {
    public final AppBarLayout appBar;
    public final FrameLayout contentFrame;
    public final RecyclerView recyclerView;
    private final LinearLayout rootView;
    public final StatusBarView statusBar;
    public final Toolbar toolbar;

    private RecyclerToolbarBinding(LinearLayout linearLayout, AppBarLayout appBarLayout, FrameLayout frameLayout, RecyclerView recyclerView, StatusBarView statusBarView, Toolbar toolbar) {
        this.rootView = linearLayout;
        this.appBar = appBarLayout;
        this.contentFrame = frameLayout;
        this.recyclerView = recyclerView;
        this.statusBar = statusBarView;
        this.toolbar = toolbar;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Convenience overload with no parent and no attachment.
     */
    public static RecyclerToolbarBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static RecyclerToolbarBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // The parent supplies only layout parameters here. Attaching, when z is true, is done
        // afterwards by addView, which needs viewGroup to be non-null.
        View inflate = layoutInflater.inflate(2131492895, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static RecyclerToolbarBinding bind(View view) {
        int i;
        AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(view, R.id.app_bar);
        if (appBarLayout != null) {
            // The frame is looked up under the same numeric ID that WeatherListBinding uses for
            // its frame. HourlyForecastBinding's frame uses a different number.
            FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, 2131296488);
            if (frameLayout != null) {
                // Each binding in this package looks up its first RecyclerView under a different
                // numeric ID. This one is reported by number if it is missing.
                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, 2131297033);
                if (recyclerView != null) {
                    // statusBar and toolbar are checked last. The nesting decides which ID the
                    // error names when several are absent.
                    StatusBarView statusBarView = (StatusBarView) ViewBindings.findChildViewById(view, R.id.statusBar);
                    if (statusBarView != null) {
                        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, R.id.toolbar);
                        if (toolbar != null) {
                            // A root that is not a LinearLayout fails here with
                            // ClassCastException, after all five children are found.
                            return new RecyclerToolbarBinding((LinearLayout) view, appBarLayout, frameLayout, recyclerView, statusBarView, toolbar);
                        }
                        i = R.id.toolbar;
                    } else {
                        i = R.id.statusBar;
                    }
                } else {
                    i = 2131297033;
                }
            } else {
                i = 2131296488;
            }
        } else {
            i = R.id.app_bar;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
