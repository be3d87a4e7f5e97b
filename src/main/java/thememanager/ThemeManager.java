package thememanager;

import android.content.Context;

import com.studio.weather.forecast.R;

import kotlin.jvm.functions.Function0;

import themes.ThemeConfig;
import util.WeatherStatusMapper;

/**
 * Holds the theme in use and gives the background and icon drawables for a weather status
 * (the codes of util.WeatherStatusMapper).
 */
public final class ThemeManager {
    public static final ThemeManager LocationStore = new ThemeManager();

    private ThemeConfig config = new ThemeConfig(1, false);
    private Function0<Context> contextProvider;

    /**
     * Called once at start by ThemeManagerInitializer with the app's context and version.
     */
    public void init(Function0<Context> contextProvider, int versionCode, String versionName) {
        this.contextProvider = contextProvider;
    }

    public ThemeConfig getConfig() {
        return config;
    }

    public void setConfig(ThemeConfig config) {
        this.config = config;
    }

    public ThemeConfig getCurrent() {
        return config;
    }

    public Object getCurrentLookup() {
        return config;
    }

    public boolean isNightMode() {
        return config.isNightMode();
    }

    public int getDefaultBackgroundRes() {
        return R.drawable.bg_theme_placeholder;
    }

    public int resolveStatus(int status) {
        return R.drawable.bg_theme_placeholder;
    }

    /**
     * The icon of a condition at an hour of the day (night from 18:00 to 5:59). The alternate
     * icon (for small places such as the status bar) is the same placeholder here.
     */
    public int resolveIcon(String condition, int hourOfDay, boolean alternate) {
        return getIconRes(WeatherStatusMapper.instance.resolveKey(condition, hourOfDay >= 6 && hourOfDay < 18 ? 1 : 0));
    }

    /**
     * The background of a condition at an hour of the day.
     */
    public int lookupValue(String condition, int hourOfDay) {
        return resolveStatus(WeatherStatusMapper.instance.resolveKey(condition, hourOfDay >= 6 && hourOfDay < 18 ? 1 : 0));
    }

    public int getIconRes(int status) {
        switch (status) {
            case 1:
            case 2:
                return R.drawable.ic_theme_clear;
            case 6:
            case 7:
                return R.drawable.ic_theme_rain;
            case 8:
                return R.drawable.ic_theme_snow;
            default:
                return R.drawable.ic_theme_cloudy;
        }
    }
}
