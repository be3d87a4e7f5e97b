/*
 * Inflates a FrameLayout-rooted panel holding an image view and a RecyclerView, and binds both.
 * bind throws for the first of the two it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ListPanelBinding implements ViewBinding {
    public final ImageView iconView;
    private final FrameLayout rootView;
    public final RecyclerView recyclerView;

    private ListPanelBinding(FrameLayout frameLayout, ImageView imageView, RecyclerView recyclerView) {
        this.rootView = frameLayout;
        this.iconView = imageView;
        this.recyclerView = recyclerView;
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflated against the parent but not attached. z adds it afterwards and needs a non-null
     * viewGroup.
     */
    public static ListPanelBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(2131493123, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static ListPanelBinding bind(View view) {
        int i;
        // The image is checked before the RecyclerView, so when both are missing the message names
        // the image's ID.
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, 2131296549);
        if (imageView != null) {
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, 2131297042);
            if (recyclerView != null) {
                // The root is cast to FrameLayout only after both children are found.
                return new ListPanelBinding((FrameLayout) view, imageView, recyclerView);
            }
            i = 2131297042;
        } else {
            i = 2131296549;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
