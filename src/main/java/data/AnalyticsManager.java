package data;

import android.content.Context;

import app.weather.WeatherDataStore;

import com.studio.weathersdk.models.DaoMaster;
import com.studio.weathersdk.models.DaoSession;

import network.ApiClient;

/**
 * The weather module: database session, the data store over it and the API client.
 */
public class AnalyticsManager {
    private static AnalyticsManager instance;

    private Context context;
    private DaoSession daoSession;
    private WeatherDataStore dataStore;
    private final ApiClient api = new ApiClient();
    private final Config config = new Config();

    public static synchronized AnalyticsManager getInstance() {
        if (instance == null) {
            instance = new AnalyticsManager();
        }
        return instance;
    }

    public synchronized void init(Context context) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (daoSession == null || this.context != appContext) {
            this.context = appContext;
            DaoMaster.OpenHelper helper = new DaoMaster.DevOpenHelper(appContext, "weather_data.db");
            daoSession = new DaoMaster(helper.getWritableDb()).newSession();
            dataStore = new WeatherDataStore(appContext, daoSession);
        }
    }

    // Drops the cached entities; the next reads come from the database
    public synchronized void release(Context context) {
        if (daoSession != null) {
            daoSession.clear();
        }
    }

    public WeatherDataStore getDataStore() {
        return dataStore;
    }

    public ApiClient getApi() {
        return api;
    }

    public Config getConfig() {
        return config;
    }

    // Stand-in for the remote config: no fetch is made here, so its time stays 0
    public static class Config {
        private long timestamp;

        public long getTimestamp() {
            return timestamp;
        }
    }
}
