/*
 * Wraps a layout whose root is a RelativeLayout holding a progress bar, three text views and a
 * frame layout. inflate builds the layout and passes it to bind. bind finds the five children in a
 * fixed order, stops at the first that is absent and throws an exception naming it, and otherwise
 * builds the binding with every field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProgressPanelBinding implements ViewBinding {

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView subtitleView;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView messageView;

    /**
     * The three TextView parameters sit side by side, so their order must match bind exactly:
     * titleView is the view found under 2131297262, subtitleView the one under 2131297285 and
     * messageView the one under 2131297338.
     */
    private ProgressPanelBinding(@NonNull RelativeLayout rootView, @NonNull ProgressBar progressBar,
                                 @NonNull TextView titleView, @NonNull TextView subtitleView, @NonNull TextView messageView,
                                 @NonNull FrameLayout container) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.messageView = messageView;
        this.container = container;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ProgressPanelBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup so the throw below reports the first view that was
        // not found; if only the frame layout is missing, it names 2131297409.
        int id = 2131296949;
        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, 2131296949);
        if (progressBar != null) {
            id = 2131297262;
            TextView textView = (TextView) ViewBindings.findChildViewById(rootView, 2131297262);
            if (textView != null) {
                id = 2131297285;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, 2131297285);
                if (textView2 != null) {
                    id = 2131297338;
                    TextView textView3 = (TextView) ViewBindings.findChildViewById(rootView, 2131297338);
                    if (textView3 != null) {
                        id = 2131297409;
                        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, 2131297409);
                        if (frameLayout != null) {
                            // The root must be a RelativeLayout; the cast here throws
                            // ClassCastException for any other type, even when all five children
                            // exist.
                            return new ProgressPanelBinding((RelativeLayout) rootView, progressBar, textView, textView2, textView3,
                                    frameLayout);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().
                getResourceName(id)));
    }

    @NonNull
    public static ProgressPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        // false is passed so that the inflater returns the new layout root rather than parent,
        // which is the tree bind needs. Attaching is done separately below and needs a non-null
        // parent when attachToParent is true.
        View inflate = inflater.inflate(2131493142, parent, false);
        if (attachToParent) {
            parent.addView(inflate);
        }
        return bind(inflate);
    }
}
