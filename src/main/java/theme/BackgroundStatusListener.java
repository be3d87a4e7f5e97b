package theme;

public interface BackgroundStatusListener {
    void onStateChanged(int state);

    void refreshStatus();
}
