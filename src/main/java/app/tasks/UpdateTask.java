package app.tasks;

import android.app.Activity;

import com.studio.weather.forecast.BaseApplication;

import app.widget.BaseWeatherWidget;

/**
 * Restarts the notification modules and the widget update service after a setting changed.
 */
public class UpdateTask {
    private final Activity activity;

    public UpdateTask(Activity activity, boolean force) {
        this.activity = activity;
    }

    public void execute() {
        if (activity == null) return;
        BaseApplication.initModules(activity);
        BaseWeatherWidget.updateWidgetService(activity);
    }
}
