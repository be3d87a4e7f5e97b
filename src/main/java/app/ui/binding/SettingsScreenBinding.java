/*
 * Binds the settings_screen layout, whose root is a RelativeLayout rather than a LinearLayout.
 * inflate builds the tree, and bind looks up fifteen children by id in order (app bar, two frames,
 * icon, badge image, switch row, status bar, three switches, toolbar and four labels) before the
 * private constructor stores them. The first id that cannot be found ends the lookup and is
 * reported in a NullPointerException. getRoot returns the root typed as RelativeLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.studio.weather.forecast.R;
import com.studio.weather.forecast.ui.custom.StatusBarView;

/**
 * Binding cho layout màn hình SettingsScreen.
 * Chứa: AppBar, Toolbar, StatusBar, switch, label, icon.
 */
public final class SettingsScreenBinding implements ViewBinding {

    /**
     * The root, which bind casts to RelativeLayout; changing the layout's root type means changing
     * this field, the constructor and getRoot together.
     */
    @NonNull
    private final RelativeLayout rootLayout;

    /**
     * Several fields are bound from ids that differ from their names: appBar from settingsAppBar,
     * iconImage from settingsIcon, and labelOne to labelFour from settingsLabelOne to
     * settingsLabelFour.
     */
    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final FrameLayout frameStart;

    @NonNull
    public final FrameLayout frameEnd;

    @NonNull
    public final AppCompatImageView iconImage;

    /**
     * Declared as a plain ImageView, unlike iconImage, so the view with id imageBadge may be any
     * ImageView subclass.
     */
    @NonNull
    public final ImageView imageBadge;

    @NonNull
    public final RelativeLayout switchRow;

    @NonNull
    public final StatusBarView statusBar;

    /**
     * Three separate SwitchCompat fields; a view with one of these ids that is not a SwitchCompat
     * fails with ClassCastException in bind.
     */
    @NonNull
    public final SwitchCompat switchOne;

    @NonNull
    public final SwitchCompat switchTwo;

    @NonNull
    public final SwitchCompat switchThree;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView labelOne;

    @NonNull
    public final TextView labelTwo;

    @NonNull
    public final TextView labelThree;

    @NonNull
    public final TextView labelFour;

    /**
     * Reached only from bind, with sixteen non-null references: the root first, then the fifteen
     * children in lookup order.
     */
    private SettingsScreenBinding(
            @NonNull RelativeLayout rootLayout,
            @NonNull AppBarLayout appBar,
            @NonNull FrameLayout frameStart,
            @NonNull FrameLayout frameEnd,
            @NonNull AppCompatImageView iconImage,
            @NonNull ImageView imageBadge,
            @NonNull RelativeLayout switchRow,
            @NonNull StatusBarView statusBar,
            @NonNull SwitchCompat switchOne,
            @NonNull SwitchCompat switchTwo,
            @NonNull SwitchCompat switchThree,
            @NonNull Toolbar toolbar,
            @NonNull TextView labelOne,
            @NonNull TextView labelTwo,
            @NonNull TextView labelThree,
            @NonNull TextView labelFour) {
        this.rootLayout = rootLayout;
        this.appBar = appBar;
        this.frameStart = frameStart;
        this.frameEnd = frameEnd;
        this.iconImage = iconImage;
        this.imageBadge = imageBadge;
        this.switchRow = switchRow;
        this.statusBar = statusBar;
        this.switchOne = switchOne;
        this.switchTwo = switchTwo;
        this.switchThree = switchThree;
        this.toolbar = toolbar;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
    }

    /**
     * Delegates with a null parent and no attach, so the root is returned without a parent.
     */
    @NonNull
    public static SettingsScreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates detached and attaches afterward with addView when attachToParent is true; the
     * parent still lets the inflater create layout parameters for the root.
     */
    @NonNull
    public static SettingsScreenBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.settings_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Follows the same order as the constructor parameters; id is set before each search, so the
     * value left in id on a break is the first missing one.
     */
    @NonNull
    public static SettingsScreenBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.settingsAppBar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) break missingId;

            id = R.id.frameStart;
            FrameLayout frameStart = ViewBindings.findChildViewById(rootView, id);
            if (frameStart == null) break missingId;

            id = R.id.frameEnd;
            FrameLayout frameEnd = ViewBindings.findChildViewById(rootView, id);
            if (frameEnd == null) break missingId;

            id = R.id.settingsIcon;
            AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) break missingId;

            id = R.id.imageBadge;
            ImageView imageBadge = ViewBindings.findChildViewById(rootView, id);
            if (imageBadge == null) break missingId;

            id = R.id.switchRow;
            RelativeLayout switchRow = ViewBindings.findChildViewById(rootView, id);
            if (switchRow == null) break missingId;

            // statusBar and toolbar reuse ids that the other screen bindings also look up, but
            // each lookup here only searches under this rootView.
            id = R.id.statusBar;
            StatusBarView statusBar = ViewBindings.findChildViewById(rootView, id);
            if (statusBar == null) break missingId;

            id = R.id.switchOne;
            SwitchCompat switchOne = ViewBindings.findChildViewById(rootView, id);
            if (switchOne == null) break missingId;

            id = R.id.switchTwo;
            SwitchCompat switchTwo = ViewBindings.findChildViewById(rootView, id);
            if (switchTwo == null) break missingId;

            id = R.id.switchThree;
            SwitchCompat switchThree = ViewBindings.findChildViewById(rootView, id);
            if (switchThree == null) break missingId;

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) break missingId;

            id = R.id.settingsLabelOne;
            TextView labelOne = ViewBindings.findChildViewById(rootView, id);
            if (labelOne == null) break missingId;

            id = R.id.settingsLabelTwo;
            TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
            if (labelTwo == null) break missingId;

            id = R.id.settingsLabelThree;
            TextView labelThree = ViewBindings.findChildViewById(rootView, id);
            if (labelThree == null) break missingId;

            id = R.id.settingsLabelFour;
            TextView labelFour = ViewBindings.findChildViewById(rootView, id);
            if (labelFour == null) break missingId;

            // Casting to RelativeLayout is the last step, after every child is found.
            return new SettingsScreenBinding(
                    (RelativeLayout) rootView,
                    appBar,
                    frameStart,
                    frameEnd,
                    iconImage,
                    imageBadge,
                    switchRow,
                    statusBar,
                    switchOne,
                    switchTwo,
                    switchThree,
                    toolbar,
                    labelOne,
                    labelTwo,
                    labelThree,
                    labelFour);
        }
        // Turns the missing id into its resource name so the message identifies it, for instance
        // the entry switchTwo if that switch is absent from the layout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Overrides ViewBinding's getRoot with the narrower RelativeLayout return type.
     */
    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootLayout;
    }
}
