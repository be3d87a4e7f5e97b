// Stands in for the usage-analytics service the app reports its events to: events are only logged.
package app.analytics;

import utils.Logger2;

public class Analytics {
    public static void logEvent(String category, String name) {
        Logger2.debug("Analytics " + category + ": " + name);
    }

    public static void logEvent(String name) {
        Logger2.debug("Analytics " + name);
    }

    public static void log(String message) {
        Logger2.debug("Analytics " + message);
    }
}
