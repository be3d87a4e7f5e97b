/*
 * Resolves the weather_theme layout into typed fields, including a ThemeBackgroundView, a loading
 * indicator, a scroll view, a refresh layout, and a nested CurrentWeatherBinding for an included
 * sub-layout. inflate builds the tree and passes its root to bind. bind looks up each view in
 * order. For the included layout it finds the sub-layout's root by ID and binds it with
 * CurrentWeatherBinding.bind before continuing. The object is built only when every lookup
 * succeeds, and otherwise the first missing ID is named in an exception.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.studio.weather.forecast.R;
import com.wang.avi.AVLoadingIndicatorView;
import com.dravalor.theme.customview.themeview.ThemeBackgroundView;

public final class WeatherThemeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final AppCompatImageView topImage;

  @NonNull
  public final ThemeBackgroundView themeBackground;

  @NonNull
  public final AppCompatImageView bottomImage;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView badge;

  @NonNull
  public final AVLoadingIndicatorView loadingIndicator;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * Holds a nested binding rather than a raw view, so the children of the included layout are
   * reached as innerBinding's own fields.
   */
  @NonNull
  public final CurrentWeatherBinding innerBinding;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final TextView titleText;

  private WeatherThemeBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout container, @NonNull AppCompatImageView topImage,
      @NonNull ThemeBackgroundView themeBackground, @NonNull AppCompatImageView bottomImage,
      @NonNull ImageView icon, @NonNull ImageView badge,
      @NonNull AVLoadingIndicatorView loadingIndicator, @NonNull RelativeLayout headerLayout,
      @NonNull NestedScrollView scrollView, @NonNull LinearLayout contentLayout,
      @NonNull CurrentWeatherBinding innerBinding, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.container = container;
    this.topImage = topImage;
    this.themeBackground = themeBackground;
    this.bottomImage = bottomImage;
    this.icon = icon;
    this.badge = badge;
    this.loadingIndicator = loadingIndicator;
    this.headerLayout = headerLayout;
    this.scrollView = scrollView;
    this.contentLayout = contentLayout;
    this.innerBinding = innerBinding;
    this.refreshLayout = refreshLayout;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the inflated root itself for bind. When attachToParent is true, parent
    // must be non-null, because it is added to by hand.
    View root = inflater.inflate(R.layout.weather_theme, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeatherThemeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.topImage;
      AppCompatImageView topImage = ViewBindings.findChildViewById(rootView, id);
      if (topImage == null) {
        break missingId;
      }

      id = R.id.themeBackground;
      ThemeBackgroundView themeBackground = ViewBindings.findChildViewById(rootView, id);
      if (themeBackground == null) {
        break missingId;
      }

      id = R.id.bottomImage;
      AppCompatImageView bottomImage = ViewBindings.findChildViewById(rootView, id);
      if (bottomImage == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.badge;
      ImageView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.loadingIndicator;
      AVLoadingIndicatorView loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.headerLayout;
      RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The included sub-layout's root is first located as a plain View, so a missing include is
      // reported under this ID just like any other view.
      id = R.id.innerBinding;
      View innerBinding = ViewBindings.findChildViewById(rootView, id);
      if (innerBinding == null) {
        break missingId;
      }
      // The nested bind runs before refreshLayout and titleText are searched, so any failure
      // inside it surfaces from CurrentWeatherBinding.bind before the remaining lookups here.
      CurrentWeatherBinding bindinginnerBinding = CurrentWeatherBinding.bind(innerBinding);

      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The nested binding object, not the raw included view, is what gets stored in innerBinding.
      return new WeatherThemeBinding((RelativeLayout) rootView, container, topImage, themeBackground,
          bottomImage, icon, badge, loadingIndicator, headerLayout, scrollView, contentLayout,
          bindinginnerBinding, refreshLayout, titleText);
    }
    // Only failures in this method's own lookups reach this point. id then holds the first missing
    // ID, rendered as package:type/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
