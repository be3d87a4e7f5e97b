package common;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.studio.weather.forecast.R;

import utils.PreferenceStore;

/**
 * The one-time hint on the current conditions card: its info button shows until the hint has been
 * read once.
 */
public final class InfoDialogs {
    private static final String KEY_INFO_SEEN = "current_weather_info_seen";

    private InfoDialogs() {
    }

    public static boolean canShowInfo(Context context) {
        return !PreferenceStore.getBoolean(context, KEY_INFO_SEEN, false);
    }

    public static void showInfo(Context context, MaterialDialog.SingleButtonCallback callback) {
        new MaterialDialog.Builder(context)
                .title(R.string.current_weather_info_title)
                .content(R.string.current_weather_info_content)
                .positiveText(R.string.ok)
                .onPositive((dialog, which) -> {
                    PreferenceStore.putBoolean(context, KEY_INFO_SEEN, true);
                    callback.onClick(dialog, which);
                })
                .show();
    }
}
