package com.studio.weather.forecast.ui.dialogs.forecast_info;

import g1.e_2;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Locale;

/**
 * Formats point labels, with an optional suffix. labelMap, when given, replaces the number shown
 * for a matching entry.c().
 */
public final class SuffixValueFormatter extends e_2 {
    private final String postFix;
    private final HashMap<Float, Float> labelMap;
    private DecimalFormat decimalFormat;

    public SuffixValueFormatter(String postFix, HashMap<Float, Float> labelMap) {
        super();
        this.postFix = postFix;
        this.labelMap = labelMap;
        DecimalFormat format = new DecimalFormat("#.#");
        format.setRoundingMode(RoundingMode.FLOOR);
        this.decimalFormat = format;
    }

    // Kotlin default-argument constructor: bit 1 defaults the postfix, bit 2 the label map
    public SuffixValueFormatter(String postFix, HashMap labelMap, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? "" : postFix, (mask & 2) != 0 ? null : labelMap);
    }

    private String formatValue(f1.j_2 entry) {
        HashMap<Float, Float> labels = this.labelMap;
        Number number;
        if (labels == null || (number = labels.get(entry.c())) == null) {
            number = entry.c();
        }

        float numberValue = number.floatValue();
        // A space goes before the number only when a suffix exists. Example: 12 with "mm" gives "
        // 12mm".
        String prefix = this.postFix.length() == 0 ? "" : " ";
        // The whole-number test uses entry.c(), not the mapped number, so a mapped 2.7 prints as
        // "2". Otherwise FLOOR rounds 3.47 to "3.4" and -1.25 to "-1.3".
        String formatted = entry.c() == (float)((long)entry.c()) ? String.format(Locale.US, "%d", (long)numberValue) : this.decimalFormat.format(Float.valueOf(numberValue));
        return prefix + formatted + this.postFix;
    }

    @Override
    public String b(f1.c_2 barEntry) {
        return this.formatValue(barEntry);
    }

    @Override
    public String e(f1.j_2 entry) {
        return this.formatValue(entry);
    }
}
