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

public final class SettingsNotificationsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchCompat dailyNotificationSwitch;

  @NonNull
  public final SwitchCompat ongoingNotificationSwitch;

  @NonNull
  public final SwitchCompat tomorrowNotificationSwitch;

  @NonNull
  public final RelativeLayout ongoingNotificationRow;

  @NonNull
  public final RelativeLayout dailyNotificationRow;

  @NonNull
  public final RelativeLayout tomorrowNotificationRow;

  @NonNull
  public final RelativeLayout notificationStyleRow;

  @NonNull
  public final RelativeLayout ongoingContentRow;

  @NonNull
  public final RelativeLayout dailyStartTimeRow;

  @NonNull
  public final RelativeLayout dailyEndTimeRow;

  @NonNull
  public final RelativeLayout tomorrowTimeRow;

  @NonNull
  public final RelativeLayout ongoingLocationRow;

  @NonNull
  public final RelativeLayout dailyLocationsRow;

  @NonNull
  public final RelativeLayout tomorrowLocationsRow;

  @NonNull
  public final ImageView ongoingHelpIcon;

  @NonNull
  public final ImageView dailyHelpIcon;

  @NonNull
  public final ImageView tomorrowHelpIcon;

  @NonNull
  public final TextView dailyStartTimeText;

  @NonNull
  public final TextView ongoingContentText;

  @NonNull
  public final TextView notificationStyleText;

  @NonNull
  public final TextView dailyEndTimeText;

  @NonNull
  public final TextView tomorrowTimeText;

  private SettingsNotificationsBinding(@NonNull LinearLayout rootView, View[] views) {
    this.rootView = rootView;
    this.dailyNotificationSwitch = (SwitchCompat) views[0];
    this.ongoingNotificationSwitch = (SwitchCompat) views[1];
    this.tomorrowNotificationSwitch = (SwitchCompat) views[2];
    this.ongoingNotificationRow = (RelativeLayout) views[3];
    this.dailyNotificationRow = (RelativeLayout) views[4];
    this.tomorrowNotificationRow = (RelativeLayout) views[5];
    this.notificationStyleRow = (RelativeLayout) views[6];
    this.ongoingContentRow = (RelativeLayout) views[7];
    this.dailyStartTimeRow = (RelativeLayout) views[8];
    this.dailyEndTimeRow = (RelativeLayout) views[9];
    this.tomorrowTimeRow = (RelativeLayout) views[10];
    this.ongoingLocationRow = (RelativeLayout) views[11];
    this.dailyLocationsRow = (RelativeLayout) views[12];
    this.tomorrowLocationsRow = (RelativeLayout) views[13];
    this.ongoingHelpIcon = (ImageView) views[14];
    this.dailyHelpIcon = (ImageView) views[15];
    this.tomorrowHelpIcon = (ImageView) views[16];
    this.dailyStartTimeText = (TextView) views[17];
    this.ongoingContentText = (TextView) views[18];
    this.notificationStyleText = (TextView) views[19];
    this.dailyEndTimeText = (TextView) views[20];
    this.tomorrowTimeText = (TextView) views[21];
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsNotificationsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.settings_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsNotificationsBinding bind(@NonNull View rootView) {
    int[] ids = {R.id.dailyNotificationSwitch, R.id.ongoingNotificationSwitch, R.id.tomorrowNotificationSwitch, R.id.ongoingNotificationRow, R.id.dailyNotificationRow, R.id.tomorrowNotificationRow, R.id.notificationStyleRow, R.id.ongoingContentRow, R.id.dailyStartTimeRow, R.id.dailyEndTimeRow, R.id.tomorrowTimeRow, R.id.ongoingLocationRow, R.id.dailyLocationsRow, R.id.tomorrowLocationsRow, R.id.ongoingHelpIcon, R.id.dailyHelpIcon, R.id.tomorrowHelpIcon, R.id.dailyStartTimeText, R.id.ongoingContentText, R.id.notificationStyleText, R.id.dailyEndTimeText, R.id.tomorrowTimeText};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      if (views[i] == null) {
        String missingId = rootView.getResources().getResourceName(ids[i]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    return new SettingsNotificationsBinding((LinearLayout) rootView, views);
  }
}
