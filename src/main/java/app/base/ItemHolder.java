/*
 * Holder for plain views. bind stores the position and then calls onBind, an empty hook that
 * subclasses override to fill the view.
 */
package app.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ItemHolder extends RecyclerView.ViewHolder {

    private int position;

    public ItemHolder(View itemView) {

        super(itemView);
    }

    protected void onBind() {

    }

    public void bind(int position) {

        this.position = position;

        onBind();
    }

}
