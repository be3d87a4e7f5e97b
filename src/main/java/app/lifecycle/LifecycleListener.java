package app.lifecycle;

public interface LifecycleListener {
    void onLifecycleEvent(LifecycleEvent event);
}
