package contract;

import app.base.BaseView;

public interface SettingsView extends BaseView {
    void setTitleText(String text);

    void setSubtitleText(String text);
}
