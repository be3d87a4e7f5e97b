/*
 * Sorts a rain probability percentage into LOW, MEDIUM or HIGH, and each band carries icon, image,
 * colour and title resources. Companion.fromPercent picks the band. getTips then builds the
 * warning text from that band and a percentage string the caller has already formatted. Level
 * numbers come from declaration order, running from LOW as 1 to HIGH as 3.
 */
package com.studio.weather.forecast.helper.weather_warning;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public enum RainProbabilityLevel {

    /**
     * The inclusive ranges leave no gaps over integers: 40 is LOW, 41 and 80 are MEDIUM, and 81 is
     * HIGH.
     */
    LOW(2131232265, 2131232262, 2131100812, 2131100813, 2131887015, 2131886507, new Pair<Integer, Integer>(0,40)),
    MEDIUM(2131232266, 2131232263, 2131100814, 2131100815, 2131886447, 2131886508, new Pair<Integer, Integer>(41,80)),
    HIGH(2131232264, 2131232261, 2131100810, 2131100811, 2131887014, 2131886506, new Pair<Integer, Integer>(81,100));

    public static final Companion Companion = new Companion(null);
    private static final EnumEntries<RainProbabilityLevel> entries;

    private final int iconResId;
    private final int imageResId;
    private final int primaryColorResId;
    private final int secondaryColorResId;
    private final Pair<Integer, Integer> range;
    private final int summaryResId;
    private final int titleResId;

    /**
     * Arguments go icon, image, primary colour, secondary colour, title, summary, range, and the
     * constants above must follow that order.
     */
    RainProbabilityLevel(int iconResId, int imageResId, int primaryColorResId, int secondaryColorResId, int titleResId, int summaryResId, Pair<Integer, Integer> range) {
        this.iconResId = iconResId;
        this.imageResId = imageResId;
        this.primaryColorResId = primaryColorResId;
        this.secondaryColorResId = secondaryColorResId;
        this.titleResId = titleResId;
        this.summaryResId = summaryResId;
        this.range = range;
    }

    static {
        entries = EnumEntriesKt.enumEntries(values());
    }

    public final int getPrimaryColor() {
        return this.primaryColorResId;
    }

    public final int getIcon() {
        return this.iconResId;
    }

    public final int getLevel() {
        return ordinal() + 1;
    }

    /**
     * The list always starts with the probability sentence and then adds one tip for LOW, two for
     * MEDIUM and three for HIGH. That gives two, three or four entries in all.
     */
    public final List<String> getTips(Context context, String percentString) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(percentString, "percentString");
        // The first tip states the probability between two fixed texts
        String string = context.getString(2131886730);
        // For percentString "65%" this reads the first text, a space, 65%, a period and a space,
        // then the second text. The caller decides the number format and the percent sign.
        String probabilityTip = string + " " + percentString + ". " + context.getString(2131886731);
        List arr = new ArrayList();
        arr.add(probabilityTip);
        switch (this) {
            case LOW:
                arr.add(context.getString(2131886735));
                break;
            case MEDIUM:
                arr.add(context.getString(2131886736));
                arr.add(context.getString(2131886737));
                break;
            case HIGH:
                arr.add(context.getString(2131886732));
                arr.add(context.getString(2131886733));
                arr.add(context.getString(2131886734));
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return arr;
    }

    public final int getImage() {
        return this.imageResId;
    }

    public final int getTitle() {
        return this.titleResId;
    }

    public final Pair<Integer, Integer> getRange() {
        return this.range;
    }

    public final int getSecondaryColor() {
        return this.secondaryColorResId;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Scans the bands in declaration order and returns the first one containing i. Anything
         * outside 0 to 100, such as -5 or 120, falls back to LOW.
         */
        public final RainProbabilityLevel fromPercent(int i) {
            for (RainProbabilityLevel rainProbabilityLevel : RainProbabilityLevel.values()) {
                if (i >= ((Number) rainProbabilityLevel.getRange().getFirst()).intValue() && i <= ((Number) rainProbabilityLevel.getRange().getSecond()).intValue()) {
                    return rainProbabilityLevel;
                }
            }
            return LOW;
        }

        /**
         * The static Companion field uses this constructor, and it ignores the marker argument.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

    }
}
