/*
 * Shows a list of AirState entries in a RecyclerView, one card per entry. onCreateViewHolder
 * inflates a FrameCardBinding and wraps it in the inner holder. onBindViewHolder passes the
 * position to that holder, which reads the entry from the adapter's list and fills the card's
 * image, background color and three text fields. The list is kept as passed in, so its current
 * size is what getItemCount reports.
 */
package app.airquality.ui;

import app.base.BindingViewHolder;
import app.ui.binding.FrameCardBinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.weather.airquality.utils.AirState;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class AirStateAdapter extends RecyclerView.Adapter<AirStateAdapter.AirStateViewHolder> {
   /**
    * Holds the caller's list, not a copy; every position the RecyclerView binds must be a valid
    * index into it.
    */
   private final List<AirState> items;

   public final class AirStateViewHolder extends BindingViewHolder<FrameCardBinding> {

      public AirStateViewHolder(FrameCardBinding mBinding) {
         super(mBinding);
         Intrinsics.checkNotNullParameter(mBinding, "mBinding");
         // The binding is inflated without a parent in onCreateViewHolder, so no parent layout
         // params exist; this sets full width and content height by hand.
         this.itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
      }

      @Override
      public void bind(int position) {
         // The holder is an inner class so it can read the outer adapter's list; an index outside
         // the list throws here. getPrimaryColor is a color resource id, resolved through
         // ContextCompat against the item's context.
         AirState state = AirStateAdapter.this.getItems().get(position);
         ((FrameCardBinding) this.binding).imageView.setImageResource(state.getStatusDrawableRes());
         ((FrameCardBinding) this.binding)
            .cardView
            .setCardBackgroundColor(ContextCompat.getColor(this.itemView.getContext(),
                                                 state.getPrimaryColor()));
         ((FrameCardBinding) this.binding).highText.setText(AirState.getRangeString(state));
         ((FrameCardBinding) this.binding).lowText.setText(state.getNameRes());
         ((FrameCardBinding) this.binding).dateText.setText(state.getDescriptionForState());
      }
   }

   @SuppressWarnings("unchecked")
   public AirStateAdapter(List<? extends AirState> listLevelInfo) {
      super();
      Intrinsics.checkNotNullParameter(listLevelInfo, "listLevelInfo");
      // The unchecked cast lets a list of any AirState subtype be stored as List<AirState>; the
      // adapter only reads from it.
      this.items = (List<AirState>) listLevelInfo;
   }

   public final List<AirState> getItems() {
      return this.items;
   }

   @Override
   public void onBindViewHolder(AirStateViewHolder holder, int position) {
      Intrinsics.checkNotNullParameter(holder, "holder");
      holder.bind(position);
   }

   @Override
   public AirStateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      Intrinsics.checkNotNullParameter(parent, "parent");
      // Inflated with only a LayoutInflater and no parent view, which is why the holder
      // constructor sets its own layout params.
      FrameCardBinding binding = FrameCardBinding.inflate(LayoutInflater.from(parent.getContext()));
      Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
      return new AirStateViewHolder(binding);
   }

   @Override
   public int getItemCount() {
      return this.items.size();
   }
}
