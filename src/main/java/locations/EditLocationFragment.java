package locations;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.SwipeMoveCallback;
import app.weather.WeatherDataStore;
import data.AnalyticsManager;

import com.studio.weather.forecast.R;
import com.studio.weathersdk.models.Address;

import java.util.Collections;
import java.util.List;

/**
 * Lists the saved locations; each row can be deleted or dragged by its handle to a new place.
 */
public class EditLocationFragment extends Fragment implements SwipeMoveCallback.MoveListener {
    private WeatherDataStore dataStore;
    private List<Address> addresses;
    private LocationAdapter adapter;
    private ItemTouchHelper touchHelper;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_edit_location, container, false);
        dataStore = AnalyticsManager.getInstance().getDataStore();
        addresses = dataStore.listActiveAddresses();

        RecyclerView list = root.findViewById(R.id.locationsList);
        adapter = new LocationAdapter();
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        touchHelper = new ItemTouchHelper(new SwipeMoveCallback(this));
        touchHelper.attachToRecyclerView(list);
        return root;
    }

    private void deleteAddress(int position) {
        Address address = addresses.remove(position);
        dataStore.deleteAddress(address);
        adapter.notifyItemRemoved(position);
    }

    @Override
    public void onItemMoved(RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        int from = viewHolder.getAdapterPosition();
        int to = target.getAdapterPosition();
        Collections.swap(addresses, from, to);
        adapter.notifyItemMoved(from, to);
    }

    @Override
    public void onItemSwiped(int position) {
    }

    @Override
    public void onDragEnded(int fromPosition, int toPosition) {
        if (fromPosition != toPosition) {
            dataStore.saveAddressOrder(addresses);
        }
    }

    private class LocationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_edit_location, parent, false);
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            TextView name = holder.itemView.findViewById(R.id.locationName);
            name.setText(addresses.get(position).getAddressName());
            holder.itemView.findViewById(R.id.deleteButton)
                    .setOnClickListener(v -> {
                        int adapterPosition = holder.getAdapterPosition();
                        if (adapterPosition != RecyclerView.NO_POSITION) {
                            deleteAddress(adapterPosition);
                        }
                    });
            holder.itemView.findViewById(R.id.dragHandle).setOnTouchListener((v, event) -> {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    touchHelper.startDrag(holder);
                }
                return false;
            });
        }

        @Override
        public int getItemCount() {
            return addresses.size();
        }
    }
}
