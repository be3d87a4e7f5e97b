package listener;

public interface ApiKeyListener {
    void onSuccess(String result, long updated);

    void onError(String error);
}
