/*
 * Mutable holder for one radar map layer. It holds a title, a layer string and two icon ints, one
 * for the normal and one for the active state. All are set in the constructor and can be changed
 * through setters without checks.
 */
package com.studio.weather.forecast.models;

public class RadarLayer {
    private String title;
    private String layer;
    private int icon;
    private int iconActive;

    public RadarLayer(String title, String layer, int icon, int iconActive) {
        this.title = title;
        this.layer = layer;
        this.icon = icon;
        this.iconActive = iconActive;
    }


    public int getIcon() {
        return icon;
    }

    public int getIconActive() {
        return iconActive;
    }

    public String getLayer() {
        return layer;
    }

    public String getTitle() {
        return title;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setIconActive(int iconActive) {
        this.iconActive = iconActive;
    }

    public void setLayer(String layer) {
        this.layer = layer;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
