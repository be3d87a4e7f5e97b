package app.common;

import android.graphics.Canvas;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;

/**
 * Item touch callback that forwards drag and swipe events to a MoveListener
 */
public class SwipeMoveCallback extends ItemTouchHelper.Callback {
	private final MoveListener listener;
	/**
	 * Both stay NO_POSITION between gestures; fromPosition is set once per drag, toPosition on
	 * every move.
	 */
	private int fromPosition = RecyclerView.NO_POSITION;
	private int toPosition = RecyclerView.NO_POSITION;
	
	public SwipeMoveCallback(final MoveListener listener) {
		this.listener = listener;
	}
	
	// called when the interaction with the item is over
	@Override
	public void clearView(final RecyclerView recyclerView, final RecyclerView.ViewHolder viewHolder) {
		super.clearView(recyclerView, viewHolder);
		
		// Also runs after swipes or taps without a move, and then both positions are NO_POSITION.
		listener.onDragEnded(fromPosition, toPosition);
		// reset it for next time
		fromPosition = RecyclerView.NO_POSITION;
		// Without this reset the next drag would report the previous start position.
		toPosition = RecyclerView.NO_POSITION;
	}
	
	// movement flags: drag up and down, no swipe
	@Override
	public int getMovementFlags(final RecyclerView recyclerView, final RecyclerView.ViewHolder viewHolder) {
		return makeMovementFlags(3, 0);
	}
	
	// called when an item was swiped
	@Override
	public void onSwiped(final RecyclerView.ViewHolder viewHolder, int direction) {
		listener.onItemSwiped(viewHolder.getAdapterPosition());
	}
	
	// only items of the same kind can be dropped over each other
	@Override
	public boolean canDropOver(final RecyclerView recyclerView, final RecyclerView.ViewHolder current, final RecyclerView.ViewHolder target) {
		return current.getItemViewType() == target.getItemViewType();
	}
	
	// called when an item is dragged over another one
	@Override
	public boolean onMove(final RecyclerView recyclerView, final RecyclerView.ViewHolder source, final RecyclerView.ViewHolder target) {
		if (fromPosition == RecyclerView.NO_POSITION) {
			// starting position of the drag
			fromPosition = source.getAdapterPosition();
		}
		
		// keep updating since we want to notify the end position
		toPosition = target.getAdapterPosition();
		
		listener.onItemMoved(source, target);
		
		// Every accepted target is reported as moved.
		return true;
	}
	
	@Override
	public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
		// fade the item out while it is being swiped
		if (actionState == 1) {
			// Alpha falls linearly with distance: width 1000 and dX -250 give 0.75.
			float alpha = 1.0f - Math.abs(dX) / (float) recyclerView.getWidth();
			viewHolder.itemView.setAlpha(alpha);
		}
		
		// Alpha is set before the default drawing.
		super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
	}
	
	// long press does not start a drag
	@Override
	public boolean isLongPressDragEnabled() {
		return false;
	}
	
	public interface MoveListener {
		void onItemMoved(final RecyclerView.ViewHolder viewHolder, final RecyclerView.ViewHolder target);
		void onItemSwiped(final int position);
		void onDragEnded(final int fromPosition, final int toPosition);
	}
}
