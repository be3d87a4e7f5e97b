package listener;

import com.studio.weathersdk.models.ResultOpenStreetMap;
import com.studio.weathersdk.models.search.ResultSearch;

public interface SearchListener {
    void onSearchAddressSuccess(String address, ResultSearch resultSearch);

    void onOpenStreetMapSuccess(String address, ResultOpenStreetMap resultOSM);

    void onSearchAddressError(String address, String message);
}
