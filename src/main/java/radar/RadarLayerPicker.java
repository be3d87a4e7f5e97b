/*
 * A panel that lists radar layers and slides the list in and out horizontally. The constructor
 * takes the stored radar layer type from AppPreferences as the selection. It then builds the views
 * and fills the list through RadarOverlayHelper and RadarLayerAdapter, ending with a hide, so the
 * panel starts out hidden. Hiding sets a flag, animates the list to the left and posts a delayed
 * check. That check sets the panel GONE and calls onDismissed only if no show has cleared the flag
 * meanwhile. Pending checks are dropped in onDestroy.
 */
package radar;

import app.misc.RadarOverlayHelper;
import app.settings.AppPreferences;
import app.ui.binding.ListPanelBinding;

import utils.DateFormatUtils;

import base.BaseBindingView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.studio.weather.forecast.models.RadarLayer;

import java.util.List;

@SuppressLint("ViewConstructor")
public class RadarLayerPicker extends BaseBindingView<ListPanelBinding> {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<String> layerNames;
    private final LayerSelectionListener listener;
    private final int animationDurationMs = 300;
    /**
     * showWithAnimation clears this flag, which makes an already posted onHideFinished do nothing.
     */
    private boolean hiding = false;
    private String selectedLayer;

    public RadarLayerPicker(Context context,
                            @NonNull List<String> layerNames,
                            LayerSelectionListener layerSelectionListener) {
        super(context, null);
        listener = layerSelectionListener;
        this.layerNames = layerNames;
        // Must be read before setupList, which hands it to the adapter as the initial selection.
        selectedLayer = AppPreferences.getRadarLayerType(context);
        initViews();
        setupList();
    }

    @Override
    public ListPanelBinding getViewBinding() {
        return ListPanelBinding.inflate(LayoutInflater.from(getBaseActivity()), this, false);
    }

    private void onHideFinished() {
        if (hiding) {
            setVisibility(View.GONE);
            if (listener != null) {
                listener.onDismissed();
            }
        }
    }

    private void onCloseClick(View v) {
        hideWithAnimation();
    }

    // Slides the list out and hides the panel once the animation has run.
    public void hideWithAnimation() {
        hiding = true;
        // Moves the list 210 dp, converted to pixels, to the left of its resting position.
        androidx.core.view.ViewCompat.animate(binding.recyclerView)
                .translationX(-DateFormatUtils.dpToPx(context, 210))
                .setDuration(animationDurationMs)
                .start();
        // The delay equals the animation duration, so the panel goes GONE as the slide ends.
        handler.postDelayed(this::onHideFinished, animationDurationMs);
    }

    protected void setupList() {
        List<RadarLayer> radarLayers = RadarOverlayHelper.getRadarLayers(context, layerNames);
        RadarLayerAdapter adapter = new RadarLayerAdapter(context, radarLayers, selectedLayer, listener);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(adapter);
        // Runs at construction, so unless shown within 300 ms the panel goes GONE and onDismissed
        // fires.
        hideWithAnimation();
        binding.iconView.setOnClickListener(this::onCloseClick);
    }

    public void showWithAnimation() {
        hiding = false;
        setVisibility(View.VISIBLE);
        androidx.core.view.ViewCompat.animate(binding.recyclerView)
                .translationX(0)
                .setDuration(animationDurationMs)
                .start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending hide check so it cannot run after destruction.
        handler.removeCallbacksAndMessages(null);
    }
}
