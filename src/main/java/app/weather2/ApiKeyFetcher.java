/*
 * Makes sure a usable API key is stored, checking the saved key and fetching a new one when it is
 * missing or fails the check. checkApiKey reads the key from preferences. An empty key triggers
 * fetchApiKey, whose success runs checkApiKey again, while a non-empty key is sent for validation
 * with automatic retry turned off. The outer listener gets the validation result or the final
 * error.
 */
package app.weather2;

import data.AnalyticsManager;

import network.RequestTask;

import listener.ApiKeyCallback;
import listener.ApiKeyListener;

import utils.Logger2;
import utils.PreferenceStore;

import android.content.Context;

public class ApiKeyFetcher {
    private RequestTask<ApiKeyListener> task;
    private final Context context;
    private final ApiKeyListener listener;
    /**
     * Set on the first fetch and never reset, so a failed validation triggers a fetch only once
     * per instance; later failures go straight to the listener.
     */
    private boolean fetchingApiKey = false;
    private final AnalyticsManager manager;

    public ApiKeyFetcher(Context context, ApiKeyListener listener) {
        this.context = context;
        this.listener = listener;
        this.manager = AnalyticsManager.getInstance();
        // The shared manager is initialised here, before any getApi call relies on it.
        this.manager.init(context);
    }

    private String readApiKey(Context context) {
        return PreferenceStore.getString(context, "API_KEY", "");
    }

    private void fetchApiKey() {
        fetchingApiKey = true;
        task = new RequestTask<>(context, new ApiKeyCallback() {
            @Override
            public void onSuccess(String result) {
                Logger2.debug(result);
                // Check the key again now that one has been fetched
                checkApiKey();
            }

            @Override
            public void onError(String error) {
                if (listener != null)
                    listener.onError(error);
            }
        });
        task.execute(manager.getApi().requestApiKey());
    }

    public void checkApiKey() {
        String apiKey = readApiKey(context);
        if (apiKey.isEmpty()) {
            fetchApiKey();
            return;
        }

        // check key from api request:
        task = new RequestTask<>(context, new ApiKeyListener() {
            @Override
            public void onSuccess(String result, long updated) {
                if (listener != null)
                    listener.onSuccess(result, updated);
            }

            @Override
            public void onError(String error) {
                if (!fetchingApiKey)
                    fetchApiKey();
                else if (listener != null)
                    listener.onError(error);
            }
        });
        task.setAutoRetry(false);
        task.execute(manager.getApi().validateApiKey(context));
    }
}
