/*
 * Shows each LauncherItem as a card with its title and two images, and passes card taps to an
 * OnWidgetClickListener. The item list is the caller's own object, kept by reference; if the
 * caller changes it later, the adapter must be notified.
 */
package com.studio.weather.forecast.ui.widgets;

import app.common.WeatherUtils;

import app.ui.binding.ImageCardBinding;

import app.base.BindingViewHolder;

import app.widget.setup.LauncherItem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class WidgetListAdapter extends RecyclerView.Adapter<BindingViewHolder<ImageCardBinding>> {


    /**
     * The list is not copied, so its size and contents are whatever the owner holds at bind time.
     */
    private final List<LauncherItem> items;
    private final Context context;
    private final OnWidgetClickListener listener;

    public WidgetListAdapter(Context context, List<LauncherItem> objects, OnWidgetClickListener listener) {
        this.context = context;
        this.items = objects;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(BindingViewHolder<ImageCardBinding> holder, int position) {
        // All the binding work happens in WidgetViewHolder.bind.
        holder.bind(position);
    }

    @Override
    public BindingViewHolder<ImageCardBinding> onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageCardBinding binding = ImageCardBinding.inflate(LayoutInflater.from(context), parent, false);
        return new WidgetViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * AppWidgetsActivity implements this interface to try pinning the tapped widget.
     */
    public interface OnWidgetClickListener {
        void onWidgetClick(LauncherItem item);
    }

    public class WidgetViewHolder extends BindingViewHolder<ImageCardBinding> {

        public WidgetViewHolder(ImageCardBinding binding) {
            super(binding);
        }

        private void dispatchClick(LauncherItem item, View view) {
            // With no listener, a tap does nothing.
            if (listener != null) {
                listener.onWidgetClick(item);
            }
        }

        @Override
        public void bind(int position) {
            super.bind(position);
            LauncherItem item = items.get(position);
            binding.labelText.setText(item.title);
            // The item's requestCode is loaded as an image resource into arrowImage, and its
            // iconRes into iconImage.
            WeatherUtils.loadResourceImage(context, item.requestCode, binding.arrowImage, false);
            WeatherUtils.loadResourceImage(context, item.iconRes, binding.iconImage, false);
            // The listener is set again on every bind and captures this bind's item, so a recycled
            // card always reports the item it currently shows.
            binding.cardView.setOnClickListener(view -> dispatchClick(item, view));
        }
    }
}
