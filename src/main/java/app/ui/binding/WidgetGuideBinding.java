package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.studio.weather.forecast.R;
import com.viewpagerindicator.CirclePageIndicator;

/**
 * Binding for the how-to guide: the pager, its dot indicator and the next button with its label
 * and icon.
 */
public final class WidgetGuideBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final CirclePageIndicator indicator;

  @NonNull
  public final LinearLayout nextButton;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView image;

  private WidgetGuideBinding(@NonNull RelativeLayout rootView, @NonNull ViewPager viewPager,
      @NonNull CirclePageIndicator indicator, @NonNull LinearLayout nextButton, @NonNull TextView title,
      @NonNull ImageView image) {
    this.rootView = rootView;
    this.viewPager = viewPager;
    this.indicator = indicator;
    this.nextButton = nextButton;
    this.title = title;
    this.image = image;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetGuideBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.guide_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.guide_indicator;
      CirclePageIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.guide_next;
      LinearLayout nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.guide_next_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.guide_next_image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      return new WidgetGuideBinding((RelativeLayout) rootView, viewPager, indicator, nextButton, title, image);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
