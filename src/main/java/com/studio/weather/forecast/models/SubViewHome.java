package com.studio.weather.forecast.models;

/**
 * One card of the home screen as stored in the custom_layout_home pref: its SubViewHomeType name,
 * whether the user may move or hide it, and whether it is shown.
 */
public class SubViewHome {
    private String type;
    private boolean isEditable;
    private boolean isVisible;

    public SubViewHome(String type, boolean isEditable, boolean isVisible) {
        this.type = type;
        this.isEditable = isEditable;
        this.isVisible = isVisible;
    }

    public String getType() {
        return type;
    }

    public boolean isEditable() {
        return isEditable;
    }

    public boolean isVisible() {
        return isVisible;
    }
}
