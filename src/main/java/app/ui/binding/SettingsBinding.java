/*
 * Binds the settings layout, whose views include an app bar, three image buttons, a RecyclerView,
 * a switch and a StatusBarView. inflate builds the tree from the layout and delegates to bind.
 * bind searches under the root for each view in the order they are declared. It constructs the
 * object only when all ten are present, and otherwise it throws, naming the first ID that was
 * absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.studio.weather.forecast.R;
import com.studio.weather.forecast.ui.custom.StatusBarView;

/**
 * The public fields are final and non-null, and they are fixed once bind succeeds, so a caller can
 * reach any listed view without a further lookup.
 */
public final class SettingsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final AppCompatImageView backImage;

  @NonNull
  public final AppCompatImageView menuImage;

  @NonNull
  public final AppCompatImageView closeImage;

  @NonNull
  public final LinearLayout listHeader;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final StatusBarView statusBar;

  @NonNull
  public final SwitchCompat switchView;

  @NonNull
  public final TextView titleText;

  private SettingsBinding(@NonNull RelativeLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull AppCompatImageView backImage, @NonNull AppCompatImageView menuImage,
      @NonNull AppCompatImageView closeImage, @NonNull LinearLayout listHeader,
      @NonNull RelativeLayout contentLayout, @NonNull RecyclerView recyclerView,
      @NonNull StatusBarView statusBar, @NonNull SwitchCompat switchView,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.backImage = backImage;
    this.menuImage = menuImage;
    this.closeImage = closeImage;
    this.listHeader = listHeader;
    this.contentLayout = contentLayout;
    this.recyclerView = recyclerView;
    this.statusBar = statusBar;
    this.switchView = switchView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument makes inflate return the layout root for bind. If attachToParent is true,
    // parent must be non-null, because the root is added to it by hand.
    View root = inflater.inflate(R.layout.settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.backImage;
      AppCompatImageView backImage = ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.menuImage;
      AppCompatImageView menuImage = ViewBindings.findChildViewById(rootView, id);
      if (menuImage == null) {
        break missingId;
      }

      id = R.id.closeImage;
      AppCompatImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.listHeader;
      LinearLayout listHeader = ViewBindings.findChildViewById(rootView, id);
      if (listHeader == null) {
        break missingId;
      }

      // The field contentLayout is found under the ID settingsContentLayout. Renaming either the
      // field or the layout ID means this lookup has to be updated to match.
      id = R.id.settingsContentLayout;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // This view is found under settingsRecyclerView rather than an ID that matches the field
      // name.
      id = R.id.settingsRecyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.statusBar;
      StatusBarView statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.switchView;
      SwitchCompat switchView = ViewBindings.findChildViewById(rootView, id);
      if (switchView == null) {
        break missingId;
      }

      id = R.id.settingsTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, after all lookups have succeeded. A root of
      // another type therefore throws ClassCastException, not the missing-view exception.
      return new SettingsBinding((RelativeLayout) rootView, appBar, backImage, menuImage, closeImage,
          listHeader, contentLayout, recyclerView, statusBar, switchView, titleText);
    }
    // This is reached only through a break. id holds the last assigned ID, which is the one whose
    // lookup came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
