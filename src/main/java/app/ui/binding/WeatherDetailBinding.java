/*
 * Exposes one inflated layout, rooted at a RelativeLayout, through fields for an icon, an inner
 * linear layout and twelve text views. inflate builds the tree and passes the root to bind, which
 * looks up all fourteen children by id in a fixed order; none of them is the root itself. The
 * private constructor runs only once every lookup has returned a view, so each public field is
 * non-null for the life of the binding.
 */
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

public final class WeatherDetailBinding implements ViewBinding {
  /**
   * Returned by getRoot; unlike the public fields, it is never found by id but cast from the view
   * given to bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final LinearLayout forecastLayout;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView dayText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView windText;

  @NonNull
  public final TextView humidityText;

  @NonNull
  public final TextView pressureText;

  @NonNull
  public final TextView uvText;

  @NonNull
  public final TextView visibilityText;

  @NonNull
  public final TextView sunriseText;

  @NonNull
  public final TextView sunsetText;

  @NonNull
  public final TextView feelsLikeText;

  @NonNull
  public final TextView dewPointText;

  /**
   * Private, so bind is the only way in; it passes views it has already checked are non-null.
   */
  private WeatherDetailBinding(@NonNull RelativeLayout rootView, @NonNull ImageView iconImage,
      @NonNull LinearLayout forecastLayout, @NonNull TextView timeText, @NonNull TextView dayText,
      @NonNull TextView dateText, @NonNull TextView windText, @NonNull TextView humidityText,
      @NonNull TextView pressureText, @NonNull TextView uvText, @NonNull TextView visibilityText,
      @NonNull TextView sunriseText, @NonNull TextView sunsetText, @NonNull TextView feelsLikeText,
      @NonNull TextView dewPointText) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.forecastLayout = forecastLayout;
    this.timeText = timeText;
    this.dayText = dayText;
    this.dateText = dateText;
    this.windText = windText;
    this.humidityText = humidityText;
    this.pressureText = pressureText;
    this.uvText = uvText;
    this.visibilityText = visibilityText;
    this.sunriseText = sunriseText;
    this.sunsetText = sunsetText;
    this.feelsLikeText = feelsLikeText;
    this.dewPointText = dewPointText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the RelativeLayout root itself, so bind receives it rather than
    // the parent.
    View root = inflater.inflate(2131492973, parent, false);
    // When true, parent must be non-null, otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeatherDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in id.
    int id;
    missingId: {
      // The order of these fourteen lookups decides which id is reported when several views are
      // absent.
      id = 2131296664;
      // The lookup is generic: the assigned type casts the result, so a view of another class
      // under this id throws ClassCastException.
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = 2131296728;
      LinearLayout forecastLayout = ViewBindings.findChildViewById(rootView, id);
      if (forecastLayout == null) {
        break missingId;
      }

      id = 2131297218;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      // Example: if dayText and windText are both absent, the break below fires first with id
      // holding the dayText id, and the windText lookup never runs.
      id = 2131297253;
      TextView dayText = ViewBindings.findChildViewById(rootView, id);
      if (dayText == null) {
        break missingId;
      }

      id = 2131297268;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = 2131297286;
      TextView windText = ViewBindings.findChildViewById(rootView, id);
      if (windText == null) {
        break missingId;
      }

      id = 2131297288;
      TextView humidityText = ViewBindings.findChildViewById(rootView, id);
      if (humidityText == null) {
        break missingId;
      }

      id = 2131297291;
      TextView pressureText = ViewBindings.findChildViewById(rootView, id);
      if (pressureText == null) {
        break missingId;
      }

      id = 2131297296;
      TextView uvText = ViewBindings.findChildViewById(rootView, id);
      if (uvText == null) {
        break missingId;
      }

      id = 2131297314;
      TextView visibilityText = ViewBindings.findChildViewById(rootView, id);
      if (visibilityText == null) {
        break missingId;
      }

      id = 2131297329;
      TextView sunriseText = ViewBindings.findChildViewById(rootView, id);
      if (sunriseText == null) {
        break missingId;
      }

      id = 2131297345;
      TextView sunsetText = ViewBindings.findChildViewById(rootView, id);
      if (sunsetText == null) {
        break missingId;
      }

      id = 2131297348;
      TextView feelsLikeText = ViewBindings.findChildViewById(rootView, id);
      if (feelsLikeText == null) {
        break missingId;
      }

      id = 2131297369;
      TextView dewPointText = ViewBindings.findChildViewById(rootView, id);
      if (dewPointText == null) {
        break missingId;
      }

      // Casting rootView throws ClassCastException if the layout's top view is not a
      // RelativeLayout, even after every child was found.
      return new WeatherDetailBinding((RelativeLayout) rootView, iconImage, forecastLayout,
          timeText, dayText, dateText, windText, humidityText, pressureText, uvText, visibilityText,
          sunriseText, sunsetText, feelsLikeText, dewPointText);
    }
    // getResourceName throws Resources.NotFoundException instead if the id has no resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
