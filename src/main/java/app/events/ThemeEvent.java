package app.events;

public enum ThemeEvent {
    APPLY_ICON_THEME
}
