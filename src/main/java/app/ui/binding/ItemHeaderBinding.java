/*
 * Binds the item_header layout: two icons, a body container, a title and a subtitle, plus the root
 * exposed a second time as containerLayout. inflate builds the layout without attaching it and
 * delegates to bind. bind checks each required child in order and throws naming the first missing
 * ID; only when all are present does it build the instance.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.studio.weather.forecast.R;

public final class ItemHeaderBinding implements ViewBinding {
   @NonNull
   private final LinearLayout rootView;

   @NonNull
   public final LinearLayout bodyLayout;

   /**
    * Refers to the same object that getRoot() returns.
    */
   @NonNull
   public final LinearLayout containerLayout;

   @NonNull
   public final AppCompatImageView iconPrimary;

   @NonNull
   public final AppCompatImageView iconSecondary;

   @NonNull
   public final AppCompatTextView subtitleText;

   @NonNull
   public final AppCompatTextView titleText;

   /**
    * Parameter order differs from the field declaration order; bind passes its arguments in this
    * parameter order.
    */
   private ItemHeaderBinding(@NonNull LinearLayout rootView,
       @NonNull AppCompatImageView iconPrimary, @NonNull AppCompatImageView iconSecondary,
       @NonNull LinearLayout bodyLayout, @NonNull LinearLayout containerLayout,
       @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView subtitleText) {
     this.rootView = rootView;
     this.iconPrimary = iconPrimary;
     this.iconSecondary = iconSecondary;
     this.bodyLayout = bodyLayout;
     this.containerLayout = containerLayout;
     this.titleText = titleText;
     this.subtitleText = subtitleText;
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
     return rootView;
   }

   @NonNull
   public static ItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // attachToRoot false makes inflate return the layout root itself; when attachToParent is
     // true, parent must be non-null for the addView below.
     View root = inflater.inflate(R.layout.item_header, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static ItemHeaderBinding bind(@NonNull View rootView) {
     // A missing view breaks out of the block; id then names it in the exception.
     int id;
     missingId: {
       id = R.id.iconPrimary;
       AppCompatImageView iconPrimary = ViewBindings.findChildViewById(rootView, id);
       if (iconPrimary == null) {
         break missingId;
       }

       id = R.id.iconSecondary;
       AppCompatImageView iconSecondary = ViewBindings.findChildViewById(rootView, id);
       if (iconSecondary == null) {
         break missingId;
       }

       id = R.id.bodyLayout;
       LinearLayout bodyLayout = ViewBindings.findChildViewById(rootView, id);
       if (bodyLayout == null) {
         break missingId;
       }

       // containerLayout is the root, taken by cast and placed between lookups. If the root is not
       // a LinearLayout, this throws ClassCastException, but only after the icons and body layout
       // have been found.
       LinearLayout containerLayout = (LinearLayout) rootView;

       // The title and subtitle fields come from the IDs headerTitle and headerSubtitle, so a
       // failure message names those IDs, not the field names.
       id = R.id.headerTitle;
       AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
       if (titleText == null) {
         break missingId;
       }

       id = R.id.headerSubtitle;
       AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
       if (subtitleText == null) {
         break missingId;
       }

       return new ItemHeaderBinding((LinearLayout) rootView, iconPrimary, iconSecondary, bodyLayout,
           containerLayout, titleText, subtitleText);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
