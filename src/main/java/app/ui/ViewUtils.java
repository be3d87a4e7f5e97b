package app.ui;

import android.view.View;
import android.widget.ImageView;

import com.studio.weather.forecast.R;

public final class ViewUtils {

    private ViewUtils() {
    }

    // The weather picture behind a screen gives way to the plain dark background.
    public static void adjustForDarkBackground(View view) {
        if (view instanceof ImageView) {
            ((ImageView) view).setImageResource(R.drawable.bg_blue);
        } else {
            view.setBackgroundResource(R.drawable.bg_blue);
        }
    }
}
