/*
 * Binds the recycler_text layout: a list, a text view, and the root itself under the name
 * contentLayout. inflate creates the layout unattached and passes it to bind. bind checks
 * listView, then emptyText, and throws naming the first ID absent; otherwise it builds the
 * instance through the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.studio.weather.forecast.R;

public final class RecyclerTextBinding implements ViewBinding {
   @NonNull
   private final LinearLayoutCompat rootView;

   /**
    * Same instance as getRoot(); bind obtains it by casting the root.
    */
   @NonNull
   public final LinearLayoutCompat contentLayout;

   @NonNull
   public final TextView emptyText;

   @NonNull
   public final RecyclerView listView;

   /**
    * Takes the list before the text view, unlike the field declaration order; bind passes them in
    * this order.
    */
   private RecyclerTextBinding(@NonNull LinearLayoutCompat rootView,
       @NonNull LinearLayoutCompat contentLayout, @NonNull RecyclerView listView,
       @NonNull TextView emptyText) {
     this.rootView = rootView;
     this.contentLayout = contentLayout;
     this.listView = listView;
     this.emptyText = emptyText;
   }

   @Override
   @NonNull
   public LinearLayoutCompat getRoot() {
     return rootView;
   }

   @NonNull
   public static RecyclerTextBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // Inflated unattached so that bind receives the layout root; parent must be non-null when
     // attachToParent is true.
     View root = inflater.inflate(R.layout.recycler_text, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static RecyclerTextBinding bind(@NonNull View rootView) {
     // A missing view breaks out of the block; id then names it in the exception.
     int id;
     missingId: {
       // The cast comes first, so a root that is not a LinearLayoutCompat throws
       // ClassCastException before either lookup.
       LinearLayoutCompat contentLayout = (LinearLayoutCompat) rootView;
       id = R.id.listView;
       RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
       if (listView == null) {
         break missingId;
       }

       id = R.id.emptyText;
       TextView emptyText = ViewBindings.findChildViewById(rootView, id);
       if (emptyText == null) {
         break missingId;
       }

       return new RecyclerTextBinding((LinearLayoutCompat) rootView, contentLayout, listView,
           emptyText);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
