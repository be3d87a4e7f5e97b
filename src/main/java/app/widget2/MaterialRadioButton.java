/*
 * Radio button that reads an optional button tint and a theme-colors flag from styled attributes,
 * and can replace the tint with a four-state color list built from theme colors. The list is built
 * once on first use and cached. When the flag is set and CompoundButtonCompat.b returns null at
 * attach time, the theme list is applied.
 */
package app.widget2;

import S1.b_2;
import S1.k_2;
import S1.l_2;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.widget.CompoundButtonCompat;

import com.google.android.material.internal.ThemeEnforcement;

import j2.c_2;

/**
 * A radio button that can tint its button with colors taken from the current theme.
 */
public class MaterialRadioButton extends AppCompatRadioButton {

    private static final int DEF_STYLE_RES = k_2.x;

    /**
     * The colors array in getMaterialThemeColorsTintList is filled in this same order: enabled and
     * checked, enabled and unchecked, disabled and checked, disabled and unchecked.
     */
    private static final int[][] TINT_STATES = new int[][]{
            new int[]{android.R.attr.state_enabled, android.R.attr.state_checked},
            new int[]{android.R.attr.state_enabled, -android.R.attr.state_checked},
            new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked},
            new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked}
    };
    /**
     * Built on first use and reused afterwards.
     */
    private ColorStateList materialThemeTintList;
    private boolean useMaterialThemeColors;

    public MaterialRadioButton(Context context, AttributeSet attrs) {
        this(context, attrs, b_2.O);
    }

    public MaterialRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        // super receives the context produced by q2.a_2.c; context is then reassigned from
        // getContext so attribute reads use the view's own context.
        super(q2.a_2.c(context, attrs, defStyleAttr, DEF_STYLE_RES), attrs, defStyleAttr);

        context = getContext();

        TypedArray a =
                ThemeEnforcement.i(
                        context,
                        attrs,
                        l_2.X3,
                        defStyleAttr,
                        DEF_STYLE_RES);

        // A tint is set only when the attribute is present; otherwise the inherited tint stays.
        if (a.hasValue(l_2.Y3)) {
            CompoundButtonCompat.setButtonTintList(this, c_2.a(context, a, l_2.Y3));
        }

        useMaterialThemeColors = a.getBoolean(l_2.Z3, false);

        // TypedArray must be recycled after use so the framework can reuse it.
        a.recycle();
    }

    /**
     * Returns a {@link android.content.res.ColorStateList} which represents a
     * theme-aware tint for the radio button.
     */
    private ColorStateList getMaterialThemeColorsTintList() {
        if (materialThemeTintList == null) {
            int themeColorControlActivated = c2.a_2.d(this, b_2.g);
            int themeColorOnSurface = c2.a_2.d(this, b_2.j);
            int themeColorSurface = c2.a_2.d(this, b_2.n);

            int[][] states = TINT_STATES;

            // One color per state row, so its length always matches TINT_STATES.
            int[] colors = new int[states.length];
            int i = 0;

            colors[i++] =
                    c2.a_2.k(themeColorSurface, themeColorControlActivated, 1.0f);

            // The factors 1.0, 0.54, 0.38 and 0.38 pair with the state rows in order, so both
            // disabled states get the same color whether checked or not.
            colors[i++] =
                    c2.a_2.k(themeColorSurface, themeColorOnSurface, 0.54f);
            colors[i++] =
                    c2.a_2.k(themeColorSurface, themeColorOnSurface, 0.38f);
            colors[i] = c2.a_2.k(themeColorSurface, themeColorOnSurface, 0.38f);

            materialThemeTintList = new ColorStateList(states, colors);
        }

        return materialThemeTintList;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Applies theme colors on attach only when the flag is set and CompoundButtonCompat.b
        // returns null.
        if (useMaterialThemeColors && CompoundButtonCompat.b(this) == null) {
            setUseMaterialThemeColors(true);
        }
    }

    /**
     * Applies or clears the theme-aware tint colors.
     *
     * @param useMaterialThemeColors true to use the theme-aware tint colors or false to clear the
     *                               button tint.
     */
    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.useMaterialThemeColors = useMaterialThemeColors;
        // Passing false sets the tint to null but keeps the cached list for later use.
        if (useMaterialThemeColors) {
            CompoundButtonCompat.setButtonTintList(this, getMaterialThemeColorsTintList());
        } else {
            CompoundButtonCompat.setButtonTintList(this, null);
        }
    }
}
