/*
 * Hosts a WebView that shows a radar map page built from the configured radar URL, the stored
 * coordinates and the radar layer preference. initViews creates the WebView with negative margins
 * taken from the app config and registers with EventBus. loadRadar configures the WebView, loads
 * the URL and installs clients that track loading; once a page finishes with coordinates set, they
 * recentre the map and apply metric settings after 2.5 s. Layer change events update the overlay
 * on the live page, and onDestroy cancels delayed work, unregisters and destroys the WebView.
 */
package app.weather.ui;

import config.AppConfig;
import app.events.EventType;
import options.DateFormatOptions;
import app.home.WeatherFragmentView;
import app.misc.RadarOverlayHelper;
import app.settings.AppPreferences;
import app.ui.binding.ProgressPanelBinding;
import utils.DateFormatUtils;
import utils.Logger2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.studio.weather.forecast.models.RadarMargin;
import com.studio.weathersdk.models.Address;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RadarFragment extends BaseWeatherFragment<ProgressPanelBinding> {
    private WebView webView;
    /**
     * Radar layer preference, read by loadRadar and by layer change events and used for the URL
     * and the map settings.
     */
    private String overlay;
    /**
     * -1.0 means not set: the finished page is only recentred when both differ from it, and unset
     * values go into the URL as -1.0.
     */
    private double latitude = -1.0d, longitude = -1.0d;
    /**
     * False from the start of loadRadar until onPageFinished; isLoading returns its inverse, and
     * the main-frame error handler checks it.
     */
    private boolean pageLoaded = false;
    /**
     * Main-looper handler, so the delayed map update runs on the UI thread and onDestroy can drop
     * it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public RadarFragment(Context context) {
        super(context, null);
    }

    @Override
    public void setDataForViews(Address address) {
    }

    @Override
    public void initViews() {
        super.initViews();
        RadarMargin margins = AppConfig.getInstance().getRadarMargin();
        try {
            webView = new WebView(context);
            final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Each config margin is converted from dp to px and negated so the WebView extends
            // past the container; e.g. top 10 dp at density 3 gives -30 px.
            params.topMargin = -DateFormatUtils.dpToPx(context, margins.top);
            params.bottomMargin = -DateFormatUtils.dpToPx(context, margins.bottom);
            params.leftMargin = -DateFormatUtils.dpToPx(context, margins.left);
            params.rightMargin = -DateFormatUtils.dpToPx(context, margins.right);
            webView.setLayoutParams(params);
            webView.setBackgroundColor(0);
            webView.setBackground(null);
            binding.container.addView(webView);
        } catch (Exception e) {
            Logger2.logException(e);
        }
        binding.progressBar.setVisibility(View.VISIBLE);
        binding.subtitleView.setOnClickListener(this::onRetryClicked);
        // Registered without a check, so initViews must run once per instance; EventBus rejects a
        // second registration.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void loadRadar() {
        overlay = AppPreferences.getRadarLayerType(getContext());
        String url = getWindyRadarUrl();
        Logger2.logDebug("loadMapRadar:\n" + url);
        pageLoaded = false;
        if (webView == null) return;
        android.webkit.WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setSupportZoom(true);
        settings.setDatabaseEnabled(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setNeedInitialFocus(true);
        settings.setAllowFileAccess(true);

        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            settings.setOffscreenPreRaster(true);
        }
        webView.setBackgroundColor(0);
        webView.loadUrl(url);

        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                binding.progressBar.setVisibility(View.GONE);
                pageLoaded = true;
                // Runs only when setLocation has set both coordinates; the map update comes 2500
                // ms after the page finishes.
                if ((latitude != -1.0d) & (longitude != -1.0d)) {
                    handler.postDelayed(this::applyMapSettings, 2500);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                binding.progressBar.setVisibility(View.VISIBLE);
            }

            // Reads the fields when it runs, so a setLocation call made during the delay is
            // honoured.
            private void applyMapSettings() {
                RadarOverlayHelper.setMapView(webView, latitude, longitude);
                RadarOverlayHelper.applyMetric(getContext(), webView, overlay);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr) {
                super.onReceivedError(view, req, rerr);
                // On API 23+, a failed main-frame load before the page has finished shows a blank page,
                // except for DNS failures.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        && req.isForMainFrame()
                        && !TextUtils.equals(rerr.getDescription(), "net::ERR_NAME_NOT_RESOLVED")
                        && !pageLoaded) {
                    view.loadUrl("about:blank");
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (description != null && description.contains("ERR_INTERNET_DISCONNECTED")) {
                    view.loadUrl("about:blank");
                }
            }
        });
    }

    private String getWindyRadarUrl() {
        // Both forms carry lat, lng, overlay and metric parameters; application_id is appended
        // unless the base is exactly the URL below and no id is required. E.g. lat 51.5 and lng
        // -0.1 give ?lat=51.5&lng=-0.1 before the overlay part.
        String base = AppConfig.getInstance().getRadarUrl();
        if (TextUtils.equals(base, "https://radar.forecast-app.example/en/apiv2/weatherRadar.php")
                && !AppConfig.getInstance().isApplicationIdRequired()) {
            return base
                    + "?lat=" + latitude
                    + "&lng=" + longitude
                    + "&overlay=" + RadarOverlayHelper.getOverlayId(overlay)
                    + RadarOverlayHelper.buildMetricParams(getContext(), overlay);
        }
        return base
                + "?lat=" + latitude
                + "&lng=" + longitude
                + "&overlay=" + RadarOverlayHelper.getOverlayId(overlay)
                + RadarOverlayHelper.buildMetricParams(getContext(), overlay)
                + "&application_id=" + AppConfig.getInstance().getApplicationId();
    }

    /**
     * Updates the live page at once and keeps the values for the next URL and the post-load
     * recentre.
     */
    public void setLocation(double lat, double lon) {
        latitude = lat;
        longitude = lon;
        RadarOverlayHelper.setMapView(webView, lat, lon);
    }

    public boolean isLoading() {
        return !pageLoaded;
    }

    private void onRetryClicked(View view) {
        requestRetry();
    }

    void requestRetry() {
        // Casts the parent view to WeatherFragmentView and opens its premium screen; nothing
        // happens without a parent.
        if (getParentMvpView() != null) {
            ((WeatherFragmentView) getParentMvpView()).openPremiumScreen();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSettings(EventType event) {
        if (event == EventType.RADAR_LAYER_CHANGED) {
            overlay = AppPreferences.getRadarLayerType(getContext());
            RadarOverlayHelper.setOverlay(getContext(), webView, overlay);
        }
    }

    @Override
    public ProgressPanelBinding getViewBinding() {
        return ProgressPanelBinding.inflate(LayoutInflater.from(getBaseActivity()), this, false);
    }
}
