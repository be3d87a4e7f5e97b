package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.studio.weather.forecast.R;

public final class UnitsSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTimeFormat;

  @NonNull
  public final TextView tvDateFormat;

  @NonNull
  public final RelativeLayout temperatureRow;

  @NonNull
  public final RelativeLayout timeFormatRow;

  @NonNull
  public final RelativeLayout dateFormatRow;

  @NonNull
  public final RelativeLayout visibilityRow;

  @NonNull
  public final RelativeLayout windSpeedRow;

  @NonNull
  public final RelativeLayout pressureRow;

  @NonNull
  public final RelativeLayout precipitationRow;

  @NonNull
  public final TextView tvPrecipitationUnit;

  @NonNull
  public final TextView tvPressureUnit;

  @NonNull
  public final TextView tvTemperatureUnit;

  @NonNull
  public final TextView tvVisibilityUnit;

  @NonNull
  public final TextView tvWindSpeedUnit;

  private UnitsSettingsBinding(@NonNull LinearLayout rootView, View[] views) {
    this.rootView = rootView;
    this.tvTimeFormat = (TextView) views[0];
    this.tvDateFormat = (TextView) views[1];
    this.temperatureRow = (RelativeLayout) views[2];
    this.timeFormatRow = (RelativeLayout) views[3];
    this.dateFormatRow = (RelativeLayout) views[4];
    this.visibilityRow = (RelativeLayout) views[5];
    this.windSpeedRow = (RelativeLayout) views[6];
    this.pressureRow = (RelativeLayout) views[7];
    this.precipitationRow = (RelativeLayout) views[8];
    this.tvPrecipitationUnit = (TextView) views[9];
    this.tvPressureUnit = (TextView) views[10];
    this.tvTemperatureUnit = (TextView) views[11];
    this.tvVisibilityUnit = (TextView) views[12];
    this.tvWindSpeedUnit = (TextView) views[13];
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UnitsSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.units_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnitsSettingsBinding bind(@NonNull View rootView) {
    int[] ids = {R.id.tvTimeFormat, R.id.tvDateFormat, R.id.temperatureRow, R.id.timeFormatRow, R.id.dateFormatRow, R.id.visibilityRow, R.id.windSpeedRow, R.id.pressureRow, R.id.precipitationRow, R.id.tvPrecipitationUnit, R.id.tvPressureUnit, R.id.tvTemperatureUnit, R.id.tvVisibilityUnit, R.id.tvWindSpeedUnit};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      if (views[i] == null) {
        String missingId = rootView.getResources().getResourceName(ids[i]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    return new UnitsSettingsBinding((LinearLayout) rootView, views);
  }
}
