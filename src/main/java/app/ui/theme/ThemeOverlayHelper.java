/*
 * Wraps a view's context in a ContextThemeWrapper when its attributes or default style name a
 * theme different from the one the context already uses. An overlay theme taken from the
 * attributes is then layered on top; otherwise the original context is returned unchanged.
 */
package app.ui.theme;

import S1.b_2;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

public class ThemeOverlayHelper {
    /**
     * Index order matters: getResourceId(0) reads android:theme and getResourceId(1) reads b_2.e0.
     */
    private static final int[] THEME_ATTRS = new int[]{android.R.attr.theme, b_2.e0};
    private static final int[] STYLE_ATTRS = new int[]{b_2.y};

    private static int resolveThemeId(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, THEME_ATTRS);
        int themeId = a.getResourceId(0, 0);
        int appTheme = a.getResourceId(1, 0);
        a.recycle();

        // An explicit android:theme wins over b_2.e0, and 0 means neither was set.
        return themeId != 0 ? themeId : appTheme;
    }

    private static int readStyleId(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes){
        TypedArray a = context.obtainStyledAttributes(attrs, STYLE_ATTRS, defStyleAttr, defStyleRes);
        int themeId = a.getResourceId(0, 0);
        a.recycle();

        return themeId;
    }

    public static Context createThemedContext(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes){
        int themeId = readStyleId(context, attrs, defStyleAttr, defStyleRes);
        // A context that is already a ContextThemeWrapper with this theme is returned as is, which
        // avoids nesting a second identical wrapper.
        boolean sameTheme = context instanceof ContextThemeWrapper && ((ContextThemeWrapper) context).getThemeResId() == themeId;

        if(themeId != 0 && !sameTheme){
            Context themedContext = new ContextThemeWrapper(context, themeId);
            int overlayThemeId = resolveThemeId(context, attrs);

            if(overlayThemeId != 0){
                // Passing force=true lets the overlay's values replace values the base theme
                // already set.
                themedContext.getTheme().applyStyle(overlayThemeId, true);
            }
            return themedContext;
        }

        return context;
    }
}
