/*
 * Binds a LinearLayout panel containing an image, two text views, a relative layout and a
 * WindView. inflate creates the layout and hands it to bind. bind finds the five children in
 * order, throws an exception naming the first one that is missing, and otherwise returns a binding
 * with every field set.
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

import com.github.ahmadnemati.wind.WindView;

public final class WindPanelBinding implements ViewBinding {

    @NonNull
    public final AppCompatImageView iconView;

    @NonNull
    public final TextView directionText;

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView speedText;

    @NonNull
    public final WindView windView;

    @NonNull
    public final RelativeLayout windContainer;

    /**
     * speedText comes from 2131296623 and directionText from 2131297371. Since both are TextView,
     * their positions in bind's constructor call are the only thing keeping them apart.
     */
    private WindPanelBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView iconView,
                             @NonNull TextView speedText, @NonNull RelativeLayout windContainer,
                             @NonNull TextView directionText, @NonNull WindView windView) {
        this.rootView = rootView;
        this.iconView = iconView;
        this.speedText = speedText;
        this.windContainer = windContainer;
        this.directionText = directionText;
        this.windView = windView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static WindPanelBinding bind(@NonNull View rootView) {
        // id is reassigned before each search, so if the image and speed text are found but the
        // relative layout is not, the exception names 2131296984.
        int id = 2131296613;
        AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, 2131296613);
        if (appCompatImageView != null) {
            id = 2131296623;
            TextView textView = (TextView) ViewBindings.findChildViewById(rootView, 2131296623);
            if (textView != null) {
                id = 2131296984;
                RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, 2131296984);
                if (relativeLayout != null) {
                    id = 2131297371;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, 2131297371);
                    if (textView2 != null) {
                        id = 2131297413;
                        WindView windView = (WindView) ViewBindings.findChildViewById(rootView, 2131297413);
                        if (windView != null) {
                            // The cast requires a LinearLayout root; another root type throws
                            // ClassCastException here, even when all five children are present.
                            return new WindPanelBinding((LinearLayout) rootView, appCompatImageView, textView, relativeLayout, textView2,
                                    windView);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().
                getResourceName(id)));
    }

    @NonNull
    public static WindPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                           boolean attachToParent) {
        // Passing false makes the inflater return the panel root rather than parent, which is the
        // tree bind needs. parent must be non-null when attachToParent is true, because addView is
        // then called on it.
        View inflate = inflater.inflate(2131493144, parent, false);
        if (attachToParent) {
            parent.addView(inflate);
        }
        return bind(inflate);
    }
}
