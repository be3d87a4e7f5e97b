/*
 * Receives a JSON string from the radar web page through the JavaScript interface named "Android".
 * It takes the name of each element of the "layouts" array and passes the list to a
 * LayersListener.
 */
package weather.radar.ui;

import utils.DateFormatUtils;
import app.json.JsonConverter;
import utils.Logger2;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

import com.google.gson.annotations.SerializedName;

public class RadarJsBridge {
    private LayersListener listener;
    private Context context;

    public RadarJsBridge(Context context, LayersListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * 由网页中的 JavaScript 通过 "Android" 接口调用。
     * 不能省略@JavascriptInterface,必须明确标出调用的方法。
     */
    @JavascriptInterface
    public void returnAndroid(String data) {
        // Empty input, a parse failure or a missing "layouts" array leaves this list empty;
        // '{"layouts":[{"name":"rain"},{"name":"wind"}]}' gives ["rain","wind"].
        List<String> layers = new ArrayList<>();
        try {
            if (!TextUtils.isEmpty(data)) {
                JSONObject object = new JSONObject(data);
                List<LayerEntry> layerEntries = Arrays.asList(new JsonConverter().fromJson(object.getJSONArray("layouts").toString(), LayerEntry[].class));
                if (!DateFormatUtils.isEmptyList(layerEntries)) {
                    for (LayerEntry layerEntry : layerEntries) {
                        layers.add(layerEntry.name);
                    }
                }
            }
        } catch (Exception e) {
            Logger2.logError(e);
        }
        Logger2.logDebug("\n************\n" +
                "data: " + data + "\n" +
                "layers: " + layers.size() + "\n" +
                "************");
        // The listener is called even with an empty list, and on the JavaScript thread, so it must
        // move any view work to the main thread itself.
        if (listener != null)
            listener.onLayersReady(layers);
    }

    /**
     * Target type for each element of "layouts"; only the name field is read.
     */
    class LayerEntry {
        @SerializedName("name")
        public String name;
    }
}
