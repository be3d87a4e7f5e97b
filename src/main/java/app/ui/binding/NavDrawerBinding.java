/*
 * Inflates a DrawerLayout screen and binds its included content view, a frame and a
 * NavigationView. bind first binds the included child through MainContentBinding, then looks up
 * the rest. A NavDrawerBinding therefore carries a nested binding plus its own references. The
 * root DrawerLayout is stored both as rootView and as drawerLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.navigation.NavigationView;
import com.studio.weather.forecast.R;

public final class NavDrawerBinding implements ViewBinding {
    public final FrameLayout contentFrame;
    /**
     * The same object as the root returned by getRoot.
     */
    public final DrawerLayout drawerLayout;
    /**
     * A nested binding over the included child view. Its own required views are checked by
     * MainContentBinding.bind, not here.
     */
    public final MainContentBinding header;
    public final NavigationView navigationView;
    private final DrawerLayout rootView;

    /**
     * The nested binding is the second parameter. The root comes first and again as the third.
     */
    private NavDrawerBinding(DrawerLayout drawerLayout, MainContentBinding weatherPanelBinding, DrawerLayout drawerLayout2, FrameLayout frameLayout, NavigationView navigationView) {
        this.rootView = drawerLayout;
        this.header = weatherPanelBinding;
        this.drawerLayout = drawerLayout2;
        this.contentFrame = frameLayout;
        this.navigationView = navigationView;
    }

    @Override
    public DrawerLayout getRoot() {
        return this.rootView;
    }

    public static NavDrawerBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static NavDrawerBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // With a null viewGroup and z false, as the one-argument overload passes, the drawer is
        // created detached. z true with a null viewGroup throws at addView.
        View inflate = layoutInflater.inflate(2131492896, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * The included view is found and bound before the root is cast and before the other children
     * are checked. A view missing inside the header therefore throws from MainContentBinding.bind
     * first.
     */
    public static NavDrawerBinding bind(View view) {
        int i;
        // The include is looked up by a numeric ID. If it is absent, the error names that ID and
        // MainContentBinding.bind never runs.
        View bind = ViewBindings.findChildViewById(view, 2131296417);
        if (bind != null) {
            MainContentBinding bind2 = MainContentBinding.bind(bind);
            // A wrong root type surfaces only when the included view exists and binds without
            // error.
            DrawerLayout drawerLayout = (DrawerLayout) view;
            FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, 2131296498);
            if (frameLayout != null) {
                NavigationView navigationView = (NavigationView) ViewBindings.findChildViewById(view, R.id.navigation_view);
                if (navigationView != null) {
                    // drawerLayout is passed twice, filling both rootView and the drawerLayout
                    // field.
                    return new NavDrawerBinding(drawerLayout, bind2, drawerLayout, frameLayout, navigationView);
                }
                i = R.id.navigation_view;
            } else {
                i = 2131296498;
            }
        } else {
            i = 2131296417;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
