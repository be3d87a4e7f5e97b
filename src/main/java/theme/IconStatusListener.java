package theme;

public interface IconStatusListener {
    void refreshStatus();

    void onStartAnimation();

    void onStopAnimation();
}
