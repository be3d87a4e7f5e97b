/*
 * Connects the app's weather layer types to a map page hosted in a WebView. Layer type names are
 * mapped to overlay ids, localized titles, query parameters and display units, all chosen from the
 * user's unit preferences. The page is driven by loading javascript: URLs that call W.store,
 * W.overlays and W.maps. setOverlay selects an overlay and then calls applyMetric, so the unit is
 * applied to the overlay just chosen. getRadarLayers turns a list of overlay keys into RadarLayer
 * entries for a picker. All methods are static and keep no state beyond the public key array.
 */
package app.misc;

import android.content.Context;
import android.webkit.WebView;

import com.studio.weather.forecast.R;
import com.studio.weather.forecast.models.Precipitation;
import com.studio.weather.forecast.models.Pressure;
import com.studio.weather.forecast.models.RadarLayer;
import com.studio.weather.forecast.models.WindSpeed;

import app.settings.AppPreferences;
import utils.DateFormatUtils;
import utils.Logger2;
import radar.WeatherLayerType;

import java.util.ArrayList;
import java.util.List;

public class RadarOverlayHelper {

    /**
     * These are the overlay keys that getRadarLayers recognizes and that getOverlayId returns.
     * getRadarLayers reads its own parameter of the same name, not this field.
     */
    public static String[] overlayKeys = new String[]{
            "wind", "rain", "temp", "clouds", "rh", "pressure",
            "waves",
            "currents"
    };



    /**
     * Returns an empty string for a null context or layer. Otherwise the result starts with "&"
     * and gets the matching unit parameter, for example temperature with Fahrenheit gives
     * "&metric=F". A type with no block here, such as humidity, yields just "&".
     */
    public static String buildMetricParams(Context context, String layerType) {
        if (context == null || layerType == null) return "";
        StringBuilder metricsParams = new StringBuilder("&");
        if (layerType.equalsIgnoreCase(WeatherLayerType.TEMPERATURE.toString())) {
            metricsParams.append("metric=");
            if (AppPreferences.isTemperatureUnitFahrenheit(context)) {
                metricsParams.append("F");
            } else {
                metricsParams.append("C");
            }
        }

        if (layerType.equalsIgnoreCase(WeatherLayerType.WIND.toString())
                || layerType.equalsIgnoreCase(WeatherLayerType.CURRENTS.toString())
        ) {
            metricsParams.append("metricWind=");
            // Only mph and m/s are told apart here. Any other stored wind unit, including knots,
            // becomes "kmh", whereas getMetricUnit maps those to "kt" or "bft".
            if (AppPreferences.getWindSpeedUnit(context).equalsIgnoreCase(WindSpeed.Mph.toString())) {
                metricsParams.append("mph");
            } else if (AppPreferences.getWindSpeedUnit(context).equalsIgnoreCase(WindSpeed.Ms.toString())) {
                metricsParams.append("ms");
            } else {
                metricsParams.append("kmh");
            }
        }

        if (layerType.equalsIgnoreCase(WeatherLayerType.PRESSURE.toString())) {
            metricsParams.append("metricPressure=");
            if (AppPreferences.getPressureUnit(context).equalsIgnoreCase(Pressure.inHg.toString())) {
                metricsParams.append("inHg");
            } else if (AppPreferences.getPressureUnit(context).equalsIgnoreCase(Pressure.mmHg.toString())) {
                metricsParams.append("mmHg");
            } else if (AppPreferences.getPressureUnit(context).equalsIgnoreCase(Pressure.mBar.toString())) {
                metricsParams.append("mBar");
            } else {
                metricsParams.append("hPa");
            }
        }

        // The cloud unit is chosen from the wind speed preference: mph selects "in", and every
        // other unit selects "mm".
        if (layerType.equalsIgnoreCase(WeatherLayerType.CLOUDS.toString())) {
            metricsParams.append("metricClouds=");
            if (AppPreferences.getWindSpeedUnit(context).equalsIgnoreCase(WindSpeed.Mph.toString())) {
                metricsParams.append("in");
            } else {
                metricsParams.append("mm");
            }
        }

        if (layerType.equalsIgnoreCase(WeatherLayerType.RAIN_SNOW.toString())) {
            metricsParams.append("metricRain=");
            if (AppPreferences.getPrecipitationUnit(context).equalsIgnoreCase(Precipitation.in.toString())) {
                metricsParams.append("in");
            } else {
                metricsParams.append("mm");
            }
        }

        // Waves follow the same rule: an mph wind setting gives feet, and anything else gives
        // metres.
        if (layerType.equalsIgnoreCase(WeatherLayerType.WAVES.toString())) {
            metricsParams.append("metricWaves=");
            if (AppPreferences.getWindSpeedUnit(context).equalsIgnoreCase(WindSpeed.Mph.toString())) {
                metricsParams.append("ft");
            } else {
                metricsParams.append("m");
            }
        }
        return metricsParams.toString().trim();
    }


