package themes;

import app.files.Identifiable;

/**
 * The theme in use: its id (1 is the default theme) and whether it draws the night look.
 */
public class ThemeConfig implements Identifiable {
    private final int id;
    private final boolean nightMode;

    public ThemeConfig(int id, boolean nightMode) {
        this.id = id;
        this.nightMode = nightMode;
    }

    @Override
    public int getId() {
        return id;
    }

    public boolean isNightMode() {
        return nightMode;
    }
}
