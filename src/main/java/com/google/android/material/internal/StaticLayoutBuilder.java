/*
 * Builds an android.text.StaticLayout from a text, paint and width, plus optional settings held in
 * the builder's fields. Callers get an instance from obtain, chain the setters, then call build.
 * On Android M and later, build uses the platform StaticLayout.Builder. On older versions it calls
 * a hidden StaticLayout constructor found by reflection, and the lookup is cached in static fields
 * that every instance shares.
 */
package com.google.android.material.internal;

import android.os.Build;
import android.text.Layout;
import android.text.Layout.Alignment;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;

import androidx.core.util.Preconditions;

import java.lang.reflect.Constructor;

final class StaticLayoutBuilder {

    /**
     * Normal hyphenation on Android M and later, 0 on older versions; build only applies it when
     * maxLines is above 1.
     */
    static final int DEFAULT_HYPHENATION_FREQUENCY;

    static {
        DEFAULT_HYPHENATION_FREQUENCY =
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? Layout.HYPHENATION_FREQUENCY_NORMAL : 0;
    }

    /**
     * Filled once by ensureConstructor and then reused by every later build on older Android
     * versions.
     */
    private static Object sDefaultTextDirection;
    private static Constructor<StaticLayout> sConstructor;
    private static boolean constructorFetched;

    private final TextPaint paint;
    private final int width;
    private CharSequence text;
    private int start;
    private int end;
    private boolean isRtl;
    private Alignment alignment;
    private int maxLines;
    private float lineSpacingAdd;
    private float lineSpacingMult;
    private int hyphenationFrequency;
    private boolean includePad;
    private TruncateAt ellipsize;

    /**
     * Defaults are the whole text range, normal alignment, no line limit, no extra spacing,
     * padding included and no ellipsis. end is read from the text's length, so text must not be
     * null here, even though build later replaces a null text with an empty one.
     */
    private StaticLayoutBuilder(CharSequence text, TextPaint paint, int width) {
        this.text = text;
        this.paint = paint;
        this.width = width;
        this.start = 0;
        this.end = text.length();
        this.alignment = StaticLayout.Alignment.ALIGN_NORMAL;
        this.maxLines = Integer.MAX_VALUE;
        this.lineSpacingAdd = 0.0f;
        this.lineSpacingMult = 1.0f;
        this.hyphenationFrequency = DEFAULT_HYPHENATION_FREQUENCY;
        this.includePad = true;
        this.ellipsize = null;
    }

    /**
     * The reflective lookup runs only until constructorFetched is set, so the direction cached in
     * sDefaultTextDirection comes from the isRtl value of the first builder that succeeds. Any
     * failure is rethrown as LayoutException, and the lookup is tried again on the next call.
     */
    private void ensureConstructor() throws LayoutException {
        if (constructorFetched) return;
        try {
            final boolean TEXT_DIRECTION_FOR_INIT_STATIC_LAYOUT = isRtl && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
            sDefaultTextDirection = TEXT_DIRECTION_FOR_INIT_STATIC_LAYOUT ? TextDirectionHeuristics.RTL : TextDirectionHeuristics.LTR;
            sConstructor = StaticLayout.class.getDeclaredConstructor(CharSequence.class, int.class, int.class,
                    TextPaint.class, int.class, Alignment.class, TextDirectionHeuristic.class, float.class, float.class,
                    boolean.class, TruncateAt.class, int.class, int.class);
            sConstructor.setAccessible(true);
            constructorFetched = true;
        } catch (Exception e) {
            throw new LayoutException(e);
        }
    }

    public static StaticLayoutBuilder obtain(CharSequence text, TextPaint paint, int width) {
        return new StaticLayoutBuilder(text, paint, width);
    }

    public StaticLayout build() throws LayoutException {
        if (text == null) text = "";
        // Negative widths are clamped to 0.
        int availableWidth = Math.max(0, width);
        CharSequence modifiedText = text;
        // A single line is ellipsized up front to the available width, which can shorten the text.
        if (maxLines == 1) {
            modifiedText = TextUtils.ellipsize(modifiedText, paint, availableWidth, ellipsize);
        }
        // end is clamped to the possibly shorter text. For example, a 40-character text ellipsized
        // to 12 characters, with end still 40, ends at 12.
        end = Math.min(modifiedText.length(), end);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // This overwrites the alignment field, so the opposite alignment stays in place for
            // later builds of the same builder.
            if (isRtl && maxLines == 1) {
                alignment = StaticLayout.Alignment.ALIGN_OPPOSITE;
            }
            StaticLayout.Builder builder = StaticLayout.Builder.obtain(modifiedText, start, end, paint, availableWidth);
            builder.setAlignment(alignment);
            builder.setIncludePad(includePad);
            builder.setTextDirection(isRtl ? TextDirectionHeuristics.RTL : TextDirectionHeuristics.LTR);
            if (ellipsize != null) {
                builder.setEllipsize(ellipsize);
            }
            builder.setMaxLines(maxLines);
            // Line spacing is passed only when it differs from the defaults of 0 added and a 1.0
            // multiplier.
            if (lineSpacingAdd != 0.0f || lineSpacingMult != 1.0f) {
                builder.setLineSpacing(lineSpacingAdd, lineSpacingMult);
            }
            if (maxLines > 1) {
                builder.setHyphenationFrequency(hyphenationFrequency);
            }
            return builder.build();
        } else {
            ensureConstructor();
            try {
                // The hidden constructor receives a fixed spacing multiplier of 1.0 and addition
                // of 0.0, a null ellipsize mode, and the available width as the ellipsized width.
                // Both checkNotNull calls rely on ensureConstructor having filled the static
                // fields.
                return Preconditions.checkNotNull(sConstructor).newInstance(modifiedText, start, end, paint,
                        availableWidth, alignment, Preconditions.checkNotNull(sDefaultTextDirection), 1.0f, 0.0f,
                        includePad, null, availableWidth, maxLines);
            } catch (Exception e) {
                throw new LayoutException(e);
            }
        }
    }

    /**
     * Wraps any failure from reflection or from building the layout. The message appends the
     * cause's message, which reads "null" when the cause has none.
     */
    static class LayoutException extends Exception {

        LayoutException(Throwable cause) {
            super("Error thrown initializing StaticLayout " + cause.getMessage(), cause);
        }
    }

    public StaticLayoutBuilder setAlignment(Alignment alignment) {
        this.alignment = alignment;
        return this;
    }

    public StaticLayoutBuilder setEllipsize(TruncateAt ellipsize) {
        this.ellipsize = ellipsize;
        return this;
    }

    public StaticLayoutBuilder setHyphenationFrequency(int hyphenationFrequency) {
        this.hyphenationFrequency = hyphenationFrequency;
        return this;
    }

    public StaticLayoutBuilder setIncludePad(boolean includePad) {
        this.includePad = includePad;
        return this;
    }

    public StaticLayoutBuilder setIsRtl(boolean isRtl) {
        this.isRtl = isRtl;
        return this;
    }

    public StaticLayoutBuilder setLineSpacing(float lineSpacingAdd, float lineSpacingMult) {
        this.lineSpacingAdd = lineSpacingAdd;
        this.lineSpacingMult = lineSpacingMult;
        return this;
    }

    public StaticLayoutBuilder setMaxLines(int maxLines) {
        this.maxLines = maxLines;
        return this;
    }

    // The option is accepted but has no effect.
    public StaticLayoutBuilder setUnusedOption(LayoutConfigurer unused) {
        return this;
    }
}