    /**
     * layerType must be non-null, because getMetricUnit calls equalsIgnoreCase on it before any
     * check.
     */
    public static void applyMetric(Context context, WebView webView, String layerType) {
        String metricUnit = getMetricUnit(context, layerType);
        if (metricUnit.isEmpty() || webView == null) return;
        StringBuilder cmd = new StringBuilder();
        // Example: PRESSURE with mmHg builds "W.overlays.pressure.setMetric('mmHg')". The unit is
        // placed inside single quotes unescaped, and each value getMetricUnit returns is a fixed
        // literal without quotes.
        cmd.append("W.overlays." + getOverlayId(layerType) + ".setMetric(");
        cmd.append("'");
        cmd.append(metricUnit);
        cmd.append("'");
        cmd.append(")");
        String url = ("javascript:" + cmd.toString());
        webView.loadUrl(url);
        Logger2.debug("changeMetric:\n" + cmd.toString());
    }


    /**
     * Only webView and context are null-checked. A null layerType throws inside getOverlayId.
     */
    public static void setOverlay(Context context, WebView webView, String layerType) {
        if (webView == null || context == null) return;
        String overlayId = getOverlayId(layerType);
        // The overlay is stored first so that the setMetric call made next targets the newly
        // selected overlay.
        webView.loadUrl("javascript:" + "W.store.set('overlay', '" + overlayId + "')");
        applyMetric(context, webView, layerType);
    }


    /**
     * Returns a display unit for each layer type. Any type not matched below, such as humidity,
     * falls through to "hPa", so applyMetric still sends a unit for it.
     */
    private static String getMetricUnit(Context context, String layerType) {
        if (layerType.equalsIgnoreCase(WeatherLayerType.TEMPERATURE.toString())) {
            if (AppPreferences.isTemperatureUnitFahrenheit(context)) {
                return "°F";
            } else {
                return "°C";
            }
        }

        if (layerType.equalsIgnoreCase(WeatherLayerType.WIND.toString())
                || layerType.equalsIgnoreCase(WeatherLayerType.CURRENTS.toString())
        ) {
            String windSpeedUnit = AppPreferences.getWindSpeedUnit(context);
            if (windSpeedUnit.equalsIgnoreCase(WindSpeed.Mph.toString())) {
                return "mph";
            } else if (windSpeedUnit.equalsIgnoreCase(WindSpeed.Ms.toString())) {
                return "m/s";
            } else if (windSpeedUnit.equalsIgnoreCase(WindSpeed.Knot.toString())) {
                return "kt";
            } else if (windSpeedUnit.equalsIgnoreCase(WindSpeed.Fts.toString())) {
                // The Fts wind preference is sent to the map as "bft".
                return "bft";
            } else {
                return "km/h";
            }
        }
        if (layerType.equalsIgnoreCase(WeatherLayerType.PRESSURE.toString())) {
            String pressureUnit = AppPreferences.getPressureUnit(context);

            if (pressureUnit.equalsIgnoreCase(Pressure.inHg.toString())) {
                return "inHg";
            } else if (pressureUnit.equalsIgnoreCase(Pressure.mmHg.toString())) {
                return "mmHg";
            } else if (pressureUnit.equalsIgnoreCase(Pressure.mBar.toString())) {
                return "mBar";
            } else {
                return "hPa";
            }
        }
        if (layerType.equalsIgnoreCase(WeatherLayerType.CLOUDS.toString())) {
            String windSpeedUnit = AppPreferences.getWindSpeedUnit(context);
            if (windSpeedUnit.equalsIgnoreCase(WindSpeed.Mph.toString())) {
                return "in";
            } else {
                return "mm";
            }
        }
        if (layerType.equalsIgnoreCase(WeatherLayerType.RAIN_SNOW.toString())) {
            String precipitationUnit = AppPreferences.getPrecipitationUnit(context);
            if (precipitationUnit.equalsIgnoreCase(Precipitation.in.toString())) {
                return "in";
            } else {
                return "mm";
            }
        }
        if (layerType.equalsIgnoreCase(WeatherLayerType.WAVES.toString())) {
            String windSpeedUnit = AppPreferences.getWindSpeedUnit(context);
            if (windSpeedUnit.equalsIgnoreCase(WindSpeed.Mph.toString())) {
                return "ft";
            } else {
                return "m";
            }
        }
        return "hPa";
    }

