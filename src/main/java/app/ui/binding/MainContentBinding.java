package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.studio.weather.forecast.R;

/**
 * Binds the main screen's content under the drawer: the weather frame, the banner container, the
 * loading view and the no-data view with its Search button.
 */
public final class MainContentBinding implements ViewBinding {
    public final FrameLayout adContainer;
    public final LoadingLayout loadingLayout;
    public final NoDataLayout noDataLayout;
    private final RelativeLayout rootView;

    private MainContentBinding(RelativeLayout rootView, FrameLayout adContainer, LoadingLayout loadingLayout, NoDataLayout noDataLayout) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.loadingLayout = loadingLayout;
        this.noDataLayout = noDataLayout;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static MainContentBinding bind(View view) {
        int id = R.id.adContainer;
        FrameLayout adContainer = ViewBindings.findChildViewById(view, id);
        if (adContainer != null) {
            id = R.id.progressLoading;
            ProgressBar progressLoading = ViewBindings.findChildViewById(view, id);
            if (progressLoading != null) {
                id = R.id.noDataLayout;
                View viewNoData = ViewBindings.findChildViewById(view, id);
                if (viewNoData != null) {
                    id = R.id.imageBackground;
                    ImageView imageBackground = ViewBindings.findChildViewById(view, id);
                    if (imageBackground != null) {
                        id = R.id.textNoData;
                        TextView textNoData = ViewBindings.findChildViewById(view, id);
                        if (textNoData != null) {
                            id = R.id.buttonSearch;
                            TextView buttonSearch = ViewBindings.findChildViewById(view, id);
                            if (buttonSearch != null) {
                                return new MainContentBinding((RelativeLayout) view, adContainer, new LoadingLayout(progressLoading),
                                        new NoDataLayout(viewNoData, imageBackground, textNoData, buttonSearch));
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static final class LoadingLayout {
        public final ProgressBar progressLoading;

        LoadingLayout(ProgressBar progressLoading) {
            this.progressLoading = progressLoading;
        }
    }

    public static final class NoDataLayout {
        public final View viewNoData;
        public final ImageView imageBackground;
        public final TextView textNoData;
        public final TextView buttonSearch;

        NoDataLayout(View viewNoData, ImageView imageBackground, TextView textNoData, TextView buttonSearch) {
            this.viewNoData = viewNoData;
            this.imageBackground = imageBackground;
            this.textNoData = textNoData;
            this.buttonSearch = buttonSearch;
        }
    }
}
