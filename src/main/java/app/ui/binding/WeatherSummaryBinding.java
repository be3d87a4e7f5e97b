/*
 * Gives typed access to one inflated layout, rooted at a RelativeLayout, through fields for an
 * icon, an inner linear layout and eleven text views. inflate builds the tree and hands the root
 * to bind, which looks up thirteen children by id in a fixed order and calls the private
 * constructor only when all are present. The root is never one of the looked-up views; it is cast
 * from bind's argument.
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

public final class WeatherSummaryBinding implements ViewBinding {
  /**
   * Returned by getRoot with its RelativeLayout type, so callers need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final LinearLayout detailLayout;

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

  /**
   * Only bind calls this, after every argument has been checked non-null.
   */
  private WeatherSummaryBinding(@NonNull RelativeLayout rootView, @NonNull ImageView iconImage,
      @NonNull LinearLayout detailLayout, @NonNull TextView timeText, @NonNull TextView dayText,
      @NonNull TextView dateText, @NonNull TextView windText, @NonNull TextView humidityText,
      @NonNull TextView pressureText, @NonNull TextView uvText, @NonNull TextView visibilityText,
      @NonNull TextView sunriseText, @NonNull TextView sunsetText,
      @NonNull TextView feelsLikeText) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.detailLayout = detailLayout;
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
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the inflated root, which bind requires.
    View root = inflater.inflate(2131492974, parent, false);
    // A true value with a null parent throws NullPointerException in addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeatherSummaryBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in id.
    int id;
    missingId: {
      // Lookups run top to bottom and stop at the first absence; views after it are never
      // searched.
      id = 2131296664;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = 2131296728;
      LinearLayout detailLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailLayout == null) {
        break missingId;
      }

      id = 2131297218;
      // The assignment casts the generic lookup result; a non-TextView under this id throws
      // ClassCastException.
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = 2131297253;
      TextView dayText = ViewBindings.findChildViewById(rootView, id);
      if (dayText == null) {
        break missingId;
      }

      id = 2131297286;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = 2131297288;
      TextView windText = ViewBindings.findChildViewById(rootView, id);
      if (windText == null) {
        break missingId;
      }

      id = 2131297291;
      TextView humidityText = ViewBindings.findChildViewById(rootView, id);
      if (humidityText == null) {
        break missingId;
      }

      id = 2131297296;
      TextView pressureText = ViewBindings.findChildViewById(rootView, id);
      if (pressureText == null) {
        break missingId;
      }

      id = 2131297314;
      TextView uvText = ViewBindings.findChildViewById(rootView, id);
      if (uvText == null) {
        break missingId;
      }

      id = 2131297329;
      TextView visibilityText = ViewBindings.findChildViewById(rootView, id);
      if (visibilityText == null) {
        break missingId;
      }

      id = 2131297345;
      TextView sunriseText = ViewBindings.findChildViewById(rootView, id);
      if (sunriseText == null) {
        break missingId;
      }

      // Example: with only sunsetText and feelsLikeText absent, the eleven earlier lookups
      // succeed, the break after this one fires, and the message names the sunsetText id.
      id = 2131297348;
      TextView sunsetText = ViewBindings.findChildViewById(rootView, id);
      if (sunsetText == null) {
        break missingId;
      }

      id = 2131297369;
      TextView feelsLikeText = ViewBindings.findChildViewById(rootView, id);
      if (feelsLikeText == null) {
        break missingId;
      }

      // Casting rootView throws ClassCastException if the top view is not a RelativeLayout, even
      // once all thirteen children were found.
      return new WeatherSummaryBinding((RelativeLayout) rootView, iconImage, detailLayout, timeText,
          dayText, dateText, windText, humidityText, pressureText, uvText, visibilityText,
          sunriseText, sunsetText, feelsLikeText);
    }
    // The resource name, not the raw id, goes into the NullPointerException message; an id with no
    // entry makes getResourceName throw Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