    /**
     * The result follows the fixed order of the checks below, not the order of the input. Unknown
     * keys are ignored, and duplicate keys add one entry. Example: ["temp", "wind", "temp"] gives
     * [Wind, Temperature].
     */
    public static List<RadarLayer> getRadarLayers(Context context, List<String> overlayKeys) {
        if (DateFormatUtils.isEmpty(overlayKeys)) return new ArrayList<>();
        List<RadarLayer> overLayers = new ArrayList<>();
        if (overlayKeys.contains("wind"))
            overLayers.add(new RadarLayer(context.getString(R.string.wind), WeatherLayerType.WIND.toString(), R.drawable.ic_map_wind, R.drawable.ic_map_wind));
        if (overlayKeys.contains("rain"))
            overLayers.add(new RadarLayer(context.getString(R.string.rain_snow), WeatherLayerType.RAIN_SNOW.toString(), R.drawable.ic_map_precipitation, R.drawable.ic_map_precipitation));
        if (overlayKeys.contains("temp"))
            overLayers.add(new RadarLayer(context.getString(R.string.temperature), WeatherLayerType.TEMPERATURE.toString(), R.drawable.ic_map_temperature, R.drawable.ic_map_temperature));
        if (overlayKeys.contains("clouds"))
            overLayers.add(new RadarLayer(context.getString(R.string.cloud), WeatherLayerType.CLOUDS.toString(), R.drawable.ic_cloud, R.drawable.ic_cloud));
        if (overlayKeys.contains("rh"))
            overLayers.add(new RadarLayer(context.getString(R.string.humidity), WeatherLayerType.HUMIDITY.toString(), R.drawable.ic_map_humidity, R.drawable.ic_map_humidity));
        if (overlayKeys.contains("pressure"))
            overLayers.add(new RadarLayer(context.getString(R.string.pressure), WeatherLayerType.PRESSURE.toString(), R.drawable.ic_map_pressure, R.drawable.ic_map_pressure));
        if (overlayKeys.contains("waves"))
            overLayers.add(new RadarLayer(context.getString(R.string.swell), WeatherLayerType.WAVES.toString(), R.drawable.ic_map_waves, R.drawable.ic_map_waves));
        if (overlayKeys.contains("currents"))
            overLayers.add(new RadarLayer(context.getString(R.string.sea_info), WeatherLayerType.CURRENTS.toString(), R.drawable.ic_map_water, R.drawable.ic_map_water));
        return overLayers;
    }

    /**
     * Only WIND is matched case-sensitively. A WIND name in another case still gets "wind" through
     * the fallback, as does any unknown type. A null type throws.
     */
    public static String getOverlayId(String overlayType) {
        if (overlayType.equals(WeatherLayerType.WIND.toString())) {
            return "wind";
        } else if (overlayType.equalsIgnoreCase(WeatherLayerType.RAIN_SNOW.toString())) {
            return "rain";
        } else if (overlayType.equalsIgnoreCase(WeatherLayerType.TEMPERATURE.toString())) {
            return "temp";
        } else if (overlayType.equalsIgnoreCase(WeatherLayerType.CLOUDS.toString())) {
            return "clouds";
        } else if (overlayType.equalsIgnoreCase(WeatherLayerType.HUMIDITY.toString())) {
            return "rh";
        } else if (overlayType.equalsIgnoreCase(WeatherLayerType.PRESSURE.toString())) {
            return "pressure";
        } else if (overlayType.equalsIgnoreCase(WeatherLayerType.WAVES.toString())) {
            return "waves";
        } else if (overlayType.equalsIgnoreCase(WeatherLayerType.CURRENTS.toString())) {
            return "currents";
        }
        return "wind";
    }

    /**
     * Uses the same matching as getOverlayId but falls back to an empty string. So a WIND name in
     * a different letter case gets no title here, even though getOverlayId still maps it to
     * "wind".
     */
    public static String getOverlayTitle(Context context, String overlayType) {
        if (overlayType.equals(WeatherLayerType.WIND.toString())) {
            return context.getString(R.string.wind);
        } else if (overlayType.equalsIgnoreCase(WeatherLayerType.RAIN_SNOW.toString())) {
            return context.getString(R.string.rain_snow);
        } else if (overlayType.equalsIgnoreCase(WeatherLayerType.TEMPERATURE.toString())) {
            return context.getString(R.string.temperature);
        } else if (overlayType.equalsIgnoreCase(WeatherLayerType.CLOUDS.toString())) {
            return context.getString(R.string.cloud);
        } else if (overlayType.equalsIgnoreCase(WeatherLayerType.HUMIDITY.toString())) {
            return context.getString(R.string.humidity);
        } else if (overlayType.equalsIgnoreCase(WeatherLayerType.PRESSURE.toString())) {
            return context.getString(R.string.pressure);
        } else if (overlayType.equalsIgnoreCase(WeatherLayerType.WAVES.toString())) {
            return context.getString(R.string.swell);
        } else if (overlayType.equalsIgnoreCase(WeatherLayerType.CURRENTS.toString())) {
            return context.getString(R.string.sea_info);
        }
        return "";
    }


    public static void setMapView(WebView elMap, final double latitude, final double longitude) {
        try {
            // Double concatenation uses Java's locale-independent formatting with a dot decimal,
            // for example 21.03 and 105.85 give "W.maps.setView([21.03,105.85])".
            String jsCommand = "W.maps.setView([" + latitude + "," + longitude + "])";
            elMap.loadUrl("javascript:" + jsCommand);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
