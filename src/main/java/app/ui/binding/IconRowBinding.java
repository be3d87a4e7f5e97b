/*
 * Exposes one inflated row layout, rooted at a LinearLayout, through fields for its two images,
 * inner layouts and three text views. inflate builds the tree and passes the root to bind, which
 * resolves six children by id and reuses the root as contentLayout. The private constructor runs
 * only when all are found, so no field is null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravalor.theme.customview.themeview.ThemeIconImageView;

public final class IconRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ThemeIconImageView iconView;

  @NonNull
  public final LinearLayout detailLayout;

  @NonNull
  public final TextView dayText;

  @NonNull
  public final TextView highText;

  @NonNull
  public final TextView lowText;

  private IconRowBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout contentLayout,
      @NonNull ImageView iconImage, @NonNull ThemeIconImageView iconView,
      @NonNull LinearLayout detailLayout, @NonNull TextView dayText, @NonNull TextView highText,
      @NonNull TextView lowText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.iconImage = iconImage;
    this.iconView = iconView;
    this.detailLayout = detailLayout;
    this.dayText = dayText;
    this.highText = highText;
    this.lowText = lowText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IconRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false means the call returns the inflated root itself, which is what bind must receive.
    View root = inflater.inflate(2131492969, parent, false);
    // Needs a non-null parent when true; otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IconRowBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in id.
    int id;
    missingId: {
      // contentLayout is the root, cast before any lookup, so a root of another type fails with
      // ClassCastException rather than the missing-view exception.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = 2131296593;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = 2131296654;
      // The generic lookup is cast to ThemeIconImageView by this assignment; a view of another
      // class under this id throws ClassCastException.
      ThemeIconImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = 2131296713;
      LinearLayout detailLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailLayout == null) {
        break missingId;
      }

      id = 2131297216;
      TextView dayText = ViewBindings.findChildViewById(rootView, id);
      if (dayText == null) {
        break missingId;
      }

      id = 2131297222;
      TextView highText = ViewBindings.findChildViewById(rootView, id);
      if (highText == null) {
        break missingId;
      }

      id = 2131297223;
      TextView lowText = ViewBindings.findChildViewById(rootView, id);
      if (lowText == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as contentLayout.
      return new IconRowBinding((LinearLayout) rootView, contentLayout, iconImage, iconView,
          detailLayout, dayText, highText, lowText);
    }
    // Example: if iconImage exists but iconView does not, id still holds the iconView id here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
