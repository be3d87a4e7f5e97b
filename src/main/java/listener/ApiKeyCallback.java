package listener;

public interface ApiKeyCallback {
    void onSuccess(String result);

    void onError(String error);
}
