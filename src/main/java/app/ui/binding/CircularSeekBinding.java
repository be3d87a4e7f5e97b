/*
 * Holds typed references to the views of a layout whose root is a LinearLayout containing a
 * CircularSeekBar, an image, a nested LinearLayout and three text views. Callers either inflate
 * the layout through inflate, which hands the new tree to bind, or pass an existing tree to bind
 * directly. bind looks up each required child by id and calls the private constructor only once
 * all six are found, so every public field is set once and is never null. A missing child stops
 * the lookups and raises an exception naming that child's resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.studio.weather.forecast.ui.custom.CircularSeekBar;

public final class CircularSeekBinding implements ViewBinding {

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final LinearLayout detailsLayout;

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CircularSeekBar seekBar;

    @NonNull
    public final TextView labelView;

    @NonNull
    public final TextView unitView;

    @NonNull
    public final TextView valueView;

    /**
     * The parameter order differs from the field order, so bind must pass views by position: seek
     * bar, image, details layout, then value, unit and label texts. The three TextView slots sit
     * side by side, so swapping two of them would compile but wire the wrong views.
     */
    private CircularSeekBinding(@NonNull LinearLayout rootView, @NonNull CircularSeekBar seekBar,
                                @NonNull ImageView iconView, @NonNull LinearLayout detailsLayout,
                                @NonNull TextView valueView, @NonNull TextView unitView,
                                @NonNull TextView labelView) {
        this.rootView = rootView;
        this.seekBar = seekBar;
        this.iconView = iconView;
        this.detailsLayout = detailsLayout;
        this.valueView = valueView;
        this.unitView = unitView;
        this.labelView = labelView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static CircularSeekBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so when one returns null and control falls through
        // to the throw, id still holds the missing view's id. For example, if the seek bar is
        // found but 2131296672 is not, the message names 2131296672's resource.
        int id = 2131296402;
        CircularSeekBar circularSeekBar = (CircularSeekBar) ViewBindings.findChildViewById(rootView, 2131296402);
        if (circularSeekBar != null) {
            id = 2131296672;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, 2131296672);
            if (imageView != null) {
                id = 2131296734;
                LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131296734);
                if (linearLayout != null) {
                    id = 2131297310;
                    TextView textView = (TextView) ViewBindings.findChildViewById(rootView, 2131297310);
                    if (textView != null) {
                        id = 2131297312;
                        TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, 2131297312);
                        if (textView2 != null) {
                            id = 2131297351;
                            TextView textView3 = (TextView) ViewBindings.findChildViewById(rootView, 2131297351);
                            if (textView3 != null) {
                                // The cast assumes the root is a LinearLayout; any other root type
                                // throws ClassCastException here, after all six lookups have
                                // succeeded.
                                return new CircularSeekBinding((LinearLayout) rootView, circularSeekBar, imageView, linearLayout,
                                        textView, textView2, textView3);
                            }
                        }
                    }
                }
            }
        }
        // Every branch that finds a null ends here, and getResourceName turns the stored id into a
        // readable resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().
                getResourceName(id)));
    }

    @NonNull
    public static CircularSeekBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                              boolean attachToParent) {
        // false is always passed as the third argument because with true LayoutInflater.inflate
        // returns parent instead of the new root, and bind would then search the wrong tree.
        // parent is still passed so the inflater can build layout parameters that suit it; when
        // attachToParent is true, parent must be non-null because addView is then called on it.
        View inflate = inflater.inflate(2131493143, parent, false);
        if (attachToParent) {
            parent.addView(inflate);
        }
        return bind(inflate);
    }
}
