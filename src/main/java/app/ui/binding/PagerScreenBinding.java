/*
 * Binds the pager_screen layout. inflate creates the tree, and bind requires the back button,
 * header text, menu button, header layout, tab title and pager to be present before constructing
 * the object. The constructor also fetches ivLeft, ivRight and llGraphView itself with
 * findViewById, outside bind's checks, so those three fields never trigger the missing-id
 * exception. The root LinearLayout also serves as contentLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.studio.weather.forecast.R;
import com.studio.weather.forecast.ui.custom.WrapContentHeightViewPager;

/**
 * Binding cho layout màn hình PagerScreen.
 * Chứa: Header, ViewPager.
 */
public final class PagerScreenBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final AppCompatImageView backButton;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final AppCompatImageView menuButton;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final RelativeLayout headerLayout;

    @NonNull
    public final TextView tabTitle;

    @NonNull
    public final WrapContentHeightViewPager pager;

    /**
     * These three are assigned in the constructor by findViewById on the root, which returns null
     * when no matching view exists, so each may be null if the layout has no view with that id.
     */
    public final AppCompatImageView ivLeft;
    public final AppCompatImageView ivRight;
    public final View llGraphView;

    /**
     * Takes only the eight views bind verified; the other three fields are resolved inside the
     * constructor body from rootLayout.
     */
    private PagerScreenBinding(
            @NonNull LinearLayout rootLayout,
            @NonNull AppCompatImageView backButton,
            @NonNull TextView titleText,
            @NonNull AppCompatImageView menuButton,
            @NonNull LinearLayout contentLayout,
            @NonNull RelativeLayout headerLayout,
            @NonNull TextView tabTitle,
            @NonNull WrapContentHeightViewPager pager) {
        this.rootLayout = rootLayout;
        this.ivLeft = rootLayout.findViewById(R.id.ivLeft);
        this.ivRight = rootLayout.findViewById(R.id.ivRight);
        this.llGraphView = rootLayout.findViewById(R.id.llGraphView);
        this.backButton = backButton;
        this.titleText = titleText;
        this.menuButton = menuButton;
        this.contentLayout = contentLayout;
        this.headerLayout = headerLayout;
        this.tabTitle = tabTitle;
        this.pager = pager;
    }

    @NonNull
    public static PagerScreenBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated without attaching, then added to parent by addView when attachToParent is true,
        // before bind runs.
        View root = inflater.inflate(R.layout.pager_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PagerScreenBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.backButton;
            AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) break missingId;

            // titleText comes from the view with id headerText.
            id = R.id.headerText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) break missingId;

            id = R.id.menuButton;
            AppCompatImageView menuButton = ViewBindings.findChildViewById(rootView, id);
            if (menuButton == null) break missingId;

            // The root view itself is the content layout
            LinearLayout contentLayout = (LinearLayout) rootView;

            id = R.id.headerLayout;
            RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) break missingId;

            id = R.id.tabTitle;
            TextView tabTitle = ViewBindings.findChildViewById(rootView, id);
            if (tabTitle == null) break missingId;

            id = R.id.pager;
            WrapContentHeightViewPager pager = ViewBindings.findChildViewById(rootView, id);
            if (pager == null) break missingId;

            // rootLayout and contentLayout both receive the same object, the cast root.
            return new PagerScreenBinding(
                    (LinearLayout) rootView,
                    backButton,
                    titleText,
                    menuButton,
                    contentLayout,
                    headerLayout,
                    tabTitle,
                    pager);
        }
        // The reported id is that of the first view in bind's order whose lookup returned null.
        // ivLeft, ivRight and llGraphView can never reach this message, because bind does not look
        // them up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Returns the root stored at construction, the same instance exposed as contentLayout.
     */
    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }
}
