/*
 * Binds a LinearLayout card that holds an icon, a themed weather icon, a details row and four text
 * views, three of them auto-fitting. inflate builds the layout from a resource and hands the root
 * to bind. bind looks up each child by id under the root and either returns a complete binding or
 * throws, naming the first view it could not find. The root view also serves as the container
 * field.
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

import me.grantland.widget.AutofitTextView;

public final class DetailCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ThemeIconImageView weatherIcon;

  @NonNull
  public final LinearLayout detailsContainer;

  @NonNull
  public final TextView description;

  @NonNull
  public final AutofitTextView temperature;

  @NonNull
  public final AutofitTextView humidity;

  @NonNull
  public final AutofitTextView wind;

  private DetailCardBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull ImageView icon, @NonNull ThemeIconImageView weatherIcon,
      @NonNull LinearLayout detailsContainer, @NonNull TextView description,
      @NonNull AutofitTextView temperature, @NonNull AutofitTextView humidity,
      @NonNull AutofitTextView wind) {
    this.rootView = rootView;
    this.container = container;
    this.icon = icon;
    this.weatherIcon = weatherIcon;
    this.detailsContainer = detailsContainer;
    this.description = description;
    this.temperature = temperature;
    this.humidity = humidity;
    this.wind = wind;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed even though attaching is false, so the root gets layout params from it.
    // Attaching is then done by hand, which means parent must be non-null whenever attachToParent
    // is true.
    View root = inflater.inflate(2131492982, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailCardBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The root doubles as container, so a root that is not a LinearLayout fails here with
      // ClassCastException before any child is searched.
      LinearLayout container = (LinearLayout) rootView;

      id = 2131296593;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = 2131296654;
      // The generic lookup takes its type from the variable. A view with this id but of another
      // class throws ClassCastException rather than breaking out.
      ThemeIconImageView weatherIcon = ViewBindings.findChildViewById(rootView, id);
      if (weatherIcon == null) {
        break missingId;
      }

      id = 2131296713;
      LinearLayout detailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (detailsContainer == null) {
        break missingId;
      }

      id = 2131297216;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = 2131297248;
      AutofitTextView temperature = ViewBindings.findChildViewById(rootView, id);
      if (temperature == null) {
        break missingId;
      }

      id = 2131297250;
      AutofitTextView humidity = ViewBindings.findChildViewById(rootView, id);
      if (humidity == null) {
        break missingId;
      }

      id = 2131297313;
      AutofitTextView wind = ViewBindings.findChildViewById(rootView, id);
      if (wind == null) {
        break missingId;
      }

      return new DetailCardBinding((LinearLayout) rootView, container, icon, weatherIcon,
          detailsContainer, description, temperature, humidity, wind);
    }
    // id here is the first required view not found, checked in declaration order. For example, if
    // humidity and wind are both absent, only humidity is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
