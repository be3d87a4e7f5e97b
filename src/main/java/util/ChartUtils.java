package util;

import android.view.View;

public final class ChartUtils {
    private ChartUtils() {
    }

    public static void show(View view) {
        if (view != null) view.setVisibility(View.VISIBLE);
    }

    public static void hide(View view) {
        if (view != null) view.setVisibility(View.GONE);
    }

    public static void setVisible(View view, boolean visible) {
        if (visible) show(view);
        else hide(view);
    }
}
