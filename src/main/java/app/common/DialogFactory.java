package app.common;

import android.app.Activity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.studio.weather.forecast.R;

public class DialogFactory {

    /**
     * A message dialog with only an OK button; the caller sets its content before showing it.
     */
    public static MaterialDialog createMessageDialog(Activity activity) {
        return new MaterialDialog.Builder(activity)
                .positiveText(R.string.ok)
                .build();
    }
}
