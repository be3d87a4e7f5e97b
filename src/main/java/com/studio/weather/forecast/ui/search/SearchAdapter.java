/*
 * Renders the address list for the search screen. Each row shows an address's formatted text, with
 * the first case-insensitive match of the current query drawn bold and white. The adapter reads
 * the list the activity owns by reference, so getItemCount and bind always see that list's current
 * contents. setQuery only stores the text, and the caller must notify afterwards for rows to
 * redraw. Row taps are passed to the OnAddressClickListener.
 */
package com.studio.weather.forecast.ui.search;

import app.base.BindingViewHolder;
import app.ui.binding.TextOnlyBinding;

import utils.Logger2;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.studio.weathersdk.models.search.AddressComponent;

import java.util.List;
import java.util.Locale;

public class SearchAdapter extends RecyclerView.Adapter<BindingViewHolder<TextOnlyBinding>> {
    private final Context context;

    private final OnAddressClickListener listener;
    private final List<AddressComponent> addresses;
    /**
     * Read only when a row is bound. A null or empty query turns off highlighting.
     */
    private String query;

    public class AddressViewHolder extends BindingViewHolder<TextOnlyBinding> {
        public AddressViewHolder(TextOnlyBinding binding) {
            super(binding);
        }

        /**
         * Passes the tapped item to the listener, if one was supplied.
         */
        private void onItemClicked(AddressComponent item, View view) {
            if (listener != null) {
                listener.onAddressClick(item);
            }
        }

        @Override
        public void bind(int pos) {
            super.bind(pos);

            // Reads by position from the shared list. A null entry leaves the row exactly as it
            // was last bound.
            AddressComponent item = addresses.get(pos);

            if (item != null) {
                String formatted_address = item.formatted_address;

                if (query != null && !query.isEmpty()) {
                    String queryString = query;
                    // Both strings are lowercased with the default locale before searching.
                    // Example: with the address "New York, NY" and the query "york", startIndex is
                    // 4 and endIndex is 4 + 4 = 8, so "York" is styled.
                    int startIndex = formatted_address.toLowerCase(Locale.getDefault()).indexOf(queryString.toLowerCase(Locale.getDefault()));

                    if (startIndex != -1) {
                        int endIndex = startIndex + queryString.length();
                        Spannable spannable = new SpannableString(formatted_address);

                        // A single empty state set matches every view state, so the text stays
                        // white whatever state the row is in.
                        int[][] states = new int[][]{new int[]{}};
                        int[] colors = new int[]{Color.WHITE};
                        ColorStateList colorList = new ColorStateList(states, colors);

                        // The arguments are no font family, bold style, size -1 to keep the
                        // current text size, and the white colour list. The exclusive flags stop
                        // text inserted at either edge from picking up the style.
                        spannable.setSpan(new TextAppearanceSpan(null, Typeface.BOLD, -1, colorList, null), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        binding.label.setText(spannable);
                    } else {
                        binding.label.setText(formatted_address);
                    }
                } else {
                    binding.label.setText(formatted_address);
                }

                // The click handler is re-set on every bind, so a recycled row reports its current
                // item and not an earlier one.
                itemView.setOnClickListener(v -> onItemClicked(item, v));
            }
        }
    }

    SearchAdapter(Context context, OnAddressClickListener listener, List<AddressComponent> list) {
        this.context = context;
        this.listener = listener;
        this.addresses = list;
    }

    @Override
    public void onBindViewHolder(@NonNull BindingViewHolder<TextOnlyBinding> holder, int position) {
        holder.bind(position);
    }

    @NonNull
    @Override
    public BindingViewHolder<TextOnlyBinding> onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Inflated against the parent for layout params but not attached; RecyclerView attaches
        // the row itself.
        TextOnlyBinding binding = TextOnlyBinding.inflate(LayoutInflater.from(context), viewGroup, false);
        return new AddressViewHolder(binding);
    }

    /**
     * Stores the query without notifying the adapter; callers must call notifyDataSetChanged
     * afterwards.
     */
    public void setQuery(String query) {
        Logger2.log(query);
        this.query = query;
    }

    @Override
    public int getItemCount() {
        return addresses.size();
    }

    public interface OnAddressClickListener {
        void onAddressClick(AddressComponent item);
    }
}
