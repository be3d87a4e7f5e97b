/*
 * Shows a radar map for a saved address in a WebView and lets the user step between addresses and
 * pick an overlay layer. onCreate reads the address id from the arguments; onCreateView inflates
 * the views, builds the WebView, restores the saved layer and attaches a RadarPresenter;
 * onViewCreated then asks the presenter to load the address, which calls back onAddressSelected.
 * The first address loads the map page, and later ones only re-center it. Layer names reported by
 * the page through RadarJsBridge arrive in onLayersReady and are moved to the main thread before
 * the layer picker is rebuilt. binding is null after onDestroyView, and most callbacks check it
 * before touching views.
 */
package weather.radar.ui;

import options.DateFormatOptions;

import app.analytics.Analytics;
import config.AppConfig;

import utils.DateFormatUtils;
import utils.Logger2;

import app.base.BaseFragment;
import app.misc.RadarOverlayHelper;
import app.settings.AppPreferences;
import app.ui.binding.RadarDetailBinding;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.studio.weather.forecast.R;
import com.studio.weather.forecast.models.RadarMargin;
import com.studio.weathersdk.models.Address;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import radar.RadarLayerPicker;

public class RadarDetailFragment extends BaseFragment implements RadarDetailView, LayersListener {

    /**
     * Bundle key under which newInstance stores the address id and onCreate reads it back.
     */
    private static String ADDRESS_ID = "ADDRESS_ID";
    private RadarPresenter presenter;
    /**
     * Replaced in onCreateView by the stored preference and later by onLayerSelected; loadMap puts
     * it into the page URL.
     */
    private String layerId = DateFormatOptions.DEFAULT_RADAR_LAYER;
    /**
     * False until the first page finish after a load; it makes onAddressSelected choose between a
     * full load and re-centering, and reload clears it.
     */
    private boolean pageLoaded = false;
    private Address address;
    /**
     * Starts as the id from the arguments and is overwritten by onAddressSelected, so it follows
     * the shown address.
     */
    private long addressId;

    private WebView webView;
    /**
     * Set to null in onDestroyView; callbacks that can arrive later check it before touching
     * views.
     */
    private RadarDetailBinding binding;
    /**
     * Runs the delayed layer apply and the layer list updates on the main thread; its queue is
     * cleared in onDestroyView.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Starts with the built-in overlay keys and is replaced by whatever list onLayersReady
     * receives.
     */
    private List<String> layerNames = Arrays.asList(RadarOverlayHelper.overlayKeys);
    /**
     * Recreated by each refreshLayers call that finds a non-empty layerNames; null until then.
     */
    private RadarLayerPicker layerView;
    private Context context;

    /**
     * The id goes into the arguments Bundle, which Android keeps when it recreates the fragment.
     */
    public static RadarDetailFragment newInstance(long addressId) {
        Bundle args = new Bundle();
        args.putLong(ADDRESS_ID, addressId);
        RadarDetailFragment fragment = new RadarDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, addressId keeps its default of 0.
        if (getArguments() != null)
            addressId = getArguments().getLong(ADDRESS_ID);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // binding must exist before initWebView, because the new WebView is added to
        // binding.webViewContainer.
        binding = RadarDetailBinding.inflate(inflater, container, false);
        context = getContext();
        initWebView();
        getBaseActivity2().setSupportActionBar(binding.toolbar);
        getBaseActivity2().getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getBaseActivity2().getSupportActionBar().setTitle(getString(R.string.txt_radar));

        // Restores the layer chosen earlier, which onLayerSelected persists.
        layerId = AppPreferences.getRadarLayerType(getContext());
        binding.layerNameText.setText(RadarOverlayHelper.getOverlayTitle(getContext(), layerId));

        // The presenter is attached here, but loadAddress is only called in onViewCreated, so its
        // callbacks reach a view that is already created.
        presenter = new RadarPresenter(getContext());
        presenter.attachView(this);
        return binding.getRoot();
    }

