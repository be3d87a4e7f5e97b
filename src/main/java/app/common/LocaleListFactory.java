/*
 * Wraps a Locale array in an Android LocaleList, keeping the array's order.
 */
package app.common;

import android.os.LocaleList;

import java.util.Locale;

public final class LocaleListFactory {

    public static LocaleList toLocaleList(Locale[] locales) {
        return new LocaleList(locales);
    }
}
