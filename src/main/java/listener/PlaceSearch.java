package listener;

import com.studio.weathersdk.models.GeoPlace;

public interface PlaceSearch {
    void search(String query);

    void onSearchFailed(String error);

    interface Listener {
        void onPlaceFound(GeoPlace place);

        void onError(String error);
    }
}
