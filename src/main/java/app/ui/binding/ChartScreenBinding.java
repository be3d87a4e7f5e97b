/*
 * Builds a typed holder over the chart_screen layout, so callers reach its chart, scroll view,
 * texts, progress bar and two lists as fields instead of repeated lookups. inflate creates the
 * view tree and hands its root to bind. bind looks up each required child in a fixed order and
 * passes them all to the private constructor; the first absent id stops the lookup and raises an
 * exception naming that id. The root must be a LinearLayout, because bind casts it twice, and
 * getRoot returns that same instance.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.studio.weather.forecast.R;
import com.studio.weather.forecast.ui.custom.chart.LineView;

/**
 * Binding cho layout màn hình ChartScreen.
 * Chứa: LineView (biểu đồ), HorizontalScrollView, ProgressBar, 2 RecyclerView.
 */
public final class ChartScreenBinding implements ViewBinding {

    /**
     * Root of the inflated tree; bind stores this same object in listContainer too, so both fields
     * refer to one view.
     */
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final LineView lineChart;

    @NonNull
    public final HorizontalScrollView scrollView;

    @NonNull
    public final TextView headerText;

    @NonNull
    public final LinearLayout legendLayout;

    @NonNull
    public final ProgressBar loadingBar;

    /**
     * Filled by bind from the view whose id is headerLayout.
     */
    @NonNull
    public final RelativeLayout emptyLayout;

    @NonNull
    public final LinearLayout listContainer;

    @NonNull
    public final RecyclerView hourlyList;

    @NonNull
    public final RecyclerView dailyList;

    @NonNull
    public final TextView minText;

    @NonNull
    public final TextView maxText;

    /**
     * Private, so instances come only from bind, which has already checked that every child
     * argument is non-null.
     */
    private ChartScreenBinding(
            @NonNull LinearLayout rootLayout,
            @NonNull LineView lineChart,
            @NonNull HorizontalScrollView scrollView,
            @NonNull TextView headerText,
            @NonNull LinearLayout legendLayout,
            @NonNull ProgressBar loadingBar,
            @NonNull RelativeLayout emptyLayout,
            @NonNull LinearLayout listContainer,
            @NonNull RecyclerView hourlyList,
            @NonNull RecyclerView dailyList,
            @NonNull TextView minText,
            @NonNull TextView maxText) {
        this.rootLayout = rootLayout;
        this.lineChart = lineChart;
        this.scrollView = scrollView;
        this.headerText = headerText;
        this.legendLayout = legendLayout;
        this.loadingBar = loadingBar;
        this.emptyLayout = emptyLayout;
        this.listContainer = listContainer;
        this.hourlyList = hourlyList;
        this.dailyList = dailyList;
        this.minText = minText;
        this.maxText = maxText;
    }

    /**
     * The parent goes to the inflater with attach set to false, so the root's layout parameters
     * are built for that parent's type. The root is then added by hand when attachToParent is
     * true, and bind runs on the same root in both cases.
     */
    @NonNull
    public static ChartScreenBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.chart_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each step stores the id it is about to search for before the search, so when a lookup
     * returns null the break leaves id holding exactly that view's id. Lookups run in the order
     * shown, so when several views are absent only the first in that order is reported.
     */
    @NonNull
    public static ChartScreenBinding bind(@NonNull View rootView) {
        int id;
        // Labeled block: a successful pass returns from inside it, and only a break falls through
        // to the error code after it.
        missingId:
        {
            id = R.id.lineChart;
            LineView lineChart = ViewBindings.findChildViewById(rootView, id);
            if (lineChart == null) break missingId;

            id = R.id.scrollView;
            HorizontalScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) break missingId;

            id = R.id.headerText;
            TextView headerText = ViewBindings.findChildViewById(rootView, id);
            if (headerText == null) break missingId;

            id = R.id.legendLayout;
            LinearLayout legendLayout = ViewBindings.findChildViewById(rootView, id);
            if (legendLayout == null) break missingId;

            id = R.id.loadingBar;
            ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
            if (loadingBar == null) break missingId;

            id = R.id.headerLayout;
            RelativeLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
            if (emptyLayout == null) break missingId;

            // The root view itself holds the lists
            LinearLayout listContainer = (LinearLayout) rootView;

            id = R.id.hourlyList;
            RecyclerView hourlyList = ViewBindings.findChildViewById(rootView, id);
            if (hourlyList == null) break missingId;

            id = R.id.dailyList;
            RecyclerView dailyList = ViewBindings.findChildViewById(rootView, id);
            if (dailyList == null) break missingId;

            id = R.id.minText;
            TextView minText = ViewBindings.findChildViewById(rootView, id);
            if (minText == null) break missingId;

            id = R.id.maxText;
            TextView maxText = ViewBindings.findChildViewById(rootView, id);
            if (maxText == null) break missingId;

            // The cast of rootView to LinearLayout throws ClassCastException if the layout's root
            // is another type, and this happens before any field is set.
            return new ChartScreenBinding(
                    (LinearLayout) rootView,
                    lineChart,
                    scrollView,
                    headerText,
                    legendLayout,
                    loadingBar,
                    emptyLayout,
                    listContainer,
                    hourlyList,
                    dailyList,
                    minText,
                    maxText);
        }
        // getResourceName turns the numeric id into text of the form package:id/entry, for example
        // ending in id/minText when minText is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Narrows ViewBinding's View return type to LinearLayout and returns the instance bind
     * received.
     */
    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }
}
