/*
 * A list adapter that shows one row per RadarLayer, taking the row's secondary icon and label from
 * the layer. The primary icon is visible only on the row whose layer id equals selectedLayer.
 * Clicking a row stores that layer as selected, tells the listener if there is one, then rebinds
 * every row so the mark moves. Rows are LayerViewHolder instances built on InfoRowBinding2.
 */
package radar;

import app.base.BindingViewHolder;
import app.ui.binding.InfoRowBinding2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.studio.weather.forecast.models.RadarLayer;

import java.util.List;

public class RadarLayerAdapter extends RecyclerView.Adapter<BindingViewHolder<InfoRowBinding2>> {

    private final Context context;
    private final LayerSelectionListener listener;
    private final List<RadarLayer> layers;
    /**
     * Not final: a row click replaces it, and later binds compare against the new value.
     */
    private String selectedLayer;

    RadarLayerAdapter(@NonNull Context context,
                              @NonNull List<RadarLayer> layers,
                              @NonNull String selectedLayer,
                              LayerSelectionListener listener) {
        this.context = context;
        this.layers = layers;
        this.selectedLayer = selectedLayer;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull BindingViewHolder<InfoRowBinding2> holder, int i) {
        // The position is passed on, and LayerViewHolder.bind looks up the layer itself.
        holder.bind(i);
    }

    @Override
    public BindingViewHolder<InfoRowBinding2> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        InfoRowBinding2 binding = InfoRowBinding2.inflate(LayoutInflater.from(context), parent, false);
        return new LayerViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        return layers.size();
    }


    public class LayerViewHolder extends BindingViewHolder<InfoRowBinding2> {

        public LayerViewHolder(InfoRowBinding2 binding) {
            super(binding);
        }

        @Override
        public void bind(int position) {
            super.bind(position);
            RadarLayer layer = layers.get(position);
            binding.secondaryIcon.setImageResource(layer.getIcon());
            binding.label.setText(layer.getTitle());
            // The selected value is the argument to equals, so getLayer() must not return null.
            if (layer.getLayer().equals(selectedLayer)) {
                binding.primaryIcon.setVisibility(View.VISIBLE);
            } else {
                binding.primaryIcon.setVisibility(View.GONE);
            }
            // The listener is set again on every bind because rows are recycled, which keeps the
            // captured layer in step with the current position.
            itemView.setOnClickListener(view -> onLayerClicked(layer, view));
        }

        private void onLayerClicked(@NonNull RadarLayer layer, View v) {
            selectedLayer = layer.getLayer();
            if (listener != null)
                listener.onLayerSelected(selectedLayer);
            // Rebinding all rows makes the row selected before this click hide its primary icon.
            notifyDataSetChanged();
        }
    }
}
