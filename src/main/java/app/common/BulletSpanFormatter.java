/*
 * Turns a list of lines into one styled text block in which each line carries its own bullet span.
 * The shared instance holds no state, so any caller can reuse it.
 */
package app.common;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.BulletSpan;

import java.util.ArrayList;

public final class BulletSpanFormatter {

    public static final BulletSpanFormatter INSTANCE = new BulletSpanFormatter();

    private BulletSpanFormatter() {
    }

    public final CharSequence buildBulletList(int i, ArrayList<CharSequence> lines) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        int size = lines.size();
        for (int i2 = 0; i2 < size; i2++) {
            String obj = String.valueOf(lines.get(i2));
            String str = "";
            // Only lines before the last get a trailing newline, so the result never ends on an
            // empty bulleted line. The value i is passed to BulletSpan as its gap width.
            if (i2 < lines.size() - 1) {
                str = "\n";
            }
            SpannableString spannableString = new SpannableString(obj + str);
            spannableString.setSpan(new BulletSpan(i), 0, spannableString.length(), 17);
            spannableStringBuilder.append(spannableString);
        }
        return spannableStringBuilder;
    }
}
