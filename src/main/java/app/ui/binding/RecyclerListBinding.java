/*
 * Wraps the recycler_list layout, whose single required child is a RecyclerView, in a typed
 * holder. inflate builds the layout unattached and calls bind. bind looks the list up and either
 * returns a new instance or throws naming the missing ID.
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

public final class RecyclerListBinding implements ViewBinding {
   @NonNull
   private final LinearLayout rootView;

   @NonNull
   public final RecyclerView recyclerView;

   private RecyclerListBinding(@NonNull LinearLayout rootView,
       @NonNull RecyclerView recyclerView) {
     this.rootView = rootView;
     this.recyclerView = recyclerView;
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
     return rootView;
   }

   @NonNull
   public static RecyclerListBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // attachToRoot false keeps the returned view the layout root; attachToParent true needs a
     // non-null parent.
     View root = inflater.inflate(R.layout.recycler_list, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static RecyclerListBinding bind(@NonNull View rootView) {
     // A missing view breaks out of the block; id then names it in the exception.
     int id;
     missingId: {
       // The field recyclerView is resolved by the ID listRecycler, so an error message names
       // listRecycler.
       id = R.id.listRecycler;
       RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
       if (recyclerView == null) {
         break missingId;
       }

       // Throws ClassCastException if the layout root is not a LinearLayout.
       return new RecyclerListBinding((LinearLayout) rootView, recyclerView);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
