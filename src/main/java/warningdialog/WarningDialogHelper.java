package warningdialog;

import android.app.Activity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.studio.weather.forecast.R;

import java.util.List;

import warning.WarningMessage;

/**
 * Shows the bad-weather warnings of one address: the selected warning first, then the others.
 */
public class WarningDialogHelper {
    private final Activity activity;
    private MaterialDialog dialog;

    public WarningDialogHelper(Activity activity) {
        this.activity = activity;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void show(long addressId, List<WarningMessage> warnings, WarningMessage selected) {
        StringBuilder content = new StringBuilder(selected.getText());
        if (warnings != null) {
            for (WarningMessage warning : warnings) {
                if (!warning.equals(selected)) {
                    content.append("\n\n").append(warning.getText());
                }
            }
        }
        dialog = new MaterialDialog.Builder(activity)
                .title(R.string.weather_warning_title)
                .content(content)
                .positiveText(R.string.ok)
                .show();
    }
}
