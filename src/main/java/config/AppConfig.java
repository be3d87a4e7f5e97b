package config;

import android.content.Context;

import com.studio.weather.forecast.models.PremiumFeatures;
import com.studio.weather.forecast.models.RadarMargin;

import java.util.EnumSet;
import java.util.Set;

/**
 * The radar URL is the system property "weather.radar.url", so a run can point it at the stand-in
 * server; the built-in URL is the default.
 */
public class AppConfig {
    public static final String DEFAULT_RADAR_URL = "https://radar.forecast-app.example/en/apiv2/weatherRadar.php";

    private static final AppConfig INSTANCE = new AppConfig();

    private Context context;
    private final Set<PremiumFeatures> premiumFeatures = EnumSet.allOf(PremiumFeatures.class);
    private final RadarMargin radarMargin = new RadarMargin();

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public boolean isPremium() {
        return context != null && app.billing.NetworkStateHelper.getInstance(context).isPremium();
    }

    public boolean isFeatureEnabled(PremiumFeatures feature) {
        return premiumFeatures.contains(feature);
    }

    public String getRadarUrl() {
        return System.getProperty("weather.radar.url", DEFAULT_RADAR_URL);
    }

    public RadarMargin getRadarMargin() {
        return radarMargin;
    }

    public boolean isApplicationIdRequired() {
        return false;
    }

    public String getApplicationId() {
        return "";
    }

    public boolean isRadarDisabled() {
        return false;
    }

    public boolean isAirQualityEnabled() {
        return true;
    }

    public boolean isAqiDisabled() {
        return !isAirQualityEnabled();
    }

    public int getRateInterval() {
        return 5;
    }

    public boolean isOpenAdsEnabled() {
        return true;
    }

    public long getOpenAdsInterval() {
        return 3_600_000L;
    }

    public long getOpenAdsStartDelay() {
        return 30_000L;
    }

    public long getResumeAdDelay() {
        return 1_000L;
    }

    public long getInterstitialCapping() {
        return 60_000L;
    }

    public long getInterstitialDelay() {
        return 30_000L;
    }

    public boolean isPreloadWithoutActivity() {
        return false;
    }

    public boolean keepAdsAlive() {
        return false;
    }

    public String getAppId() {
        return "";
    }

    public String getRewardId() {
        return "";
    }

    public String getBannerId() {
        return "";
    }

    public String getInterstitialId() {
        return "";
    }

    public String getNativeId() {
        return "";
    }

    public String getAppOpenId() {
        return "";
    }

    public String getSplashId() {
        return "";
    }
}
