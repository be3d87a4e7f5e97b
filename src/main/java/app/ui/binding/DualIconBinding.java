/*
 * Wraps one inflated layout, rooted at a LinearLayoutCompat, in an object whose final fields point
 * straight at its icons, label and inner layouts. inflate builds the tree from a layout resource,
 * may attach it to a parent, then hands the root to bind. bind finds each child by id and calls
 * the private constructor only once all are found, so no field is ever null. The root view also
 * serves as leftLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DualIconBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView leftIcon;

  @NonNull
  public final AppCompatImageView rightIcon;

  @NonNull
  public final LinearLayoutCompat leftLayout;

  @NonNull
  public final LinearLayoutCompat rightLayout;

  @NonNull
  public final TextView labelText;

  private DualIconBinding(@NonNull LinearLayoutCompat rootView, @NonNull AppCompatImageView leftIcon,
      @NonNull AppCompatImageView rightIcon, @NonNull LinearLayoutCompat leftLayout,
      @NonNull LinearLayoutCompat rightLayout, @NonNull TextView labelText) {
    this.rootView = rootView;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.leftLayout = leftLayout;
    this.rightLayout = rightLayout;
    this.labelText = labelText;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DualIconBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false makes inflate return the new root instead of the parent, which is what bind
    // needs; a non-null parent still shapes the root's layout params.
    View root = inflater.inflate(2131492968, parent, false);
    // attachToParent true needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DualIconBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in id.
    int id;
    missingId: {
      id = 2131296595;
      AppCompatImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = 2131296602;
      AppCompatImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      // No lookup here: leftLayout is the root itself, and this cast throws ClassCastException if
      // the root is another type.
      LinearLayoutCompat leftLayout = (LinearLayoutCompat) rootView;

      id = 2131296690;
      LinearLayoutCompat rightLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightLayout == null) {
        break missingId;
      }

      id = 2131297274;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      return new DualIconBinding((LinearLayoutCompat) rootView, leftIcon, rightIcon, leftLayout,
          rightLayout, labelText);
    }
    // id names the first absent view in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
