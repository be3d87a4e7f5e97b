/*
 * Binds a FrameLayout row with two image icons, an inner LinearLayout and a text label. inflate
 * builds the layout and calls bind, which searches the four children in order. bind then casts the
 * root, and either returns the binding or throws, naming the first child not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class InfoRowBinding2 implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView primaryIcon;

  @NonNull
  public final ImageView secondaryIcon;

  @NonNull
  public final LinearLayout infoRow;

  @NonNull
  public final TextView label;

  private InfoRowBinding2(@NonNull FrameLayout rootView, @NonNull ImageView primaryIcon,
      @NonNull ImageView secondaryIcon, @NonNull LinearLayout infoRow, @NonNull TextView label) {
    this.rootView = rootView;
    this.primaryIcon = primaryIcon;
    this.secondaryIcon = secondaryIcon;
    this.infoRow = infoRow;
    this.label = label;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoRowBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to addView after inflation, so parent must be non-null when
    // attachToParent is true; otherwise it is used only for layout params.
    View root = inflater.inflate(2131492986, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoRowBinding2 bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id tracks the lookup in progress, so breaking out reports the earliest absent child; with
    // primaryIcon present and both others missing, secondaryIcon is named.
    missingId: {
      id = 2131296548;
      ImageView primaryIcon = ViewBindings.findChildViewById(rootView, id);
      if (primaryIcon == null) {
        break missingId;
      }

      id = 2131296550;
      ImageView secondaryIcon = ViewBindings.findChildViewById(rootView, id);
      if (secondaryIcon == null) {
        break missingId;
      }

      id = 2131296559;
      LinearLayout infoRow = ViewBindings.findChildViewById(rootView, id);
      if (infoRow == null) {
        break missingId;
      }

      id = 2131297295;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // The root is cast only here, after all four lookups succeeded, so a root that is not a
      // FrameLayout is detected last, with ClassCastException.
      return new InfoRowBinding2((FrameLayout) rootView, primaryIcon, secondaryIcon, infoRow,
          label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
