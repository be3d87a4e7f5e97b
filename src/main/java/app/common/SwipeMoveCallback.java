package app.common;

import android.graphics.Canvas;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.f_2;

/**
 * Item touch callback that forwards drag and swipe events to a MoveListener
 */
public class SwipeMoveCallback extends f_2.e_2 {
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
	public void c(final RecyclerView recyclerView, final RecyclerView.E_2 viewHolder) {
		super.c(recyclerView, viewHolder);
		
		// Also runs after swipes or taps without a move, and then both positions are NO_POSITION.
		listener.onDragEnded(fromPosition, toPosition);
		// reset it for next time
		fromPosition = RecyclerView.NO_POSITION;
		// Without this reset the next drag would report the previous start position.
		toPosition = RecyclerView.NO_POSITION;
	}
	
	// movement flags: drag up and down, no swipe
	@Override
	public int k(final RecyclerView recyclerView, final RecyclerView.E_2 viewHolder) {
		return t(3, 0);
	}
	
	// called when an item was swiped
	@Override
	public void B(final RecyclerView.E_2 viewHolder, int direction) {
		listener.onItemSwiped(viewHolder.k());
	}
	
	// only items of the same kind can be dropped over each other
	@Override
	public boolean a(final RecyclerView recyclerView, final RecyclerView.E_2 current, final RecyclerView.E_2 target) {
		return current.n() == target.n();
	}
	
	// called when an item is dragged over another one
	@Override
	public boolean y(final RecyclerView recyclerView, final RecyclerView.E_2 source, final RecyclerView.E_2 target) {
		if (fromPosition == RecyclerView.NO_POSITION) {
			// starting position of the drag
			fromPosition = source.k();
		}
		
		// keep updating since we want to notify the end position
		toPosition = target.k();
		
		listener.onItemMoved(source, target);
		
		// Every accepted target is reported as moved.
		return true;
	}
	
	@Override
	public void u(Canvas c, RecyclerView recyclerView, RecyclerView.E_2 viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
		// fade the item out while it is being swiped
		if (actionState == 1) {
			// Alpha falls linearly with distance: width 1000 and dX -250 give 0.75.
			float alpha = 1.0f - Math.abs(dX) / (float) recyclerView.getWidth();
			viewHolder.g.setAlpha(alpha);
		}
		
		// Alpha is set before the default drawing.
		super.u(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
	}
	
	// long press does not start a drag
	@Override
	public boolean r() {
		return false;
	}
	
	public interface MoveListener {
		void onItemMoved(final RecyclerView.E_2 viewHolder, final RecyclerView.E_2 target);
		void onItemSwiped(final int position);
		void onDragEnded(final int fromPosition, final int toPosition);
	}
}
