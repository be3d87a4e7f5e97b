/*
 * Touch listener for a dialog's window view that splits touches by the content area, shifted by
 * the left and top of a padding rectangle. Touches inside that area return false and go on to the
 * content views. Touches outside are copied, rewritten and passed to the dialog's onTouchEvent,
 * whose result becomes this listener's result.
 */
package dialog;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class OutsideTouchListener implements View.OnTouchListener {
    private final Dialog dialog;
    private final int insetLeft;
    private final int insetTop;
    private final int touchSlop;

    /**
     * Only the left and top of paddingRect are kept, to offset the content bounds; its right and
     * bottom are ignored.
     */
    public OutsideTouchListener(final Dialog dialog, final Rect paddingRect) {
        this.dialog = dialog;
        this.insetLeft = paddingRect.left;
        this.insetTop = paddingRect.top;
        // Window touch slop scaled for the dialog's display, used to place the rewritten event
        // clearly outside the window.
        this.touchSlop = ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
    }

    @Override
    public boolean onTouch(final View v, final MotionEvent ev) {
        final View content = v.findViewById(android.R.id.content);
        final int contentLeft = content.getLeft() + insetLeft;
        final int contentRight = contentLeft + content.getWidth();
        final int contentTop = content.getTop() + insetTop;
        final int contentBottom = contentTop + content.getHeight();

        // Built on each touch so it follows the content view's current layout.
        final RectF contentRect = new RectF(contentLeft, contentTop, contentRight, contentBottom);
        final boolean isContentTouched = contentRect.contains(ev.getX(), ev.getY());
        if (isContentTouched) {
            // Touches inside the content are left to the content views
            return false;
        }

        // A copy is edited so the original event passed to the view stays unchanged.
        final MotionEvent eventCopy = MotionEvent.obtain(ev);
        // A release outside the content is reported to the dialog as ACTION_OUTSIDE.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            eventCopy.setAction(MotionEvent.ACTION_OUTSIDE);
        }

        // Before Android P this overrides the ACTION_OUTSIDE set above, so on those versions every
        // forwarded event becomes a down event.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            // Report a down event just beyond the touch slop so the dialog treats it as outside
            eventCopy.setAction(MotionEvent.ACTION_DOWN);
            eventCopy.setLocation(-touchSlop - 1, -touchSlop - 1);
        }
        v.performClick();
        return dialog.onTouchEvent(eventCopy);
    }
}
