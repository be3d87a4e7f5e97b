/*
 * Holds one static method that takes a move listener and two positions; its body is empty.
 */
package app.common;

public final class DragEndNotifier {

	public static void notifyDragEnded(final SwipeMoveCallback.MoveListener moveListener, final int fromPosition, final int toPosition) {
	}

}
