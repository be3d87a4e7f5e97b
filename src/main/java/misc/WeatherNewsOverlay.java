package misc;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.View;
import android.view.WindowManager;

/**
 * A one-pixel window over other apps; while it is shown the app counts as visible, so the news
 * service may start in the foreground. onReady runs once the window is attached.
 */
public class WeatherNewsOverlay {
    private final Context context;
    private final WindowManager windowManager;
    private View view;
    private Runnable readyAction;
    private boolean attached;

    public WeatherNewsOverlay(Context context) {
        this.context = context;
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    public void show() {
        view = new View(context);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                attached = true;
                if (readyAction != null) readyAction.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(1, 1,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        windowManager.addView(view, params);
    }

    public void onReady(Runnable action) {
        readyAction = action;
        if (attached) action.run();
    }

    public void dismiss() {
        if (view != null && view.isAttachedToWindow()) windowManager.removeView(view);
        view = null;
    }
}
