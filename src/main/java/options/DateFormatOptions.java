package options;

import android.content.res.ColorStateList;

import radar.WeatherLayerType;

public class DateFormatOptions {
    public static final int primaryColor = 0xFF1E88E5;
    public static final int accentColor = 0xFFFF9800;
    public static final ColorStateList DIALOG_STYLE = ColorStateList.valueOf(accentColor);

    public static final String[] DATE_FORMATS = {
            "EEE, MMM dd", "EEE, dd MMM", "MM/dd/yyyy", "dd/MM/yyyy", "yyyy-MM-dd"
    };

    public static final String DEFAULT_RADAR_LAYER = WeatherLayerType.WIND.toString();
}
