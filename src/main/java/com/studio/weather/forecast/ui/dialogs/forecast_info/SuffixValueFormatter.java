package com.studio.weather.forecast.ui.dialogs.forecast_info;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Locale;

/**
 * Formats point labels, with an optional suffix. labelMap, when given, replaces the number shown
 * for a matching entry.getY().
 */
public final class SuffixValueFormatter extends ValueFormatter {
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

    private String formatValue(Entry entry) {
        HashMap<Float, Float> labels = this.labelMap;
        Number number;
        if (labels == null || (number = labels.get(entry.getY())) == null) {
            number = entry.getY();
        }

        float numberValue = number.floatValue();
        // A space goes before the number only when a suffix exists. Example: 12 with "mm" gives "
        // 12mm".
        String prefix = this.postFix.length() == 0 ? "" : " ";
        // The whole-number test uses entry.getY(), not the mapped number, so a mapped 2.7 prints as
        // "2". Otherwise FLOOR rounds 3.47 to "3.4" and -1.25 to "-1.3".
        String formatted = entry.getY() == (float)((long)entry.getY()) ? String.format(Locale.US, "%d", (long)numberValue) : this.decimalFormat.format(Float.valueOf(numberValue));
        return prefix + formatted + this.postFix;
    }

    @Override
    public String getBarLabel(BarEntry barEntry) {
        return this.formatValue(barEntry);
    }

    @Override
    public String getPointLabel(Entry entry) {
        return this.formatValue(entry);
    }
}
