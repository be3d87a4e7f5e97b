/*
 * Returns a version value as text, or null when its class is absent at runtime.
 */
package app.weather.summary;

public final class LibraryInfo {
    public static String getVersion() {
        try {
            return F5.f_2.l.toString();
        } catch (NoClassDefFoundError ignore) {
            return null;
        }
    }
}
