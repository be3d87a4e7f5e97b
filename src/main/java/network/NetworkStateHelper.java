package network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class NetworkStateHelper {
    private static NetworkStateHelper instance;

    private final ConnectivityManager connectivityManager;
    private final List<NetworkStateListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(Network network) {
            notifyListeners();
        }

        @Override
        public void onLost(Network network) {
            notifyListeners();
        }
    };

    private NetworkStateHelper(Context context) {
        connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static synchronized NetworkStateHelper getInstance(Context context) {
        if (instance == null) {
            instance = new NetworkStateHelper(context);
        }
        return instance;
    }

    @SuppressWarnings("deprecation")
    public boolean isConnected() {
        NetworkInfo info = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    public synchronized void register(NetworkStateListener listener) {
        if (listeners.contains(listener)) return;
        listeners.add(listener);
        if (listeners.size() == 1) {
            connectivityManager.registerDefaultNetworkCallback(networkCallback);
        }
    }

    public synchronized void unregister(NetworkStateListener listener) {
        if (listeners.remove(listener) && listeners.isEmpty()) {
            connectivityManager.unregisterNetworkCallback(networkCallback);
        }
    }

    private void notifyListeners() {
        mainHandler.post(() -> {
            boolean connected = isConnected();
            for (NetworkStateListener listener : listeners) {
                listener.onNetworkStateChanged(connected);
            }
        });
    }
}
