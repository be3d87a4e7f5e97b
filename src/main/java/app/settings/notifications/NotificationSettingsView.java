/*
 * Callbacks through which the presenter pushes formatted daily and tomorrow times, the ongoing
 * content label and the notification style to the screen.
 */
package app.settings.notifications;

import app.base.LoadView;

import com.studio.weather.forecast.models.NotificationStyle;

interface NotificationSettingsView extends LoadView {

    void setStartTime(String startTime);

    void setOngoingContent(String content);

    void setNotificationStyle(NotificationStyle style);

    void setEndTime(String endTime);

    void setTomorrowTime(String tomorrowTime);
}
