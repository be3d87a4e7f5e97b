/*
 * Sorts relative humidity into three bands, and each band carries the drawable, colour and string
 * resources a warning screen needs. Callers turn a reading into a constant with
 * Companion.fromHumidity. They then read that constant's icon, image, colours, title, 1-based
 * level and localized tips. The bands are fixed integer ranges held as Kotlin Pairs and are
 * checked in declaration order.
 */
package com.studio.weather.forecast.helper.weather_warning;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import android.content.Context;

import java.util.List;

public enum HumidityLevel {

    /**
     * Ranges include both ends and meet without overlap on whole numbers: 40 is DRY, 41 and 70 are
     * GOOD, and 71 is TOO_HUMID.
     */
    DRY(2131232255, 2131232258, 2131099835, 2131099836, 2131886418, 2131886419, new Pair<Integer, Integer>(0, 40)),
    GOOD(2131232256, 2131232259, 2131099837, 2131099838, 2131886385, 2131886420, new Pair<Integer, Integer>(41, 70)),
    TOO_HUMID(2131232257, 2131232260, 2131099839, 2131099840, 2131886422, 2131886423, new Pair<Integer, Integer>(71, 100));

    public static final Companion Companion = new Companion(null);
    private static final EnumEntries<HumidityLevel> entries;

    private final int iconResId;
    private final int imageResId;
    private final int primaryColorResId;
    private final int secondaryColorResId;
    private final Pair<Integer, Integer> range;
    private final int summaryResId;
    private final int titleResId;

    /**
     * Arguments go icon, image, primary colour, secondary colour, title, summary, range. Swapping
     * two ints in a constant above still compiles but shows the wrong resource.
     */
    HumidityLevel(int iconResId, int imageResId, int primaryColorResId, int secondaryColorResId, int titleResId, int summaryResId, Pair<Integer, Integer> range) {
        this.iconResId = iconResId;
        this.imageResId = imageResId;
        this.primaryColorResId = primaryColorResId;
        this.secondaryColorResId = secondaryColorResId;
        this.titleResId = titleResId;
        this.summaryResId = summaryResId;
        this.range = range;
    }

    static {
        entries = EnumEntriesKt.enumEntries(HumidityLevel.values());
    }

    public final int getPrimaryColor() {
        return this.primaryColorResId;
    }

    public final int getIcon() {
        return this.iconResId;
    }

    /**
     * Comes from declaration position: DRY is 1, GOOD 2 and TOO_HUMID 3, so reordering the
     * constants changes every level.
     */
    public final int getLevel() {
        return ordinal() + 1;
    }

    /**
     * Strings are resolved through the given context, so they follow its locale. DRY and TOO_HUMID
     * each give four tips, and GOOD gives one.
     */
    public final List<String> getTips(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        List list;
        switch (this) {
            case DRY:
                list = CollectionsKt.listOf(new String[]{context.getString(2131886711), context.getString(2131886712), context.getString(2131886713), context.getString(2131886714)});
                break;
            case GOOD:
                list = CollectionsKt.listOf(context.getString(2131886715));
                break;
            case TOO_HUMID:
                list = CollectionsKt.listOf(new String[]{context.getString(2131886716), context.getString(2131886717), context.getString(2131886718), context.getString(2131886719)});
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return list;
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
         * Returns the first band whose inclusive range holds the value, so 55.0 gives GOOD. Any
         * value that no range holds, such as a negative reading or one above 100, falls through to
         * DRY.
         */
        public final HumidityLevel fromHumidity(double d) {
            for (HumidityLevel level : HumidityLevel.values()) {
                if (d >= ((Number) level.getRange().getFirst()).intValue() && d <= ((Number) level.getRange().getSecond()).intValue()) {
                    return level;
                }
            }
            return HumidityLevel.DRY;
        }

        /**
         * The static Companion field uses this constructor, and it ignores the marker argument.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

    }
}
