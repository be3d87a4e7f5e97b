/*
 * Binds the header layout: inflate produces the tree, bind fetches the icon, two inner layouts,
 * the status bar and four text labels by id, and the private constructor stores them. The lookup
 * halts at the first absent id and throws with that id's name. The root must be a LinearLayout for
 * the final cast to succeed.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.studio.weather.forecast.R;
import com.studio.weather.forecast.ui.custom.StatusBarView;

/**
 * Binding cho layout header.
 * Chứa: StatusBarView, icon, các label.
 */
public final class HeaderBinding2 implements ViewBinding {

    @NonNull
    private final LinearLayout rootLayout;

    /**
     * Taken from the view whose id is headerIcon.
     */
    @NonNull
    public final AppCompatImageView iconImage;

    @NonNull
    public final LinearLayout topLayout;

    @NonNull
    public final LinearLayout bottomLayout;

    @NonNull
    public final StatusBarView statusBar;

    @NonNull
    public final TextView labelOne;

    @NonNull
    public final TextView labelTwo;

    @NonNull
    public final TextView labelThree;

    @NonNull
    public final TextView labelFour;

    /**
     * Reached only through bind, once all eight child views have been found; rootLayout is the
     * same object that was passed to bind.
     */
    private HeaderBinding2(
            @NonNull LinearLayout rootLayout,
            @NonNull AppCompatImageView iconImage,
            @NonNull LinearLayout topLayout,
            @NonNull LinearLayout bottomLayout,
            @NonNull StatusBarView statusBar,
            @NonNull TextView labelOne,
            @NonNull TextView labelTwo,
            @NonNull TextView labelThree,
            @NonNull TextView labelFour) {
        this.rootLayout = rootLayout;
        this.iconImage = iconImage;
        this.topLayout = topLayout;
        this.bottomLayout = bottomLayout;
        this.statusBar = statusBar;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
    }

    /**
     * With a null parent and attachToParent false, the three-argument overload never calls
     * addView, so the returned root stays detached.
     */
    @NonNull
    public static HeaderBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The root is always inflated detached and then added with addView only if attachToParent is
     * true; in that case parent must be non-null.
     */
    @NonNull
    public static HeaderBinding2 inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up headerIcon, topLayout, bottomLayout, statusBar and labelOne to labelFour in that
     * order, recording each id before its search so the failure message can name it.
     */
    @NonNull
    public static HeaderBinding2 bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.headerIcon;
            AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) break missingId;

            id = R.id.topLayout;
            LinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);
            if (topLayout == null) break missingId;

            id = R.id.bottomLayout;
            LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) break missingId;

            id = R.id.statusBar;
            StatusBarView statusBar = ViewBindings.findChildViewById(rootView, id);
            if (statusBar == null) break missingId;

            id = R.id.labelOne;
            TextView labelOne = ViewBindings.findChildViewById(rootView, id);
            if (labelOne == null) break missingId;

            id = R.id.labelTwo;
            TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
            if (labelTwo == null) break missingId;

            id = R.id.labelThree;
            TextView labelThree = ViewBindings.findChildViewById(rootView, id);
            if (labelThree == null) break missingId;

            id = R.id.labelFour;
            TextView labelFour = ViewBindings.findChildViewById(rootView, id);
            if (labelFour == null) break missingId;

            // Casts the root to LinearLayout here; a header layout whose root is another view type
            // fails with ClassCastException at this point.
            return new HeaderBinding2(
                    (LinearLayout) rootView,
                    iconImage,
                    topLayout,
                    bottomLayout,
                    statusBar,
                    labelOne,
                    labelTwo,
                    labelThree,
                    labelFour);
        }
        // Reached only by a break; id still holds the id whose lookup returned null, and
        // getResourceName turns it into text for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }
}
