/*
 * Binds a RelativeLayout-rooted panel holding a button, two image views, a seek bar and an
 * included sub-layout, which is bound in turn through CurrentWeatherBinding2. bind looks the
 * children up in sequence, throws on the first one that is absent, and otherwise returns a binding
 * whose controlLayout and root are the same view. inflate creates the layout and then defers to
 * bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SeekBarPanelBinding implements ViewBinding {

    @NonNull
    public final AppCompatButton actionButton;

    @NonNull
    public final RelativeLayout controlLayout;

    /**
     * A nested binding rather than a view; bind creates it from the child found under 2131297112,
     * after all other lookups have succeeded.
     */
    @NonNull
    public final CurrentWeatherBinding2 controlInfo;

    @NonNull
    public final ImageView leftIcon;

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AppCompatSeekBar seekBar;

    @NonNull
    public final ImageView rightIcon;

    /**
     * bind passes the same object for rootView and controlLayout, so changes made through either
     * field affect a single view.
     */
    private SeekBarPanelBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatButton actionButton,
                                @NonNull ImageView leftIcon, @NonNull ImageView rightIcon,
                                @NonNull RelativeLayout controlLayout, @NonNull AppCompatSeekBar seekBar,
                                @NonNull CurrentWeatherBinding2 controlInfo) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.controlLayout = controlLayout;
        this.seekBar = seekBar;
        this.controlInfo = controlInfo;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static SeekBarPanelBinding bind(@NonNull View rootView) {
        // As in the later lookups, id is updated before each search, so the thrown message names
        // the first missing view; a missing seek bar, for example, reports 2131297067.
        int id = 2131296374;
        AppCompatButton appCompatButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, 2131296374);
        if (appCompatButton != null) {
            id = 2131296580;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, 2131296580);
            if (imageView != null) {
                id = 2131296599;
                ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(rootView, 2131296599);
                if (imageView2 != null) {
                    // The root view doubles as the control layout.
                    RelativeLayout relativeLayout = (RelativeLayout) rootView;
                    id = 2131297067;
                    AppCompatSeekBar appCompatSeekBar = (AppCompatSeekBar) ViewBindings.findChildViewById(rootView, 2131297067);
                    if (appCompatSeekBar != null) {
                        id = 2131297112;
                        View controlInfoView = ViewBindings.findChildViewById(rootView, 2131297112);
                        if (controlInfoView != null) {
                            // CurrentWeatherBinding2.bind runs last, inside the constructor call,
                            // so any failure it raises for its own children happens only after
                            // every lookup here has passed.
                            return new SeekBarPanelBinding(relativeLayout, appCompatButton, imageView, imageView2, relativeLayout,
                                    appCompatSeekBar, CurrentWeatherBinding2.bind(controlInfoView));
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().
                getResourceName(id)));
    }

    @NonNull
    public static SeekBarPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                              boolean attachToParent) {
        // The view is inflated with attachToParent false so that bind receives the panel root,
        // which it casts to RelativeLayout. parent must be non-null when attachToParent is true,
        // because addView is then called on it.
        View inflate = inflater.inflate(2131492932, parent, false);
        if (attachToParent) {
            parent.addView(inflate);
        }
        return bind(inflate);
    }
}
