/*
 * Gives typed access to the toolbar_frames layout: a toolbar, a title text view, six frame
 * containers, and the root exposed as contentLayout. inflate creates the layout unattached and
 * hands it to bind. bind resolves the eight required children in a fixed order and throws for the
 * first ID absent; the private constructor then stores every reference in final fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.studio.weather.forecast.R;

public final class ToolbarFramesBinding implements ViewBinding {
   @NonNull
   private final LinearLayout rootView;

   /**
    * Refers to the root itself, so this field and getRoot() return the same LinearLayout.
    */
   @NonNull
   public final LinearLayout contentLayout;

   @NonNull
   public final FrameLayout topFrame;

   @NonNull
   public final FrameLayout frameTwo;

   @NonNull
   public final FrameLayout frameThree;

   @NonNull
   public final FrameLayout frameFour;

   @NonNull
   public final FrameLayout frameFive;

   @NonNull
   public final FrameLayout frameSix;

   @NonNull
   public final Toolbar toolbar;

   @NonNull
   public final TextView titleText;

   /**
    * All six frames share the FrameLayout type, so argument position alone decides which frame
    * ends up in which field; bind passes them in the order it looks them up.
    */
   private ToolbarFramesBinding(@NonNull LinearLayout rootView,
       @NonNull LinearLayout contentLayout, @NonNull FrameLayout topFrame,
       @NonNull FrameLayout frameTwo, @NonNull FrameLayout frameThree,
       @NonNull FrameLayout frameFour, @NonNull FrameLayout frameFive,
       @NonNull FrameLayout frameSix, @NonNull Toolbar toolbar, @NonNull TextView titleText) {
     this.rootView = rootView;
     this.contentLayout = contentLayout;
     this.topFrame = topFrame;
     this.frameTwo = frameTwo;
     this.frameThree = frameThree;
     this.frameFour = frameFour;
     this.frameFive = frameFive;
     this.frameSix = frameSix;
     this.toolbar = toolbar;
     this.titleText = titleText;
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
     return rootView;
   }

   @NonNull
   public static ToolbarFramesBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // attachToRoot false keeps the returned view the layout root; attachToParent true needs a
     // non-null parent for addView.
     View root = inflater.inflate(R.layout.toolbar_frames, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static ToolbarFramesBinding bind(@NonNull View rootView) {
     // A missing view breaks out of the block; id then names it in the exception.
     int id;
     missingId: {
       // Taken by cast because the root is not among the views findChildViewById searches. A root
       // of another type throws ClassCastException before any frame is checked.
       LinearLayout contentLayout = (LinearLayout) rootView;
       // The frames are checked first, then the toolbar, then the title; with frameThree and
       // toolbar both absent, the message names frameThree.
       id = R.id.topFrame;
       FrameLayout topFrame = ViewBindings.findChildViewById(rootView, id);
       if (topFrame == null) {
         break missingId;
       }

       id = R.id.frameTwo;
       FrameLayout frameTwo = ViewBindings.findChildViewById(rootView, id);
       if (frameTwo == null) {
         break missingId;
       }

       id = R.id.frameThree;
       FrameLayout frameThree = ViewBindings.findChildViewById(rootView, id);
       if (frameThree == null) {
         break missingId;
       }

       id = R.id.frameFour;
       FrameLayout frameFour = ViewBindings.findChildViewById(rootView, id);
       if (frameFour == null) {
         break missingId;
       }

       id = R.id.frameFive;
       FrameLayout frameFive = ViewBindings.findChildViewById(rootView, id);
       if (frameFive == null) {
         break missingId;
       }

       id = R.id.frameSix;
       FrameLayout frameSix = ViewBindings.findChildViewById(rootView, id);
       if (frameSix == null) {
         break missingId;
       }

       id = R.id.toolbar;
       Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
       if (toolbar == null) {
         break missingId;
       }

       // The field titleText comes from the ID title_text, so the error names title_text.
       id = R.id.title_text;
       TextView titleText = ViewBindings.findChildViewById(rootView, id);
       if (titleText == null) {
         break missingId;
       }

       return new ToolbarFramesBinding((LinearLayout) rootView, contentLayout, topFrame, frameTwo,
           frameThree, frameFour, frameFive, frameSix, toolbar, titleText);
     }
     // getResourceName gives the package:type/entry form, for example one ending in id/title_text.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
