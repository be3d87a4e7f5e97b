/*
 * Picks a saveLayerAlpha overload by API level. Above Lollipop it uses the call without flags;
 * otherwise it uses the deprecated form with ALL_SAVE_FLAG. Either returns the save count to pass
 * to restoreToCount.
 */
package app.graphics;

import android.graphics.Canvas;
import android.os.Build;

public class CanvasCompat {

    public interface CanvasDrawer {
        void draw(Canvas canvas);
    }

    @SuppressWarnings({"deprecation"})
    public static int saveLayerAlphaCompat(Canvas canvas, float left, float top, float right, float bottom, int alpha) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            return canvas.saveLayerAlpha(left, top, right, bottom, alpha);
        }
        return canvas.saveLayerAlpha(left, top, right, bottom, alpha, Canvas.ALL_SAVE_FLAG);
    }
}
