package com.studio.weather.forecast.ui.custom;
public class StatusBarView extends android.view.View {
    public StatusBarView(android.content.Context c, android.util.AttributeSet a) { super(c, a); }
}
