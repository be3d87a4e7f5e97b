/*
 * Produces a display color from a base color and a stored value. calculateOverlayAlpha maps the
 * value and the display density to a fraction between 0 and 1. compositeColor feeds that fraction,
 * with surfaceColor, into c2.a_2.k, may layer overlayColor on top, and passes the input's own
 * alpha to the last call. applyOverlay puts all of this behind the enabled flag and an
 * overlayAlpha match. All five fields are final and come either from a Context or from the
 * explicit constructor.
 */
package app.color;

import S1.b_2;

import android.content.Context;
import android.graphics.Color;

public class SurfaceOverlayCalculator {

    /**
     * Math.round gives 5 here, and that is the value handed with overlayColor to build the tint.
     */
    private static final int ROUNDED_OVERLAY_ALPHA = (int) Math.round(5.1000000000000005);

    private final boolean enabled;
    private final int surfaceColor;
    private final int overlayColor;
    private final int overlayAlpha;
    private final float density;

    public SurfaceOverlayCalculator(Context context) {
        // Reads the flag and three colors through helper lookups, with false or 0 as the fallback
        // argument, and takes density from the display metrics.
        this(j2.b_2.b(context, b_2.r, false),
                c2.a_2.b(context, b_2.q, 0),
                c2.a_2.b(context, b_2.p, 0),
                c2.a_2.b(context, b_2.n, 0),
                context.getResources().getDisplayMetrics().density);
    }

    public SurfaceOverlayCalculator(boolean enabled, int surfaceColor, int overlayColor, int overlayAlpha, float density) {
        this.enabled = enabled;
        this.surfaceColor = surfaceColor;
        this.overlayColor = overlayColor;
        this.overlayAlpha = overlayAlpha;
        this.density = density;
    }

    // Fraction grows with the logarithm of the value relative to the display density, capped at 1.
    public float calculateOverlayAlpha(float storedAlpha) {
        float densityPx = density;

        // A non-positive density would leave the ratio without meaning, so either non-positive
        // input returns 0, and a fraction of 0 also skips the tint in compositeColor.
        if (densityPx <= 0f || storedAlpha <= 0f) {
            return 0f;
        }

        // Example: storedAlpha 2 at density 2 gives log1p(1) ≈ 0.693, so 2 + 3.12 = 5.12, which is
        // a fraction of about 0.051.
        float value = 2 + 4.5f * (float) Math.log1p(storedAlpha / densityPx);
        return Math.min(value / 100.0f, 1.0f);
    }

    public int compositeColor(int ignoredOriginalColor, float storedAlpha) {
        float normalizedAlpha = calculateOverlayAlpha(storedAlpha);
        // The alpha channel is read first so that it can be passed to the final call.
        int alpha = Color.alpha(ignoredOriginalColor);
        int opaque = androidx.core.graphics.a_2.k(ignoredOriginalColor, 255);
        int baseWithOverlay = c2.a_2.k(opaque, surfaceColor, normalizedAlpha);

        // The tint step runs only when the fraction is above 0 and overlayColor is non-zero.
        if (normalizedAlpha > 0f && overlayColor != 0) {
            int tint = androidx.core.graphics.a_2.k(overlayColor, ROUNDED_OVERLAY_ALPHA);
            baseWithOverlay = c2.a_2.j(baseWithOverlay, tint);
        }

        return androidx.core.graphics.a_2.k(baseWithOverlay, alpha);
    }

    public int applyOverlay(int baseColor, float storedAlpha) {
        // Disabled calculators, and colors that fail the overlayAlpha comparison, are returned
        // unchanged.
        if (!enabled || !matchesOverlayAlpha(baseColor)) {
            return baseColor;
        }

        return compositeColor(baseColor, storedAlpha);
    }

    private boolean matchesOverlayAlpha(int color) {
        return androidx.core.graphics.a_2.k(color, 255) == overlayAlpha;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
