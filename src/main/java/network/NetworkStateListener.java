package network;

public interface NetworkStateListener {
    default void onNetworkStateChanged(boolean isConnected) {
    }
}
