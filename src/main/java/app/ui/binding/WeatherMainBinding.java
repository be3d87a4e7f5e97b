/*
 * Binds a RelativeLayout that layers nine animated image views, two image overlays, a footer row
 * and a status text. Both inflate overloads lead to bind. bind looks up the thirteen children in a
 * fixed order, casts the root in between for contentRoot, and either returns a full binding or
 * throws, naming the first child not found. contentRoot and getRoot() are the same view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravalor.theme.customview.AnimateImageView;

public final class WeatherMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AnimateImageView animatedImage1;

  @NonNull
  public final AnimateImageView animatedImage2;

  @NonNull
  public final AnimateImageView animatedImage3;

  @NonNull
  public final AnimateImageView animatedImage4;

  @NonNull
  public final AnimateImageView animatedImage5;

  @NonNull
  public final AnimateImageView animatedImage6;

  @NonNull
  public final AnimateImageView animatedImage7;

  @NonNull
  public final AnimateImageView animatedImage8;

  @NonNull
  public final AnimateImageView animatedImage9;

  @NonNull
  public final AppCompatImageView overlay1;

  @NonNull
  public final AppCompatImageView overlay2;

  @NonNull
  public final LinearLayout footer;

  @NonNull
  public final RelativeLayout contentRoot;

  @NonNull
  public final AppCompatTextView status;

  private WeatherMainBinding(@NonNull RelativeLayout rootView,
      @NonNull AnimateImageView animatedImage1, @NonNull AnimateImageView animatedImage2,
      @NonNull AnimateImageView animatedImage3, @NonNull AnimateImageView animatedImage4,
      @NonNull AnimateImageView animatedImage5, @NonNull AnimateImageView animatedImage6,
      @NonNull AnimateImageView animatedImage7, @NonNull AnimateImageView animatedImage8,
      @NonNull AnimateImageView animatedImage9, @NonNull AppCompatImageView overlay1,
      @NonNull AppCompatImageView overlay2, @NonNull LinearLayout footer,
      @NonNull RelativeLayout contentRoot, @NonNull AppCompatTextView status) {
    this.rootView = rootView;
    this.animatedImage1 = animatedImage1;
    this.animatedImage2 = animatedImage2;
    this.animatedImage3 = animatedImage3;
    this.animatedImage4 = animatedImage4;
    this.animatedImage5 = animatedImage5;
    this.animatedImage6 = animatedImage6;
    this.animatedImage7 = animatedImage7;
    this.animatedImage8 = animatedImage8;
    this.animatedImage9 = animatedImage9;
    this.overlay1 = overlay1;
    this.overlay2 = overlay2;
    this.footer = footer;
    this.contentRoot = contentRoot;
    this.status = status;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: no parent, no attaching, so the inflated root carries no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeatherMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added afterwards when attachToParent is true, which
    // requires a non-null parent; otherwise the caller attaches it.
    View root = inflater.inflate(2131492989, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeatherMainBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The label block lets every failed lookup share one exit; id keeps the value assigned just
    // before the failing lookup. For example, if animatedImage4 and footer are both missing, the
    // loop of checks stops at animatedImage4 and that name is reported.
    missingId: {
      // The nine animated images are resolved one by one in numeric order, and each must exist;
      // finding eight of them still ends in the exception.
      id = 2131296539;
      AnimateImageView animatedImage1 = ViewBindings.findChildViewById(rootView, id);
      if (animatedImage1 == null) {
        break missingId;
      }

      id = 2131296540;
      AnimateImageView animatedImage2 = ViewBindings.findChildViewById(rootView, id);
      if (animatedImage2 == null) {
        break missingId;
      }

      id = 2131296541;
      AnimateImageView animatedImage3 = ViewBindings.findChildViewById(rootView, id);
      if (animatedImage3 == null) {
        break missingId;
      }

      id = 2131296542;
      AnimateImageView animatedImage4 = ViewBindings.findChildViewById(rootView, id);
      if (animatedImage4 == null) {
        break missingId;
      }

      id = 2131296543;
      AnimateImageView animatedImage5 = ViewBindings.findChildViewById(rootView, id);
      if (animatedImage5 == null) {
        break missingId;
      }

      id = 2131296544;
      AnimateImageView animatedImage6 = ViewBindings.findChildViewById(rootView, id);
      if (animatedImage6 == null) {
        break missingId;
      }

      id = 2131296545;
      AnimateImageView animatedImage7 = ViewBindings.findChildViewById(rootView, id);
      if (animatedImage7 == null) {
        break missingId;
      }

      id = 2131296546;
      AnimateImageView animatedImage8 = ViewBindings.findChildViewById(rootView, id);
      if (animatedImage8 == null) {
        break missingId;
      }

      id = 2131296547;
      AnimateImageView animatedImage9 = ViewBindings.findChildViewById(rootView, id);
      if (animatedImage9 == null) {
        break missingId;
      }

      // These two ids, and the status id below, are the same ones ShapedImageBinding looks up for
      // icon, badge and caption, so layouts bound by either class share those child ids.
      id = 2131296641;
      AppCompatImageView overlay1 = ViewBindings.findChildViewById(rootView, id);
      if (overlay1 == null) {
        break missingId;
      }

      id = 2131296562;
      AppCompatImageView overlay2 = ViewBindings.findChildViewById(rootView, id);
      if (overlay2 == null) {
        break missingId;
      }

      id = 2131296779;
      LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      // Cast between lookups: a root that is not a RelativeLayout throws ClassCastException here
      // after twelve children were found, before status is checked.
      RelativeLayout contentRoot = (RelativeLayout) rootView;

      id = 2131297324;
      AppCompatTextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      // The root is cast again for rootView, so rootView and contentRoot refer to the same object.
      return new WeatherMainBinding((RelativeLayout) rootView, animatedImage1, animatedImage2,
          animatedImage3, animatedImage4, animatedImage5, animatedImage6, animatedImage7,
          animatedImage8, animatedImage9, overlay1, overlay2, footer, contentRoot, status);
    }
    // Only a break reaches this line, with id set to the earliest of the thirteen lookups that
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
