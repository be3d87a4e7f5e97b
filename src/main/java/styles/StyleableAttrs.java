package styles;

import com.studio.weather.forecast.R;

public final class StyleableAttrs {
    public static final int[] ThemeBackgroundStyleable = R.styleable.ThemeBackgroundView;
    public static final int ThemeBackgroundStyleable_theme_place_holder = R.styleable.ThemeBackgroundView_theme_place_holder;
    public static final int ThemeBackgroundStyleable_manual_registration = R.styleable.ThemeBackgroundView_manual_registration;
    public static final int ThemeBackgroundStyleable_has_blur_view = R.styleable.ThemeBackgroundView_has_blur_view;
    public static final int[] ThemeIconStyleable = R.styleable.ThemeIconImageView;
    public static final int ThemeIconStyleable_manual_icon_registration = R.styleable.ThemeIconImageView_manual_icon_registration;

    private StyleableAttrs() {
    }
}
