package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.appcompat.widget.SwitchCompat;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.studio.weather.forecast.R;

public final class FragmentNewsSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout dailyNewsRow;

  @NonNull
  public final RelativeLayout addressRow;

  @NonNull
  public final RelativeLayout permissionHelpRow;

  @NonNull
  public final SwitchCompat newsSwitch;

  private FragmentNewsSettingsBinding(@NonNull LinearLayout rootView, View[] views) {
    this.rootView = rootView;
    this.dailyNewsRow = (RelativeLayout) views[0];
    this.addressRow = (RelativeLayout) views[1];
    this.permissionHelpRow = (RelativeLayout) views[2];
    this.newsSwitch = (SwitchCompat) views[3];
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewsSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_news_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewsSettingsBinding bind(@NonNull View rootView) {
    int[] ids = {R.id.dailyNewsRow, R.id.addressRow, R.id.permissionHelpRow, R.id.newsSwitch};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      if (views[i] == null) {
        String missingId = rootView.getResources().getResourceName(ids[i]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    return new FragmentNewsSettingsBinding((LinearLayout) rootView, views);
  }
}
