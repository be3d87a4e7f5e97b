package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import androidx.appcompat.widget.SwitchCompat;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.studio.weather.forecast.R;

public final class AlertSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchCompat severeSwitch;

  @NonNull
  public final SwitchCompat rainSwitch;

  @NonNull
  public final RelativeLayout severeToggle;

  @NonNull
  public final RelativeLayout rainToggle;

  @NonNull
  public final RelativeLayout severeLocations;

  @NonNull
  public final RelativeLayout rainAlarm;

  @NonNull
  public final RelativeLayout rainLocations;

  @NonNull
  public final ImageView severeInfo;

  @NonNull
  public final ImageView rainInfo;

  @NonNull
  public final TextView summary;

  private AlertSettingsBinding(@NonNull LinearLayout rootView, View[] views) {
    this.rootView = rootView;
    this.severeSwitch = (SwitchCompat) views[0];
    this.rainSwitch = (SwitchCompat) views[1];
    this.severeToggle = (RelativeLayout) views[2];
    this.rainToggle = (RelativeLayout) views[3];
    this.severeLocations = (RelativeLayout) views[4];
    this.rainAlarm = (RelativeLayout) views[5];
    this.rainLocations = (RelativeLayout) views[6];
    this.severeInfo = (ImageView) views[7];
    this.rainInfo = (ImageView) views[8];
    this.summary = (TextView) views[9];
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.alert_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertSettingsBinding bind(@NonNull View rootView) {
    int[] ids = {R.id.severeSwitch, R.id.rainSwitch, R.id.severeToggle, R.id.rainToggle, R.id.severeLocations, R.id.rainAlarm, R.id.rainLocations, R.id.severeInfo, R.id.rainInfo, R.id.summary};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      if (views[i] == null) {
        String missingId = rootView.getResources().getResourceName(ids[i]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    return new AlertSettingsBinding((LinearLayout) rootView, views);
  }
}
