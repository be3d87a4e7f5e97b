/*
 * Binds the chart layout's line chart and its horizontal scroller to typed fields. inflate builds
 * the layout and delegates to bind. bind looks up both children by ID and throws naming the first
 * one absent; otherwise it passes them, with the root, to the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.studio.weather.forecast.R;
import com.studio.weather.forecast.ui.custom.chart.LineView;

public final class ChartBinding implements ViewBinding {
   @NonNull
   private final LinearLayout rootView;

   @NonNull
   public final LineView chartView;

   @NonNull
   public final HorizontalScrollView scrollView;

   private ChartBinding(@NonNull LinearLayout rootView, @NonNull LineView chartView,
       @NonNull HorizontalScrollView scrollView) {
     this.rootView = rootView;
     this.chartView = chartView;
     this.scrollView = scrollView;
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
     return rootView;
   }

   @NonNull
   public static ChartBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // Inflated unattached so that the returned view is the layout root; attachToParent true needs
     // a non-null parent for the addView below.
     View root = inflater.inflate(R.layout.chart, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static ChartBinding bind(@NonNull View rootView) {
     // A missing view breaks out of the block; id then names it in the exception.
     int id;
     missingId: {
       id = R.id.chartView;
       LineView chartView = ViewBindings.findChildViewById(rootView, id);
       if (chartView == null) {
         break missingId;
       }

       // The field scrollView is found by the ID chartScroll, so a missing scroller is reported
       // under that ID name, not the field name.
       id = R.id.chartScroll;
       HorizontalScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
       if (scrollView == null) {
         break missingId;
       }

       // Requires the root to be a LinearLayout; the cast throws ClassCastException otherwise.
       return new ChartBinding((LinearLayout) rootView, chartView, scrollView);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
