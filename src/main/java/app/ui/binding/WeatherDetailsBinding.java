/*
 * Binds the views of a weather detail card layout to typed fields so callers can fill them with
 * forecast values. Either inflate the layout through inflate, which passes the root on to bind, or
 * call bind with an existing root. bind finds and null-checks 41 child views in a fixed order and
 * hands them to the private constructor. The constructor then fetches six more views itself with
 * findViewById and never checks them. A missing checked view stops construction with an exception
 * naming its ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.studio.weather.forecast.R;
import com.studio.weather.forecast.ui.home.views.WeatherWarningView;
import com.dravalor.theme.customview.themeview.ThemeIconImageView;

import me.grantland.widget.AutofitTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Every public field is final and set once in the constructor, so a binding always refers to the
 * views under the one root it was built from. Binding a different root needs a new instance from
 * bind.
 */
public final class WeatherDetailsBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view given to bind, narrowed to RelativeLayout.
   */
  private final RelativeLayout rootView;

  /**
   * The constructor takes these eleven icons as consecutive parameters of one type. Passing them
   * in a different order would still compile but would wire fields to the wrong views. bind passes
   * them in this declared order.
   */
  public final AppCompatImageView conditionIconEight;

  public final AppCompatImageView conditionIconEleven;

  public final AppCompatImageView conditionIconFive;

  public final AppCompatImageView conditionIconFour;

  public final AppCompatImageView conditionIconNine;

  public final AppCompatImageView conditionIconOne;

  public final AppCompatImageView conditionIconSeven;

  public final AppCompatImageView conditionIconSix;

  public final AppCompatImageView conditionIconTen;

  public final AppCompatImageView conditionIconThree;

  public final AppCompatImageView conditionIconTwo;

  public final ImageView humidityIcon;

  public final ThemeIconImageView themeIcon;

  public final ImageView pressureIcon;

  public final ImageView windIcon;

  public final LinearLayout leftPanel;

  public final LinearLayout rightPanel;

  public final AppCompatTextView feelsLikeText;

  public final AppCompatTextView highTempText;

  public final TextView cityText;

  public final AutofitTextView alertText;

  public final TextView dayLabel;

  public final AppCompatTextView humidityText;

  public final AppCompatTextView lowTempText;

  public final AppCompatTextView precipText;

  public final TextView visibilityLabel;

  public final AppCompatTextView pressureText;

  public final TextView uvLabel;

  public final AutofitTextView descriptionText;

  public final AutofitTextView sunriseText;

  /**
   * The five time fields are likewise consecutive TextView parameters, so the same ordering
   * caution applies to them.
   */
  public final TextView timeOneText;

  public final TextView timeTwoText;

  public final TextView timeThreeText;

  public final TextView timeFourText;

  public final TextView timeFiveText;

  public final AutofitTextView sunsetText;

  public final AppCompatTextView temperatureText;

  public final AppCompatTextView updatedText;

  public final AppCompatTextView windText;

  public final AppCompatTextView conditionText;

  public final WeatherWarningView warningView;

  /**
   * These six fields are not constructor parameters. The constructor fills them from rootView with
   * findViewById, and bind never checks them. Each one is null whenever the layout has no view
   * with that ID, so callers must null-check them.
   */
  public final AppCompatTextView summaryText;
  public final AppCompatTextView dewPointText;
  public final AppCompatTextView ozoneText;
  public final AppCompatTextView windDirectionText;
  public final AppCompatTextView moonPhaseText;
  public final AppCompatTextView visibilityText;

  /**
   * Private, so instances come only from bind, where each of the 41 view arguments has already
   * been confirmed non-null; nothing here checks them again.
   */
  private WeatherDetailsBinding(RelativeLayout rootView, AppCompatImageView conditionIconEight,
      AppCompatImageView conditionIconEleven, AppCompatImageView conditionIconFive,
      AppCompatImageView conditionIconFour, AppCompatImageView conditionIconNine,
      AppCompatImageView conditionIconOne, AppCompatImageView conditionIconSeven,
      AppCompatImageView conditionIconSix, AppCompatImageView conditionIconTen,
      AppCompatImageView conditionIconThree, AppCompatImageView conditionIconTwo,
      ImageView humidityIcon, ThemeIconImageView themeIcon, ImageView pressureIcon,
      ImageView windIcon, LinearLayout leftPanel, LinearLayout rightPanel,
      AppCompatTextView feelsLikeText, AppCompatTextView highTempText, TextView cityText,
      AutofitTextView alertText, TextView dayLabel, AppCompatTextView humidityText,
      AppCompatTextView lowTempText, AppCompatTextView precipText, TextView visibilityLabel,
      AppCompatTextView pressureText, TextView uvLabel, AutofitTextView descriptionText,
      AutofitTextView sunriseText, TextView timeOneText, TextView timeTwoText,
      TextView timeThreeText, TextView timeFourText, TextView timeFiveText,
      AutofitTextView sunsetText, AppCompatTextView temperatureText,
      AppCompatTextView updatedText, AppCompatTextView windText,
      AppCompatTextView conditionText, WeatherWarningView warningView) {
    this.rootView = rootView;
    // findViewById takes its return type from the field being assigned, so a view with this ID but
    // an unrelated class throws ClassCastException while the binding is being built.
    this.summaryText = rootView.findViewById(R.id.summaryText);
    this.dewPointText = rootView.findViewById(R.id.dewPointText);
    this.ozoneText = rootView.findViewById(R.id.ozoneText);
    this.windDirectionText = rootView.findViewById(R.id.windDirectionText);
    this.moonPhaseText = rootView.findViewById(R.id.moonPhaseText);
    this.visibilityText = rootView.findViewById(R.id.visibilityText);
    // From here each field simply takes the argument of the same name. The six lookups above do
    // not depend on these assignments, so their relative order has no effect.
    this.conditionIconEight = conditionIconEight;
    this.conditionIconEleven = conditionIconEleven;
    this.conditionIconFive = conditionIconFive;
    this.conditionIconFour = conditionIconFour;
    this.conditionIconNine = conditionIconNine;
    this.conditionIconOne = conditionIconOne;
    this.conditionIconSeven = conditionIconSeven;
    this.conditionIconSix = conditionIconSix;
    this.conditionIconTen = conditionIconTen;
    this.conditionIconThree = conditionIconThree;
    this.conditionIconTwo = conditionIconTwo;
    this.humidityIcon = humidityIcon;
    this.themeIcon = themeIcon;
    this.pressureIcon = pressureIcon;
    this.windIcon = windIcon;
    this.leftPanel = leftPanel;
    this.rightPanel = rightPanel;
    this.feelsLikeText = feelsLikeText;
    this.highTempText = highTempText;
    this.cityText = cityText;
    this.alertText = alertText;
    this.dayLabel = dayLabel;
    this.humidityText = humidityText;
    this.lowTempText = lowTempText;
    this.precipText = precipText;
    this.visibilityLabel = visibilityLabel;
    this.pressureText = pressureText;
    this.uvLabel = uvLabel;
    this.descriptionText = descriptionText;
    this.sunriseText = sunriseText;
    this.timeOneText = timeOneText;
    this.timeTwoText = timeTwoText;
    this.timeThreeText = timeThreeText;
    this.timeFourText = timeFourText;
    this.timeFiveText = timeFiveText;
    this.sunsetText = sunsetText;
    this.temperatureText = temperatureText;
    this.updatedText = updatedText;
    this.windText = windText;
    this.conditionText = conditionText;
    this.warningView = warningView;
  }

  @Override
  public RelativeLayout getRoot() {
    // Returns the same root on every call: the view bind received, not a fresh inflation.
    return rootView;
  }

  /**
   * parent may be null only when attachToParent is false. Otherwise addView is called on null and
   * fails.
   */
  public static WeatherDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout's own root instead of parent; parent
    // still supplies layout parameters, and attaching is done by hand.
    View root = inflater.inflate(R.layout.weather_card_expand_bottom_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in a fixed order and stop at the first absent view, so a layout missing several
   * views reports only the earliest one in this list. The six views fetched in the constructor are
   * not part of this check.
   */
  public static WeatherDetailsBinding bind(View rootView) {
    // The ID of the view being looked up is kept so a missing one can be reported by name.
    int id;
    // Every break leaves this block with id still holding the ID just looked up. It skips the
    // return, so control reaches the throw below. The only way to leave the block without throwing
    // is the return.
    missingId: {
      id = R.id.conditionIconEight;
      // Casting null is legal in Java, so casting before the null test does not fail for a missing
      // view. A view that exists but has an unrelated class throws ClassCastException instead of
      // the missing-view error.
      AppCompatImageView conditionIconEight = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (conditionIconEight == null) {
        break missingId;
      }

      id = R.id.conditionIconEleven;
      AppCompatImageView conditionIconEleven = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (conditionIconEleven == null) {
        break missingId;
      }

      id = R.id.conditionIconFive;
      AppCompatImageView conditionIconFive = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (conditionIconFive == null) {
        break missingId;
      }

      id = R.id.conditionIconFour;
      AppCompatImageView conditionIconFour = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (conditionIconFour == null) {
        break missingId;
      }

      id = R.id.conditionIconNine;
      AppCompatImageView conditionIconNine = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (conditionIconNine == null) {
        break missingId;
      }

      // For example, in a layout with neither conditionIconOne nor windIcon, the first five
      // lookups succeed and this one fails. The message then names conditionIconOne alone.
      id = R.id.conditionIconOne;
      AppCompatImageView conditionIconOne = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (conditionIconOne == null) {
        break missingId;
      }

      id = R.id.conditionIconSeven;
      AppCompatImageView conditionIconSeven = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (conditionIconSeven == null) {
        break missingId;
      }

      id = R.id.conditionIconSix;
      AppCompatImageView conditionIconSix = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (conditionIconSix == null) {
        break missingId;
      }

      id = R.id.conditionIconTen;
      AppCompatImageView conditionIconTen = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (conditionIconTen == null) {
        break missingId;
      }

      id = R.id.conditionIconThree;
      AppCompatImageView conditionIconThree = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (conditionIconThree == null) {
        break missingId;
      }

      id = R.id.conditionIconTwo;
      AppCompatImageView conditionIconTwo = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (conditionIconTwo == null) {
        break missingId;
      }

      id = R.id.humidityIcon;
      ImageView humidityIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (humidityIcon == null) {
        break missingId;
      }

      // The view with this ID must be a ThemeIconImageView; a plain ImageView there fails the cast
      // even though the ID matches.
      id = R.id.themeIcon;
      ThemeIconImageView themeIcon = (ThemeIconImageView) ViewBindings.findChildViewById(rootView, id);
      if (themeIcon == null) {
        break missingId;
      }

      id = R.id.pressureIcon;
      ImageView pressureIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (pressureIcon == null) {
        break missingId;
      }

      id = R.id.windIcon;
      ImageView windIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (windIcon == null) {
        break missingId;
      }

      // Only the presence and class of each panel are tested here; their children are looked up
      // separately by their own IDs.
      id = R.id.leftPanel;
      LinearLayout leftPanel = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (leftPanel == null) {
        break missingId;
      }

      id = R.id.rightPanel;
      LinearLayout rightPanel = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rightPanel == null) {
        break missingId;
      }

      id = R.id.feelsLikeText;
      AppCompatTextView feelsLikeText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (feelsLikeText == null) {
        break missingId;
      }

      id = R.id.highTempText;
      AppCompatTextView highTempText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (highTempText == null) {
        break missingId;
      }

      id = R.id.cityText;
      TextView cityText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cityText == null) {
        break missingId;
      }

      // alertText, descriptionText, sunriseText and sunsetText must be AutofitTextView instances,
      // a narrower type than the plain TextView fields checked around them.
      id = R.id.alertText;
      AutofitTextView alertText = (AutofitTextView) ViewBindings.findChildViewById(rootView, id);
      if (alertText == null) {
        break missingId;
      }

      id = R.id.dayLabel;
      TextView dayLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dayLabel == null) {
        break missingId;
      }

      id = R.id.humidityText;
      AppCompatTextView humidityText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (humidityText == null) {
        break missingId;
      }

      id = R.id.lowTempText;
      AppCompatTextView lowTempText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (lowTempText == null) {
        break missingId;
      }

      id = R.id.precipText;
      AppCompatTextView precipText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (precipText == null) {
        break missingId;
      }

      id = R.id.visibilityLabel;
      TextView visibilityLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (visibilityLabel == null) {
        break missingId;
      }

      id = R.id.pressureText;
      AppCompatTextView pressureText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (pressureText == null) {
        break missingId;
      }

      id = R.id.uvLabel;
      TextView uvLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (uvLabel == null) {
        break missingId;
      }

      id = R.id.descriptionText;
      AutofitTextView descriptionText = (AutofitTextView) ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.sunriseText;
      AutofitTextView sunriseText = (AutofitTextView) ViewBindings.findChildViewById(rootView, id);
      if (sunriseText == null) {
        break missingId;
      }

      // The five time views only need to be some kind of TextView, so any TextView subclass under
      // these IDs casts without error.
      id = R.id.timeOneText;
      TextView timeOneText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (timeOneText == null) {
        break missingId;
      }

      id = R.id.timeTwoText;
      TextView timeTwoText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (timeTwoText == null) {
        break missingId;
      }

      id = R.id.timeThreeText;
      TextView timeThreeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (timeThreeText == null) {
        break missingId;
      }

      id = R.id.timeFourText;
      TextView timeFourText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (timeFourText == null) {
        break missingId;
      }

      id = R.id.timeFiveText;
      TextView timeFiveText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (timeFiveText == null) {
        break missingId;
      }

      id = R.id.sunsetText;
      AutofitTextView sunsetText = (AutofitTextView) ViewBindings.findChildViewById(rootView, id);
      if (sunsetText == null) {
        break missingId;
      }

      id = R.id.temperatureText;
      AppCompatTextView temperatureText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (temperatureText == null) {
        break missingId;
      }

      id = R.id.updatedText;
      AppCompatTextView updatedText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (updatedText == null) {
        break missingId;
      }

      id = R.id.windText;
      AppCompatTextView windText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (windText == null) {
        break missingId;
      }

      id = R.id.conditionText;
      AppCompatTextView conditionText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (conditionText == null) {
        break missingId;
      }

      // This is the last check. Reaching the return below means all 41 lookups found a view.
      id = R.id.warningView;
      WeatherWarningView warningView = (WeatherWarningView) ViewBindings.findChildViewById(rootView, id);
      if (warningView == null) {
        break missingId;
      }

      // The root cast needs the top of the layout to be a RelativeLayout. Any other root type
      // throws ClassCastException here, after every child lookup has already passed.
      return new WeatherDetailsBinding((RelativeLayout) rootView, conditionIconEight,
          conditionIconEleven, conditionIconFive, conditionIconFour, conditionIconNine,
          conditionIconOne, conditionIconSeven, conditionIconSix, conditionIconTen,
          conditionIconThree, conditionIconTwo, humidityIcon, themeIcon, pressureIcon, windIcon,
          leftPanel, rightPanel, feelsLikeText, highTempText, cityText, alertText, dayLabel,
          humidityText, lowTempText, precipText, visibilityLabel, pressureText, uvLabel,
          descriptionText, sunriseText, timeOneText, timeTwoText, timeThreeText, timeFourText,
          timeFiveText, sunsetText, temperatureText, updatedText, windText, conditionText,
          warningView);
    }
    // The numeric ID is resolved to its full resource name so the message identifies the view. The
    // exception type is NullPointerException even though no reference was dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
