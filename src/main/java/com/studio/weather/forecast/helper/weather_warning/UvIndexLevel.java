/*
 * Maps a UV index to one of five bands, from LOW to EXTREME. Each band carries icon, image,
 * colour, title and summary resource ids plus a nominal integer range. Companion.fromUvIndex
 * chooses the band from fixed float cut-offs. Callers then read display resources, a 1-based level
 * and a one-line tip from that constant. getEntries exposes all constants in declaration order.
 */
package com.studio.weather.forecast.helper.weather_warning;

import kotlin.Pair;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import android.content.Context;

import java.util.List;

public enum UvIndexLevel {
    /**
     * Arguments follow this enum's constructor order, which differs from the humidity and rain
     * enums: image comes first, title fourth, summary fifth and icon sixth.
     */
    LOW(2131232269, 2131100849, 2131100850, 2131887015, 2131886569, 2131231604, new Pair<Integer, Integer>(0,2)),
    MODERATE(2131232270, 2131100851, 2131100852, 2131886455, 2131886570, 2131231605, new Pair<Integer, Integer>(3,5)),
    HIGH(2131232268, 2131100847, 2131100848, 2131887014, 2131886567, 2131231606, new Pair<Integer, Integer>(6,8)),
    VERY_HIGH(2131232271, 2131100853, 2131100854, 2131887018, 2131886571, 2131231602, new Pair<Integer, Integer>(9,10)),
    EXTREME(2131232267, 2131100845, 2131100846, 2131887013, 2131886566, 2131231603, new Pair<Integer, Integer>(11,100));

    public static final Companion Companion = new Companion(null);
    private static final EnumEntries<UvIndexLevel> entries;

    private final int iconResId;
    private final int imageResId;
    private final int primaryColorResId;
    private final int secondaryColorResId;
    private final Pair<Integer, Integer> range;
    private final int summaryResId;
    private final int titleResId;

    static {
        entries = EnumEntriesKt.enumEntries(values());
    }

    UvIndexLevel(int imageResId, int primaryColorResId, int secondaryColorResId, int titleResId, int summaryResId, int iconResId, Pair<Integer, Integer> range) {
        this.imageResId = imageResId;
        this.primaryColorResId = primaryColorResId;
        this.secondaryColorResId = secondaryColorResId;
        this.titleResId = titleResId;
        this.summaryResId = summaryResId;
        this.iconResId = iconResId;
        this.range = range;
    }

    public static EnumEntries<UvIndexLevel> getEntries() {
        return entries;
    }

    public final int getPrimaryColor() {
        return this.primaryColorResId;
    }

    public final int getIcon() {
        return this.iconResId;
    }

    public final int getImage() {
        return this.imageResId;
    }

    /**
     * Comes from declaration position, so LOW is 1 and EXTREME is 5.
     */
    public final int getLevel() {
        return ordinal() + 1;
    }

    /**
     * Always returns a one-element list. LOW and MODERATE both land in the default branch and
     * share one string.
     */
    public final List<String> getTip(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        String string;
        switch (this) {
            case HIGH:
                string = context.getString(2131886753);
                break;
            case VERY_HIGH:
                string = context.getString(2131886756);
                break;
            case EXTREME:
                string = context.getString(2131886752);
                break;
            default:
                string = context.getString(2131886754);
                break;
        }
        Intrinsics.checkNotNull(string);
        return CollectionsKt.listOf(string);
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
         * Compares against the cut-offs 3, 6, 8 and 11 instead of reading the range pairs, and
         * each cut-off belongs to the higher band. So 2.9 is LOW, 3.0 MODERATE, 8.0 VERY_HIGH and
         * 11.0 EXTREME. Negative values give LOW, while NaN fails every comparison and gives
         * EXTREME.
         */
        public final UvIndexLevel fromUvIndex(float f) {
            return f < 3.0f ? LOW :
                    f < 6.0f ? MODERATE :
                            f < 8.0f ? HIGH :
                                    f < 11.0f ? VERY_HIGH : EXTREME;
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

    }
}
