/*
 * Callback through which the layer list reports a chosen layer name or its dismissal.
 */
package radar;

public interface LayerSelectionListener {
    void onLayerSelected(String layerName);
    void onDismissed();
}