    private void initWebView() {
        // The configured margins are in dp and are negated, so the WebView extends past its
        // container on each side; a top margin of 50 dp gives topMargin = -dpToPx(50).
        RadarMargin margin = AppConfig.getInstance().getRadarMargin();
        // If creating the WebView throws, webView stays null and loadMap returns without doing
        // anything.
        try {
            webView = new WebView(context);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.topMargin = -DateFormatUtils.dpToPx(context, margin.top);
            layoutParams.bottomMargin = -DateFormatUtils.dpToPx(context, margin.bottom);
            layoutParams.leftMargin = -DateFormatUtils.dpToPx(context, margin.left);
            layoutParams.rightMargin = -DateFormatUtils.dpToPx(context, margin.right);
            webView.setLayoutParams(layoutParams);
            binding.webViewContainer.addView(webView);
        } catch (Exception e){
            Logger2.logError(e);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Marks the views as gone for later callbacks, such as page events or presenter calls.
        binding = null;
        // Drops a pending delayed onLayerSelected and any queued layer updates.
        mainHandler.removeCallbacksAndMessages(null);
        if (presenter != null) {
            // Detaching stops the presenter from calling back into this fragment once its views
            // are gone.
            presenter.detachView();
        }
    }


    /**
     * Called from onViewCreated, and only when binding exists.
     */
    private void bindClickListeners() {
        if (binding != null) {
            binding.refreshButton.setOnClickListener(this::onRefreshClick);
            binding.backButton.setOnClickListener(this::onBackClick);
            binding.previousButton.setOnClickListener(this::onPreviousClick);
            binding.nextButton.setOnClickListener(this::onNextClick);
            binding.layersButton.setOnClickListener(this::onLayersClick);
        }
    }

    private void onRefreshClick(View v) {
        reload();
    }

    private void onBackClick(View v) {
        goBack();
    }

    private void onPreviousClick(View v) {
        previousAddress();
    }

    private void onNextClick(View v) {
        nextAddress();
    }

    private void onLayersClick(View v) {
        showLayers();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void loadMap() {
        // Reached from onAddressSelected and reload; it does nothing when the view or the WebView
        // is missing.
        if (binding == null || webView == null) {
            return;
        }
        String url = buildMapUrl();
        Logger2.logDebug("loadMapRadar:\n" + url);
        WebSettings wSettings = webView.getSettings();
        wSettings.setJavaScriptEnabled(true);
        wSettings.setDomStorageEnabled(true);
        wSettings.setSupportZoom(true);
        wSettings.setDatabaseEnabled(true);
        wSettings.setLoadsImagesAutomatically(true);
        wSettings.setNeedInitialFocus(true);
        wSettings.setAllowFileAccess(true);
        wSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            wSettings.setOffscreenPreRaster(true);
        }
        // The bridge named "Android" is added only for premium users; without it layerNames keeps
        // the built-in overlay keys.
        if (AppConfig.getInstance().isPremium()) {
            webView.addJavascriptInterface(new RadarJsBridge(getContext(), this), "Android");
        }
        webView.loadUrl(url);
        // The layer controls and the refresh button are hidden while the page loads;
        // onPageFinished shows refresh again, and refreshLayers or onDismissed bring the layer
        // controls back.
        binding.layersButton.setVisibility(View.GONE);
        binding.layerNameText.setVisibility(View.GONE);
        binding.refreshButton.setVisibility(View.GONE);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Only the first finish after a load or reload schedules applying layerId, 2500 ms
                // later; later finishes while pageLoaded is true do not schedule it again.
                if (!pageLoaded) {
                    mainHandler.postDelayed(() -> onLayerSelected(layerId), 2500);
                }
                pageLoaded = true;
                // If binding is already null after onDestroyView, the resulting exception is
                // caught here and the view updates are skipped.
                try {
                    binding.refreshButton.setVisibility(View.VISIBLE);
                    webView.setVisibility(View.VISIBLE);
                    binding.progressView.setVisibility(View.GONE);
                    // Closes an open layer picker once the page is shown.
                    if (layerView != null) {
                        layerView.hideWithAnimation();
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (binding != null) {
                    binding.progressView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Without an address, the configured URL is returned with no query.
     */
    private String buildMapUrl() {
        String radarUrl = AppConfig.getInstance().getRadarUrl();
        if (address == null) {
            return radarUrl;
        }
        // For this one URL and a non-premium user, application_id is left off; otherwise it is
        // added. For example, lat 10.5 and lng 20 give "?lat=10.5&lng=20&overlay=" plus the
        // overlay id and the metric parameters.
        if (TextUtils.equals(radarUrl, "https://radar.example/en/apiv2/map.php") && !AppConfig.getInstance().isPremium()) {
            return radarUrl
                    + "?lat=" + address.getLatitude()
                    + "&lng=" + address.getLongitude()
                    + "&overlay=" + RadarOverlayHelper.getOverlayId(layerId)
                    + RadarOverlayHelper.buildMetricParams(getContext(), layerId);
        }
        return radarUrl
                + "?lat=" + address.getLatitude()
                + "&lng=" + address.getLongitude()
                + "&overlay=" + RadarOverlayHelper.getOverlayId(layerId)
                + RadarOverlayHelper.buildMetricParams(getContext(), layerId)
                + "&application_id=" + AppConfig.getInstance().getApplicationId();
    }

    @Override
    public void onLayerSelected(String layerId) {
        // Does nothing after the view is destroyed, including when the delayed call from
        // onPageFinished arrives late.
        if (binding == null) {
            return;
        }
        Analytics.logEvent("radar_layer_changed", layerId);
        // Stored and persisted, so the next onCreateView restores this layer.
        this.layerId = layerId;
        binding.layerNameText.setText(RadarOverlayHelper.getOverlayTitle(getContext(), this.layerId));
        AppPreferences.setRadarLayerType(getContext(), layerId);
        if (layerView != null) {
            layerView.hideWithAnimation();
        }
        // Switches the overlay on the page that is already loaded, without reloading it.
        RadarOverlayHelper.setOverlay(getContext(), webView, this.layerId);
    }

    public void showLayers() {
        // Builds the picker on first use.
        if (layerView == null) {
            refreshLayers();
        }
        if (binding != null) {
            binding.layersButton.setVisibility(View.GONE);
            binding.refreshButton.setVisibility(View.GONE);
            binding.layerNameText.setVisibility(View.GONE);
            layerView.setVisibility(View.VISIBLE);
            binding.layerContainer.setVisibility(View.VISIBLE);
            layerView.showWithAnimation();
        }
    }

    /**
     * Clearing pageLoaded makes the reloaded page apply the current layer again after the delay.
     */
    public void reload() {
        pageLoaded = false;
        loadMap();
    }

    public void goBack() {
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    public void nextAddress() {
        if (presenter != null) {
            presenter.next();
        }
    }

    public void previousAddress() {
        if (presenter != null) {
            presenter.previous();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // If the address is found, the presenter calls onAddressSelected right away, which starts
        // loadMap before the visibility settings below are applied.
        presenter.loadAddress(addressId);
        if (binding != null) {
            binding.refreshButton.setVisibility(View.VISIBLE);
            binding.layersButton.setVisibility(View.VISIBLE);
            binding.layerNameText.setVisibility(View.VISIBLE);
            // Premium hides the layer controls here, but refreshLayers below shows them again
            // whenever layerNames is non-empty.
            if (AppConfig.getInstance().isPremium()) {
                binding.layersButton.setVisibility(View.GONE);
                binding.layerNameText.setVisibility(View.GONE);
            }
            refreshLayers();
            bindClickListeners();
        }
        Analytics.logEvent("app_screen_view", "radar_detail");
    }

    @Override
    public void onAddressSelected(Address address) {
        // Keeps addressId in step with the address that is shown.
        this.addressId = address.getId();
        this.address = address;
        if (binding != null) {
            binding.addressText.setText(address.getAddressName());
            binding.addressText.setSelected(true);
            // The first address loads the whole page; next and previous only move the loaded map
            // with setMapView, so the chosen layer is kept.
            if (!pageLoaded) {
                loadMap();
            } else {
                RadarOverlayHelper.setMapView(webView, address.getLatitude(), address.getLongitude());
            }
        }
    }

    @Override
    public void onLayersReady(List<String> layers) {
        // Bridge calls come in on the WebView's JavaScript thread rather than the main thread, so
        // the work is posted to the main thread, where views may be changed.
        mainHandler.post(() -> onLayersUpdated(layers));
    }

    private void onLayersUpdated(List<String> layers) {
        try {
            // A fresh list each time; a null argument leaves it empty, which makes refreshLayers
            // hide the layer controls.
            this.layerNames = new ArrayList<>();
            if (layers != null) {
                this.layerNames.addAll(layers);
            }
            refreshLayers();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void refreshLayers() {
        if (binding != null) {
            // Removes the old picker first, so the container holds at most one.
            binding.layerContainer.removeAllViews();
            if (!DateFormatUtils.isEmptyList(layerNames)) {
                binding.layersButton.setVisibility(View.VISIBLE);
                binding.layerNameText.setVisibility(View.VISIBLE);
                binding.layerContainer.setVisibility(View.VISIBLE);
                // The picker gets this fragment as its listener, so choosing a layer calls
                // onLayerSelected.
                layerView = new RadarLayerPicker(getContext(), layerNames, this);
                binding.layerContainer.addView(layerView);
            } else {
                binding.layersButton.setVisibility(View.GONE);
                binding.layerNameText.setVisibility(View.GONE);
                binding.layerContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Called after the picker closes; it restores refresh, and also the layer controls when layers
     * exist.
     */
    @Override
    public void onDismissed() {
        if (binding != null) {
            binding.refreshButton.setVisibility(View.VISIBLE);
            if (!DateFormatUtils.isEmptyList(layerNames)) {
                binding.layersButton.setVisibility(View.VISIBLE);
                binding.layerNameText.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void setNavigationVisible(boolean visible) {
        if (binding != null) {
            if (visible) {
                binding.previousButton.setVisibility(View.VISIBLE);
                binding.nextButton.setVisibility(View.VISIBLE);
            } else {
                binding.previousButton.setVisibility(View.GONE);
                binding.nextButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the WebView's page processing while the fragment is paused.
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the processing paused in onPause.
        if (webView != null) {
            webView.onResume();
        }
    }
}
