/*
 * Fragment base that returns an empty, full-size FrameLayout at once and inflates the subclass
 * layout in the background. inflateView sets inflateState to INFLATING. When AsyncLayoutInflater
 * calls back, it checks that the fragment still shows the same placeholder and is at least
 * CREATED, then swaps the layout in, sets INFLATED and calls onContentInflated. Subclasses supply
 * getLayoutRes and must wait for onContentInflated before touching content views.
 */
package app.base;

import app.settings.AppPreferences;
import app.ui.ViewUtils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.asynclayoutinflater.view.AsyncLayoutInflater;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;

import com.studio.weather.forecast.R;

import kotlin.jvm.internal.Intrinsics;

public abstract class BaseInflateFragment extends BaseFragment {


   private InflateState inflateState = InflateState.NONE; // mặc định chưa inflate

   protected final InflateState getInflateState() {
      return this.inflateState;
   }

   protected final void setInflateState(InflateState inflateState) {
      Intrinsics.checkNotNullParameter(inflateState, "<set-?>");
      this.inflateState = inflateState;
   }

   // Inflates the layout asynchronously and swaps it into the container once ready.
   private final void inflateView(ViewGroup container, ViewGroup parentView) {
      inflateState = InflateState.INFLATING;
      final BaseInflateFragment fragment = this;

      new AsyncLayoutInflater(requireContext())
              .inflate(getLayoutRes(), parentView, (view, layoutResId, parent) -> {
                 // The identity check drops a result meant for an earlier view after the view was
                 // recreated, and the lifecycle check drops late callbacks, so onContentInflated
                 // only receives the current container.
                 if (fragment.getView() == container
                         && fragment.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
                    if (AppPreferences.isDarkBackgroundEnabled(fragment.requireContext())) {
                       View backgroundImage = view.findViewById(R.id.backgroundImage);
                       if (backgroundImage != null) {
                          ViewUtils.adjustForDarkBackground(backgroundImage);
                       }
                    }
                    // The placeholder is emptied before adding, so the container ends up holding
                    // only the inflated layout.
                    container.removeAllViews();
                    container.addView(view);
                    fragment.inflateState = InflateState.INFLATED;
                    fragment.onContentInflated(container);
                 }
              });
   }

   private static final void onLayoutClick(View v) {

   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(inflater, "inflater");
      FrameLayout parentView = new FrameLayout(requireContext());
      parentView.setLayoutParams(new ViewGroup.LayoutParams(
              ViewGroup.LayoutParams.MATCH_PARENT,
              ViewGroup.LayoutParams.MATCH_PARENT
      ));
      if (AppPreferences.isDarkBackgroundEnabled(requireContext())) {
         parentView.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.app_color_background));
      } else {
         parentView.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.app_color_background));
      }
      // A click listener makes the placeholder consume taps even though the handler is empty, so
      // taps don't reach views behind it.
      parentView.setOnClickListener((v) -> {
         onLayoutClick(v);
      });
      inflateView(parentView, container);
      return parentView;
   }

   public abstract int getLayoutRes();

   public abstract void onContentInflated(View view);
}
