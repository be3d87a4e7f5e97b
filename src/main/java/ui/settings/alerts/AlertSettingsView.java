/*
 * Lets the presenter push its summary text into the alert settings screen.
 */
package ui.settings.alerts;

import app.base.LoadView;

public interface AlertSettingsView extends LoadView {
    void setSummary(String summary);
}
