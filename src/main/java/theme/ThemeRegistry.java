package theme;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The themed views on screen, redrawn together when the theme changes.
 */
public final class ThemeRegistry {
    public static final ThemeRegistry instance = new ThemeRegistry();

    private final Set<BackgroundStatusListener> backgrounds = new LinkedHashSet<>();
    private final Set<IconStatusListener> icons = new LinkedHashSet<>();

    public void register(BackgroundStatusListener listener) {
        backgrounds.add(listener);
    }

    public void unregister(BackgroundStatusListener listener) {
        backgrounds.remove(listener);
    }

    public void startTracking(IconStatusListener listener) {
        icons.add(listener);
    }

    public void reregister(Object listener) {
        backgrounds.remove(listener);
        icons.remove(listener);
    }

    public void notifyThemeChanged() {
        for (BackgroundStatusListener listener : backgrounds) listener.refreshStatus();
        for (IconStatusListener listener : icons) listener.refreshStatus();
    }
}
