/*
 * Callback that receives the list of radar layer names once they are known.
 */
package weather.radar.ui;

import java.util.List;

public interface LayersListener {
    void onLayersReady(List<String> layers);
}
