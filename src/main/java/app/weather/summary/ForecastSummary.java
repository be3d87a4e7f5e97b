/*
 * Formats library entries as space-separated name/version text. The factory builds instances from
 * the LibraryEntry set that create obtains and from the SummarySettings singleton. The injected
 * entries are formatted once in the constructor, while the settings' libraries are formatted again
 * on every getSummary call.
 */
package app.weather.summary;

import E2.c_2;
import E2.e_2;
import E2.r_2;

import java.util.Iterator;
import java.util.Set;

public class ForecastSummary implements Summary {
    private final String summary;
    private final SummarySettings settings;

    ForecastSummary(Set<LibraryEntry> items, SummarySettings cfg) {
        this.summary = describe(items);
        this.settings = cfg;
    }

    public static c_2<Summary> factory() {
        return c_2.e(Summary.class)
                .b(r_2.m(LibraryEntry.class))
                .e(c -> create(c))
                .c();
    }

    private static Summary create(e_2 c) {
        return new ForecastSummary(c.f(LibraryEntry.class), SummarySettings.getInstance());
    }

    /**
     * Entries come out in the set's iteration order, with one space between them and none
     * trailing; e.g. a 1.0 and b 2.0 give "a/1.0 b/2.0", and an empty set gives an empty string.
     */
    private static String describe(Set<LibraryEntry> items) {
        StringBuilder sb = new StringBuilder();
        Iterator<LibraryEntry> it = items.iterator();

        while (it.hasNext()) {
            LibraryEntry item = it.next();
            sb.append(item.getName()).append('/').append(item.getVersion());
            if (it.hasNext()) {
                sb.append(' ');
            }
        }

        return sb.toString();
    }

    @Override
    public String getSummary() {
        return this.settings.getLibraries().isEmpty() ? this.summary : this.summary + " " + describe(this.settings.getLibraries());
    }
}
