package network;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface WeatherService {
    @GET("forecast")
    Call<ResponseBody> getWeather(@Query("lat") double latitude, @Query("lon") double longitude, @Query("lang") String lang);

    @GET("forecast30")
    Call<ResponseBody> forecast30Days(@Query("lat") double latitude, @Query("lon") double longitude, @Query("lang") String lang);

    @GET("hourly")
    Call<ResponseBody> hourlyByTime(@Query("lat") double latitude, @Query("lon") double longitude, @Query("time") long time, @Query("lang") String lang);

    @GET("geocode")
    Call<ResponseBody> searchAddresses(@Query("address") String query);

    @GET("cities")
    Call<ResponseBody> searchCities(@Query("q") String query);

    @GET("reverse")
    Call<ResponseBody> placeByLocation(@Query("lat") double latitude, @Query("lon") double longitude, @Query("lang") String lang);

    @GET("key")
    Call<ResponseBody> requestApiKey();

    @GET("iplocation")
    Call<ResponseBody> validateApiKey(@Query("key") String key);
}
