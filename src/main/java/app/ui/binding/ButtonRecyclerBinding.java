/*
 * Holds typed references to the button and list of the button_recycler layout. inflate builds the
 * layout and passes its root to bind. bind can also be called on a root that is already inflated:
 * it resolves both children by ID, throws naming the first one absent, and only then calls the
 * private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.studio.weather.forecast.R;

public final class ButtonRecyclerBinding implements ViewBinding {
   @NonNull
   private final LinearLayout rootView;

   @NonNull
   public final AppCompatButton actionButton;

   @NonNull
   public final RecyclerView recyclerView;

   private ButtonRecyclerBinding(@NonNull LinearLayout rootView,
       @NonNull AppCompatButton actionButton, @NonNull RecyclerView recyclerView) {
     this.rootView = rootView;
     this.actionButton = actionButton;
     this.recyclerView = recyclerView;
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
     return rootView;
   }

   @NonNull
   public static ButtonRecyclerBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // Passing false makes inflate return the new layout root rather than parent, which bind
     // needs; parent, when non-null, still supplies layout params, and attaching is done by hand
     // below.
     View root = inflater.inflate(R.layout.button_recycler, parent, false);
     // When attachToParent is true, parent must be non-null, since addView is called on it.
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static ButtonRecyclerBinding bind(@NonNull View rootView) {
     // A missing view breaks out of the block; id then names it in the exception.
     int id;
     missingId: {
       id = R.id.actionButton;
       // Lookups run in a fixed order, so when both views are absent the exception names
       // actionButton, the first one checked.
       AppCompatButton actionButton = ViewBindings.findChildViewById(rootView, id);
       if (actionButton == null) {
         break missingId;
       }

       id = R.id.recyclerView;
       RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
       if (recyclerView == null) {
         break missingId;
       }

       // The cast requires the layout root to be a LinearLayout; any other root type fails here
       // with ClassCastException.
       return new ButtonRecyclerBinding((LinearLayout) rootView, actionButton, recyclerView);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
