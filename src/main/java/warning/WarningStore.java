package warning;

import android.content.Context;

import utils.PreferenceStore;

/**
 * Remembers which warnings were already notified (type and time), so each is posted once.
 */
public final class WarningStore {
    private static final String KEY = "pref_weather_warning_notified";

    private WarningStore() {
    }

    public static boolean isNotified(Context context, WarningMessage message) {
        return PreferenceStore.getString(context, KEY, "").contains(key(message));
    }

    public static void markNotified(Context context, WarningMessage message) {
        PreferenceStore.setString(context, KEY, PreferenceStore.getString(context, KEY, "") + key(message));
    }

    public static void clear(Context context) {
        PreferenceStore.setString(context, KEY, "");
    }

    private static String key(WarningMessage message) {
        return "[" + message.getType() + ":" + message.getTime() + "]";
    }
}
