// Stands in for the remote radar map page: a blank map that takes the app's W.* calls and reports its
// layers to the app's "Android" bridge as the real page does.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class RadarPage implements HttpHandler {
    static final String[] LAYERS = {"wind", "rain", "temp", "clouds", "rh", "pressure"};

    @Override
    public void handle(HttpExchange ex) throws IOException {
        StringBuilder layouts = new StringBuilder();
        StringBuilder overlays = new StringBuilder();
        for (String layer : LAYERS) {
            layouts.append(layouts.length() == 0 ? "" : ",").append("{name:'").append(layer).append("'}");
            overlays.append(overlays.length() == 0 ? "" : ",").append(layer).append(":{setMetric:function(m){}}");
        }
        byte[] page = ("<html><body><script>var W={store:{set:function(k,v){}},maps:{setView:function(c){}},overlays:{"
                + overlays + "}};if(window.Android)Android.returnAndroid(JSON.stringify({layouts:[" + layouts
                + "]}));</script></body></html>").getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        ex.sendResponseHeaders(200, page.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(page);
        }
    }
}
