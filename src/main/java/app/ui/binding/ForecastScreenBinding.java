/*
 * Wraps the forecast_screen layout in an object that exposes its app bar, frames, icon, content
 * area, seventeen row layouts, status bar, toolbar and three texts as final fields. Either inflate
 * overload produces the view tree and passes its root to bind. bind resolves every child by id in
 * a fixed sequence and only then calls the private constructor, so a built instance never holds a
 * null child view. If any id is absent, the sequence stops and a NullPointerException names the
 * first missing id. The root has to be a LinearLayout, because bind casts it without a check.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.studio.weather.forecast.R;
import com.studio.weather.forecast.ui.custom.StatusBarView;

/**
 * Binding cho layout màn hình ForecastScreen.
 * Chứa: AppBar, Toolbar, StatusBar, nội dung chính.
 */
public final class ForecastScreenBinding implements ViewBinding {

    /**
     * The LinearLayout at the top of the inflated tree; it is not looked up by id but taken
     * directly from the view given to bind.
     */
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final FrameLayout frameTop;

    @NonNull
    public final FrameLayout frameBottom;

    @NonNull
    public final AppCompatImageView iconImage;

    @NonNull
    public final LinearLayout contentLayout;

    /**
     * row1 to row17 are seventeen distinct RelativeLayouts looked up by the ids row1 to row17.
     * bind requires every one, so removing a row from the layout makes binding fail unless its
     * field, constructor parameter and lookup are removed together.
     */
    @NonNull
    public final RelativeLayout row1;

    @NonNull
    public final RelativeLayout row2;

    @NonNull
    public final RelativeLayout row3;

    @NonNull
    public final RelativeLayout row4;

    @NonNull
    public final RelativeLayout row5;

    @NonNull
    public final RelativeLayout row6;

    @NonNull
    public final RelativeLayout row7;

    @NonNull
    public final RelativeLayout row8;

    @NonNull
    public final RelativeLayout row9;

    @NonNull
    public final RelativeLayout row10;

    @NonNull
    public final RelativeLayout row11;

    @NonNull
    public final RelativeLayout row12;

    @NonNull
    public final RelativeLayout row13;

    @NonNull
    public final RelativeLayout row14;

    @NonNull
    public final RelativeLayout row15;

    @NonNull
    public final RelativeLayout row16;

    @NonNull
    public final RelativeLayout row17;

    @NonNull
    public final StatusBarView statusBar;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView footerText;

    /**
     * Private and reached only from bind, after every child argument has passed its null check; it
     * copies the references and does nothing else.
     */
    private ForecastScreenBinding(
            @NonNull LinearLayout rootLayout,
            @NonNull AppBarLayout appBar,
            @NonNull FrameLayout frameTop,
            @NonNull FrameLayout frameBottom,
            @NonNull AppCompatImageView iconImage,
            @NonNull LinearLayout contentLayout,
            @NonNull RelativeLayout row1,
            @NonNull RelativeLayout row2,
            @NonNull RelativeLayout row3,
            @NonNull RelativeLayout row4,
            @NonNull RelativeLayout row5,
            @NonNull RelativeLayout row6,
            @NonNull RelativeLayout row7,
            @NonNull RelativeLayout row8,
            @NonNull RelativeLayout row9,
            @NonNull RelativeLayout row10,
            @NonNull RelativeLayout row11,
            @NonNull RelativeLayout row12,
            @NonNull RelativeLayout row13,
            @NonNull RelativeLayout row14,
            @NonNull RelativeLayout row15,
            @NonNull RelativeLayout row16,
            @NonNull RelativeLayout row17,
            @NonNull StatusBarView statusBar,
            @NonNull Toolbar toolbar,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText,
            @NonNull TextView footerText) {
        this.rootLayout = rootLayout;
        this.appBar = appBar;
        this.frameTop = frameTop;
        this.frameBottom = frameBottom;
        this.iconImage = iconImage;
        this.contentLayout = contentLayout;
        this.row1 = row1;
        this.row2 = row2;
        this.row3 = row3;
        this.row4 = row4;
        this.row5 = row5;
        this.row6 = row6;
        this.row7 = row7;
        this.row8 = row8;
        this.row9 = row9;
        this.row10 = row10;
        this.row11 = row11;
        this.row12 = row12;
        this.row13 = row13;
        this.row14 = row14;
        this.row15 = row15;
        this.row16 = row16;
        this.row17 = row17;
        this.statusBar = statusBar;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.footerText = footerText;
    }

