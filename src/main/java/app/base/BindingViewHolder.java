/*
 * RecyclerView holder built on a view binding: the binding's root becomes itemView, and the
 * binding stays available to subclasses as binding. The base bind only records the position.
 */
package app.base;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public abstract class BindingViewHolder<T extends ViewBinding> extends RecyclerView.ViewHolder {

    private int position;
    protected T binding;

    public BindingViewHolder(T binding) {

        super(binding.getRoot());
        this.binding = binding;
    }

    public void bind(final int position) {

        this.position = position;
    }

}
