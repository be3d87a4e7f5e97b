/*
 * Binds an already inflated RelativeLayout that holds an image view and a progress bar. There is
 * no inflate method, so the caller inflates the layout and passes its root to bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.slaviboy.progressbar.ProgressBar;
import com.studio.weather.forecast.R;

public final class LoadingBinding implements ViewBinding {
    public final RelativeLayout contentLayout;
    public final ImageView iconView;
    /**
     * This ProgressBar is the imported library type, not android.widget.ProgressBar, so a platform
     * progress bar under the same ID would fail the cast in bind.
     */
    public final ProgressBar progressBar;
    private final RelativeLayout rootView;

    private LoadingBinding(RelativeLayout relativeLayout, RelativeLayout relativeLayout2, ImageView imageView, ProgressBar progressBar) {
        this.rootView = relativeLayout;
        // The same object as rootView, since bind passes the root for both.
        this.contentLayout = relativeLayout2;
        this.iconView = imageView;
        this.progressBar = progressBar;
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static LoadingBinding bind(View view) {
        int i;
        // The cast comes before any lookup, so a root of another type fails with
        // ClassCastException even if both children exist.
        RelativeLayout relativeLayout = (RelativeLayout) view;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, 2131296568);
        if (imageView != null) {
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, R.id.progress_bar);
            if (progressBar != null) {
                return new LoadingBinding(relativeLayout, relativeLayout, imageView, progressBar);
            }
            i = R.id.progress_bar;
        } else {
            i = 2131296568;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