    /**
     * Overload with no parent and no attach, so the root is created without parent-specific layout
     * parameters and is returned unattached.
     */
    @NonNull
    public static ForecastScreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attach false and, when attachToParent is true, adds the root with addView
     * afterward. Passing parent to the inflater still lets it build layout parameters of the
     * parent's type for the root.
     */
    @NonNull
    public static ForecastScreenBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.forecast_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs on the root whether or not it was added to parent, so the same checks apply on
        // both paths.
        return bind(root);
    }

    /**
     * Resolves the children in declaration order, from appBar through footerText, assigning id
     * before each lookup so that id names whichever search failed.
     */
    @NonNull
    public static ForecastScreenBinding bind(@NonNull View rootView) {
        int id;
        // Returning from inside this labeled block is the success path; break missingId jumps to
        // the lines after the block, which only build the error.
        missingId:
        {
            id = R.id.appBar;
            // The generic lookup result is cast to the declared type on assignment. A view with
            // this id but another class therefore throws ClassCastException here rather than being
            // reported as missing.
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) break missingId;

            id = R.id.frameTop;
            FrameLayout frameTop = ViewBindings.findChildViewById(rootView, id);
            if (frameTop == null) break missingId;

            id = R.id.frameBottom;
            FrameLayout frameBottom = ViewBindings.findChildViewById(rootView, id);
            if (frameBottom == null) break missingId;

            id = R.id.iconImage;
            AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) break missingId;

            id = R.id.contentLayout;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) break missingId;

            // The rows are checked one at a time from row1 upward. If row4 and row9 are both
            // absent, the sequence stops at row4 and only row4 appears in the message.
            id = R.id.row1;
            RelativeLayout row1 = ViewBindings.findChildViewById(rootView, id);
            if (row1 == null) break missingId;

            id = R.id.row2;
            RelativeLayout row2 = ViewBindings.findChildViewById(rootView, id);
            if (row2 == null) break missingId;

            id = R.id.row3;
            RelativeLayout row3 = ViewBindings.findChildViewById(rootView, id);
            if (row3 == null) break missingId;

            id = R.id.row4;
            RelativeLayout row4 = ViewBindings.findChildViewById(rootView, id);
            if (row4 == null) break missingId;

            id = R.id.row5;
            RelativeLayout row5 = ViewBindings.findChildViewById(rootView, id);
            if (row5 == null) break missingId;

            id = R.id.row6;
            RelativeLayout row6 = ViewBindings.findChildViewById(rootView, id);
            if (row6 == null) break missingId;

            id = R.id.row7;
            RelativeLayout row7 = ViewBindings.findChildViewById(rootView, id);
            if (row7 == null) break missingId;

            id = R.id.row8;
            RelativeLayout row8 = ViewBindings.findChildViewById(rootView, id);
            if (row8 == null) break missingId;

            id = R.id.row9;
            RelativeLayout row9 = ViewBindings.findChildViewById(rootView, id);
            if (row9 == null) break missingId;

            id = R.id.row10;
            RelativeLayout row10 = ViewBindings.findChildViewById(rootView, id);
            if (row10 == null) break missingId;

            id = R.id.row11;
            RelativeLayout row11 = ViewBindings.findChildViewById(rootView, id);
            if (row11 == null) break missingId;

            id = R.id.row12;
            RelativeLayout row12 = ViewBindings.findChildViewById(rootView, id);
            if (row12 == null) break missingId;

            id = R.id.row13;
            RelativeLayout row13 = ViewBindings.findChildViewById(rootView, id);
            if (row13 == null) break missingId;

            id = R.id.row14;
            RelativeLayout row14 = ViewBindings.findChildViewById(rootView, id);
            if (row14 == null) break missingId;

            id = R.id.row15;
            RelativeLayout row15 = ViewBindings.findChildViewById(rootView, id);
            if (row15 == null) break missingId;

            id = R.id.row16;
            RelativeLayout row16 = ViewBindings.findChildViewById(rootView, id);
            if (row16 == null) break missingId;

            id = R.id.row17;
            RelativeLayout row17 = ViewBindings.findChildViewById(rootView, id);
            if (row17 == null) break missingId;

            id = R.id.statusBar;
            StatusBarView statusBar = ViewBindings.findChildViewById(rootView, id);
            if (statusBar == null) break missingId;

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) break missingId;

            id = R.id.titleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) break missingId;

            id = R.id.subtitleText;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) break missingId;

            id = R.id.footerText;
            TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) break missingId;

            // The root is cast to LinearLayout only here, after all children were found, so a root
            // of another type fails with ClassCastException only once every id has resolved.
            return new ForecastScreenBinding(
                    (LinearLayout) rootView,
                    appBar,
                    frameTop,
                    frameBottom,
                    iconImage,
                    contentLayout,
                    row1,
                    row2,
                    row3,
                    row4,
                    row5,
                    row6,
                    row7,
                    row8,
                    row9,
                    row10,
                    row11,
                    row12,
                    row13,
                    row14,
                    row15,
                    row16,
                    row17,
                    statusBar,
                    toolbar,
                    titleText,
                    subtitleText,
                    footerText);
        }
        // Converts the int id into its resource name, for example an entry of the form
        // package:id/toolbar when the toolbar is absent, so the exception text is readable.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view surfaces as a NullPointerException, so a caller that wants to handle a
        // binding failure must catch that type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Gives the root as a LinearLayout rather than a plain View, narrowing the interface's return
     * type.
     */
    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }
}
