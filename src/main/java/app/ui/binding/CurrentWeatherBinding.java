/*
 * Wraps an already inflated RelativeLayout and exposes its icon and three text views as final
 * fields, all resolved once by bind. Only bind creates instances, and it returns a binding only
 * after every required child has been found under the root. container is not looked up: it is the
 * root view itself, cast a second time, so container and getRoot() are the same object.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CurrentWeatherBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView detail;

  private CurrentWeatherBinding(@NonNull RelativeLayout rootView, @NonNull ImageView icon,
      @NonNull RelativeLayout container, @NonNull TextView title, @NonNull TextView subtitle,
      @NonNull TextView detail) {
    this.rootView = rootView;
    this.icon = icon;
    this.container = container;
    this.title = title;
    this.subtitle = subtitle;
    this.detail = detail;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CurrentWeatherBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id always holds the lookup being tried, so a break leaves it at the first missing view. If
    // title and subtitle are both absent, the message names title, because subtitle is never
    // searched.
    missingId: {
      id = 2131296603;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // Casting the root instead of searching for it makes container identical to rootView. A root
      // that is not a RelativeLayout fails here with ClassCastException, after icon was already
      // found.
      RelativeLayout container = (RelativeLayout) rootView;

      id = 2131297198;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = 2131297237;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = 2131297281;
      TextView detail = ViewBindings.findChildViewById(rootView, id);
      if (detail == null) {
        break missingId;
      }

      return new CurrentWeatherBinding((RelativeLayout) rootView, icon, container, title, subtitle,
          detail);
    }
    // Reached only by a break. getResourceName turns the numeric id into its resource name for the
    // message, and it throws instead if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
