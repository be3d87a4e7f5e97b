/*
 * Gives typed access to the two lists of the dual_recycler layout and to its root, exposed as
 * contentLayout. inflate creates the layout and defers to bind. bind checks firstList, then
 * secondList, and throws naming the first missing ID before any instance is built.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.studio.weather.forecast.R;

public final class DualRecyclerBinding implements ViewBinding {
   @NonNull
   private final LinearLayout rootView;

   @NonNull
   public final LinearLayout contentLayout;

   @NonNull
   public final RecyclerView firstList;

   @NonNull
   public final RecyclerView secondList;

   private DualRecyclerBinding(@NonNull LinearLayout rootView,
       @NonNull LinearLayout contentLayout, @NonNull RecyclerView firstList,
       @NonNull RecyclerView secondList) {
     this.rootView = rootView;
     this.contentLayout = contentLayout;
     this.firstList = firstList;
     this.secondList = secondList;
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
     return rootView;
   }

   @NonNull
   public static DualRecyclerBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // Inflated unattached so that bind receives the layout root; when attachToParent is true,
     // parent must not be null.
     View root = inflater.inflate(R.layout.dual_recycler, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static DualRecyclerBinding bind(@NonNull View rootView) {
     // A missing view breaks out of the block; id then names it in the exception.
     int id;
     missingId: {
       // contentLayout is the root itself, taken by cast, because findChildViewById searches only
       // the views below the root; contentLayout and getRoot() therefore return the same object.
       LinearLayout contentLayout = (LinearLayout) rootView;
       id = R.id.firstList;
       RecyclerView firstList = ViewBindings.findChildViewById(rootView, id);
       if (firstList == null) {
         break missingId;
       }

       id = R.id.secondList;
       RecyclerView secondList = ViewBindings.findChildViewById(rootView, id);
       if (secondList == null) {
         break missingId;
       }

       // This cast cannot fail, because the same cast on the same object already succeeded at the
       // top of the block.
       return new DualRecyclerBinding((LinearLayout) rootView, contentLayout, firstList,
           secondList);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
