/*
 * Inflates a LinearLayout-rooted list screen and binds its title, subtitle, header, progress bar,
 * empty-state layout, two RecyclerViews and footer. inflate creates the view tree from a numeric
 * layout resource and hands it to bind. bind checks each required child in turn and throws on the
 * first one missing. The root object is stored twice, as rootView and as contentLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.studio.weather.forecast.R;

public final class DailyForecastBinding implements ViewBinding {
    public final LinearLayout contentLayout;
    public final RelativeLayout emptyLayout;
    public final TextView footer;
    public final LinearLayout header;
    public final ProgressBar progressBar;
    public final RecyclerView recyclerView;
    /**
     * The same object as contentLayout, since bind passes the root for both.
     */
    private final LinearLayout rootView;
    public final RecyclerView secondRecyclerView;
    public final TextView subtitle;
    public final TextView title;

    private DailyForecastBinding(LinearLayout linearLayout, TextView textView, TextView textView2, LinearLayout linearLayout2, ProgressBar progressBar, RelativeLayout relativeLayout, LinearLayout linearLayout3, RecyclerView recyclerView, RecyclerView recyclerView2, TextView textView3) {
        this.rootView = linearLayout;
        this.title = textView;
        this.subtitle = textView2;
        this.header = linearLayout2;
        this.progressBar = progressBar;
        this.emptyLayout = relativeLayout;
        // contentLayout is not looked up by ID: bind casts the root itself and passes it here, so
        // it is the LinearLayout that getRoot returns.
        this.contentLayout = linearLayout3;
        this.recyclerView = recyclerView;
        this.secondRecyclerView = recyclerView2;
        this.footer = textView3;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * The view is inflated against the parent without attaching, so the parent's layout parameters
     * apply. It is added only when z is true. Passing z as true with a null viewGroup fails with
     * NullPointerException at addView.
     */
    public static DailyForecastBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(2131493138, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static DailyForecastBinding bind(View view) {
        int i;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.title);
        if (textView != null) {
            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.subtitle);
            if (textView2 != null) {
                // The header is looked up by a numeric ID rather than an R.id constant, and the
                // matching else branch reports the same number.
                LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131296714);
                if (linearLayout != null) {
                    ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, R.id.progressBar);
                    if (progressBar != null) {
                        RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.empty_layout);
                        if (relativeLayout != null) {
                            // The root is cast here, after the first five lookups succeed, so a
                            // missing earlier child is reported before a wrong root type. A
                            // non-LinearLayout root fails with ClassCastException at this line.
                            LinearLayout linearLayout2 = (LinearLayout) view;
                            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, 2131297034);
                            if (recyclerView != null) {
                                // The two lists are separate children under different IDs, and the
                                // numeric one is checked first.
                                RecyclerView recyclerView2 = (RecyclerView) ViewBindings.findChildViewById(view, R.id.second_recycler_view);
                                if (recyclerView2 != null) {
                                    TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.footer);
                                    if (textView3 != null) {
                                        // linearLayout2 appears twice: first as the root, then as
                                        // contentLayout.
                                        return new DailyForecastBinding(linearLayout2, textView, textView2, linearLayout, progressBar, relativeLayout, linearLayout2, recyclerView, recyclerView2, textView3);
                                    }
                                    i = R.id.footer;
                                } else {
                                    i = R.id.second_recycler_view;
                                }
                            } else {
                                i = 2131297034;
                            }
                        } else {
                            i = R.id.empty_layout;
                        }
                    } else {
                        i = R.id.progressBar;
                    }
                } else {
                    i = 2131296714;
                }
            } else {
                i = R.id.subtitle;
            }
        } else {
            i = R.id.title;
        }
        // The message carries the resource name of whichever ID the branches above chose, the
        // numeric ones included.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
