package network;

import utils.PreferenceStore;

import android.content.Context;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * The base URL is the system property "weather.api.url", so a run points it at the stand-in server.
 */
public class ApiClient {
    private Retrofit retrofit;

    public static String getBaseUrl() {
        String url = System.getProperty("weather.api.url", "http://localhost:8089/");
        return url.endsWith("/") ? url : url + "/";
    }

    private synchronized WeatherService service() {
        String url = getBaseUrl();
        if (retrofit == null || !retrofit.baseUrl().toString().equals(url)) {
            retrofit = new Retrofit.Builder().baseUrl(url).build();
        }
        return retrofit.create(WeatherService.class);
    }

    public Call<ResponseBody> getWeather(double latitude, double longitude, String lang) {
        return service().getWeather(latitude, longitude, lang);
    }

    public Call<ResponseBody> forecast30Days(double latitude, double longitude, String lang) {
        return service().forecast30Days(latitude, longitude, lang);
    }

    public Call<ResponseBody> hourlyByTime(double latitude, double longitude, long time, String lang) {
        return service().hourlyByTime(latitude, longitude, time, lang);
    }

    public Call<ResponseBody> searchAddresses(String query) {
        return service().searchAddresses(query);
    }

    public Call<ResponseBody> searchCities(String query) {
        return service().searchCities(query);
    }

    public Call<ResponseBody> placeByLocation(double latitude, double longitude, String lang) {
        return service().placeByLocation(latitude, longitude, lang);
    }

    public Call<ResponseBody> requestApiKey() {
        return service().requestApiKey();
    }

    public Call<ResponseBody> validateApiKey(Context context) {
        return service().validateApiKey(PreferenceStore.getString(context, "API_KEY", ""));
    }
}
