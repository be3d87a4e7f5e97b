package listener;

public interface WeatherListener {
    void onSuccess(String ref, long addressId);

    void onError(String error, long addressId);
}
