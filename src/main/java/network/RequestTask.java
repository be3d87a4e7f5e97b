package network;

import data.AnalyticsManager;

import app.places.PlaceParser;
import app.weather.WeatherDataStore;

import listener.ApiKeyCallback;
import listener.ApiKeyListener;
import listener.PlaceSearch;
import listener.SearchListener;
import listener.WeatherListener;

import utils.PreferenceStore;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.studio.weathersdk.models.Address;
import com.studio.weathersdk.models.PlacesOSM;
import com.studio.weathersdk.models.ResultOpenStreetMap;
import com.studio.weathersdk.models.search.ResultSearch;
import com.studio.weathersdk.models.weather.WeatherEntity;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONObject;

/**
 * Runs one API call, stores what it returns and answers the listener on the main thread. The
 * listener's type picks how the response is read.
 */
public class RequestTask<T> {
    private final Context context;
    private final Object listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();

    private String query;
    private boolean cityMode;
    private boolean forecastMode;
    private boolean autoRetry = true;
    private long addressId;
    private long hourlyTime;

    public RequestTask(Context context, Object listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public void setCityMode(boolean cityMode) {
        this.cityMode = cityMode;
    }

    public void setForecastMode(boolean forecastMode) {
        this.forecastMode = forecastMode;
    }

    public void setAutoRetry(boolean autoRetry) {
        this.autoRetry = autoRetry;
    }

    public void setAddressId(long addressId) {
        this.addressId = addressId;
    }

    public void setHourlyTime(long hourlyTime) {
        this.hourlyTime = hourlyTime;
    }

    public void execute(Call<ResponseBody> call) {
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (!response.isSuccessful() || response.body() == null) {
                        throw new IOException("HTTP " + response.code());
                    }
                    handle(response.body().string());
                } catch (Exception e) {
                    onFailure(call, e);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // One retry unless turned off
                if (autoRetry) {
                    autoRetry = false;
                    call.clone().enqueue(this);
                    return;
                }
                String message = t.getMessage() != null ? t.getMessage() : t.toString();
                handler.post(() -> fail(message));
            }
        });
    }

    // Runs on the network thread
    private void handle(String body) throws Exception {
        WeatherDataStore store = AnalyticsManager.getInstance().getDataStore();
        if (listener instanceof WeatherListener) {
            WeatherEntity entity = gson.fromJson(body, WeatherEntity.class);
            if (hourlyTime > 0) {
                entity.setTimeHourlyByTime(hourlyTime);
                entity.setUpdated(System.currentTimeMillis());
                store.saveHourlyByTime(addressId, entity);
            } else if (forecastMode) {
                store.saveData30Days(addressId, entity);
            } else {
                store.attachWeatherEntity(addressId, entity);
            }
            handler.post(() -> ((WeatherListener) listener).onSuccess(body, addressId));
        } else if (listener instanceof SearchListener) {
            SearchListener searchListener = (SearchListener) listener;
            if (cityMode) {
                ResultOpenStreetMap result = new ResultOpenStreetMap();
                result.placesOSMArrayList = gson.fromJson(body, new TypeToken<ArrayList<PlacesOSM>>() {
                }.getType());
                handler.post(() -> searchListener.onOpenStreetMapSuccess(query, result));
            } else {
                ResultSearch result = gson.fromJson(body, ResultSearch.class);
                handler.post(() -> searchListener.onSearchAddressSuccess(query, result));
            }
        } else if (listener instanceof PlaceSearch) {
            handler.post(() -> ((PlaceSearch) listener).search(body));
        } else if (listener instanceof ApiKeyCallback) {
            String key = new JSONObject(body).getString("key");
            PreferenceStore.putString(context, "API_KEY", key);
            handler.post(() -> ((ApiKeyCallback) listener).onSuccess(key));
        } else if (listener instanceof ApiKeyListener) {
            // A valid key answers with the location by IP, saved as the current address
            Address ip = PlaceParser.parseAddressJson(body);
            if (ip == null) {
                throw new IOException("No location by IP");
            }
            store.updateCurrentAddress(ip.getAddressName(), ip.getCity(), ip.getCountry(), ip.getCountry_code(),
                    ip.getTimezone(), ip.getLatitude(), ip.getLongitude(), false, false);
            Address current = store.findCurrentAddress();
            if (current == null) {
                throw new IOException("Address is NULL");
            }
            handler.post(() -> ((ApiKeyListener) listener).onSuccess(body, current.getId()));
        }
    }

    private void fail(String message) {
        if (listener instanceof WeatherListener) {
            ((WeatherListener) listener).onError(message, addressId);
        } else if (listener instanceof SearchListener) {
            ((SearchListener) listener).onSearchAddressError(query, message);
        } else if (listener instanceof PlaceSearch) {
            ((PlaceSearch) listener).onSearchFailed(message);
        } else if (listener instanceof ApiKeyCallback) {
            ((ApiKeyCallback) listener).onError(message);
        } else if (listener instanceof ApiKeyListener) {
            ((ApiKeyListener) listener).onError(message);
        }
    }
}
