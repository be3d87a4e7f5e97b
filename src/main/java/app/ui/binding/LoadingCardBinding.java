/*
 * Gives typed access to one inflated card layout, rooted at a CardView, through fields for its
 * images, themed background and icon, a loading indicator and four text views. inflate builds the
 * tree and passes the root to bind, which reuses the root as cardView and resolves ten children by
 * id in a fixed order. The private constructor runs only after every lookup succeeds, so callers
 * can use every field without null checks.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wang.avi.AVLoadingIndicatorView;
import com.dravalor.theme.customview.themeview.ThemeBackgroundView;
import com.dravalor.theme.customview.themeview.ThemeIconImageView;

public final class LoadingCardBinding implements ViewBinding {
  /**
   * Same object as cardView once bind has run.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ThemeBackgroundView backgroundView;

  @NonNull
  public final ImageView firstIcon;

  @NonNull
  public final ImageView secondIcon;

  @NonNull
  public final ThemeIconImageView iconView;

  @NonNull
  public final AVLoadingIndicatorView loadingView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView temperatureText;

  @NonNull
  public final TextView statusText;

  private LoadingCardBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull ImageView image, @NonNull ThemeBackgroundView backgroundView,
      @NonNull ImageView firstIcon, @NonNull ImageView secondIcon,
      @NonNull ThemeIconImageView iconView, @NonNull AVLoadingIndicatorView loadingView,
      @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull TextView temperatureText, @NonNull TextView statusText) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.image = image;
    this.backgroundView = backgroundView;
    this.firstIcon = firstIcon;
    this.secondIcon = secondIcon;
    this.iconView = iconView;
    this.loadingView = loadingView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.temperatureText = temperatureText;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate gets false so it returns the CardView root that bind casts, not the parent.
    View root = inflater.inflate(2131492963, parent, false);
    // If true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingCardBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in id.
    int id;
    missingId: {
      // cardView is the root; when the root is not a CardView, this cast fails with
      // ClassCastException before any id is set.
      CardView cardView = (CardView) rootView;

      // Ten lookups follow; the first one that returns null stops the rest, so later ids are never
      // searched.
      id = 2131296566;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = 2131296580;
      ThemeBackgroundView backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = 2131296583;
      ImageView firstIcon = ViewBindings.findChildViewById(rootView, id);
      if (firstIcon == null) {
        break missingId;
      }

      id = 2131296598;
      ImageView secondIcon = ViewBindings.findChildViewById(rootView, id);
      if (secondIcon == null) {
        break missingId;
      }

      id = 2131296654;
      ThemeIconImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = 2131296775;
      // The lookup's generic result is cast to AVLoadingIndicatorView here; a different view class
      // under this id throws ClassCastException.
      AVLoadingIndicatorView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = 2131297200;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131297233;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131297319;
      TextView temperatureText = ViewBindings.findChildViewById(rootView, id);
      if (temperatureText == null) {
        break missingId;
      }

      id = 2131297322;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // rootView is passed once as the root and, through cardView, once more as a field.
      return new LoadingCardBinding((CardView) rootView, cardView, image, backgroundView,
          firstIcon, secondIcon, iconView, loadingView, titleText, subtitleText, temperatureText,
          statusText);
    }
    // Example: with backgroundView and statusText both absent, id holds the backgroundView id,
    // since that lookup comes second of ten. getResourceName throws Resources.NotFoundException if
    // the id has no entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
