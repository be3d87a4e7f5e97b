// Stands in for the air-quality API: the nearest-monitor-points v2 data (current reading, stations, hourly and
// daily forecast, past hours) and the Bz point detail (pollutant sub-indexes and health advice). Every value is
// computed from the coordinates and the time; nothing is stored or canned.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Map;

public class AirQualityHandler implements HttpHandler {
    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);
    private static final String[] POLLUTANTS = {"pm25", "pm10", "o3", "no2", "so2", "co"};

    @Override
    public void handle(HttpExchange ex) throws IOException {
        Map<String, String> p = StubServer.params(ex);
        if (!p.containsKey("lat") || !p.containsKey("lng")) {
            StubServer.send(ex, 400, "{\"status\":\"fail\",\"data\":{\"message\":\"empty_data\"}}");
            return;
        }
        double lat = StubServer.num(p, "lat", 0), lng = StubServer.num(p, "lng", 0);
        long hour = System.currentTimeMillis() / 3600000L;
        String path = ex.getRequestURI().getPath();
        if (path.endsWith("/v2/nearest_monitor_points")) {
            JsonObject root = new JsonObject();
            root.addProperty("status", "success");
            root.add("data", nearest(lat, lng, hour));
            StubServer.send(ex, 200, root.toString());
        } else if (path.endsWith("/bz/air_quality")) {
            StubServer.send(ex, 200, bz(lat, lng, hour).toString());
        } else {
            StubServer.send(ex, 404, "{\"status\":\"fail\"}");
        }
    }

    // US AQI of a place at an hour: a level of its own, higher at the morning and evening rush, with hourly jitter
    public static int aqi(double lat, double lng, long hour) {
        double base = 15 + 160 * Math.pow(StubServer.noise(lat, lng, 7), 2);
        double localHour = Math.floorMod(hour + Math.round(lng / 15.0), 24L);
        double rush = 1 + 0.2 * Math.cos(2 * Math.PI * (localHour - 8) / 12.0);
        double jitter = 0.85 + 0.3 * StubServer.noise(lat, lng, hour);
        return (int) Math.max(1, Math.round(base * rush * jitter));
    }

    // The Chinese scale reads higher than the US one at low levels and lower at high ones
    static int aqiCn(int aqius) {
        return (int) Math.round(aqius < 100 ? aqius * 0.8 + 15 : aqius * 0.9 + 5);
    }

    static JsonObject weather(JsonObject o, double lat, double lng, long hour) {
        JsonObject point = StubServer.point(lat, lng, hour * 3600L, (int) Math.round(lng / 15.0), false);
        double tempC = (point.get("temperature").getAsDouble() - 32) / 1.8;
        o.addProperty("temp", Math.round(tempC * 10) / 10.0);
        o.addProperty("tempMin", Math.round((tempC - 3) * 10) / 10.0);
        o.addProperty("humidity", Math.round(point.get("humidity").getAsDouble() * 100));
        o.addProperty("pressure", point.get("pressure").getAsDouble());
        o.addProperty("wind", Math.round(point.get("windSpeed").getAsDouble() * 0.447 * 10) / 10.0);
        o.addProperty("windDirection", point.get("windBearing").getAsInt());
        return o;
    }

    static JsonObject latLng(double lat, double lng) {
        JsonObject o = new JsonObject();
        o.addProperty("lat", lat);
        o.addProperty("lng", lng);
        return o;
    }

    static JsonObject record(double lat, double lng, long hour, int hours) {
        int sum = 0, high = 0;
        for (int i = 0; i < hours; i++) {
            int value = aqi(lat, lng, hour + i);
            sum += value;
            high = Math.max(high, value);
        }
        int aqius = Math.round((float) sum / hours);
        JsonObject o = new JsonObject();
        o.addProperty("time", ISO.format(Instant.ofEpochSecond(hour * 3600L)));
        o.addProperty("aqius", String.valueOf(aqius));
        o.addProperty("aqicn", String.valueOf(aqiCn(aqius)));
        o.addProperty("highAqi", high);
        return weather(o, lat, lng, hour);
    }

    static JsonObject nearest(double lat, double lng, long hour) {
        String[] city = StubServer.nearest(lat, lng);
        JsonObject location = new JsonObject();
        location.addProperty("city", city[0]);
        location.addProperty("country", city[2]);
        location.add("location", latLng(lat, lng));

        // Three monitor points around the place, 5 km north-south
        JsonArray stations = new JsonArray();
        for (int i = 0; i < 3; i++) {
            double sLat = lat + 0.045 * Math.cos(i * 2.1), sLng = lng + 0.045 * Math.sin(i * 2.1);
            JsonObject station = new JsonObject();
            station.addProperty("name", city[0] + " monitor " + (i + 1));
            station.addProperty("aqius", aqi(sLat, sLng, hour));
            station.addProperty("distance", Math.round(111.2 * Math.hypot(sLat - lat, (sLng - lng) * Math.cos(Math.toRadians(lat))) * 10) / 10.0);
            station.add("location", latLng(sLat, sLng));
            stations.add(station);
        }

        int aqius = aqi(lat, lng, hour);
        JsonObject current = new JsonObject();
        current.addProperty("aqi", String.valueOf(aqius));
        current.addProperty("aqiCN", String.valueOf(aqiCn(aqius)));
        current.addProperty("time", ISO.format(Instant.ofEpochSecond(hour * 3600L)));
        weather(current, lat, lng, hour);
        current.add("location", location);
        current.add("stations", stations);

        JsonArray hourly = new JsonArray();
        for (int i = 0; i < 48; i++) {
            hourly.add(record(lat, lng, hour + i, 1));
        }
        JsonArray daily = new JsonArray();
        long day = hour - hour % 24;
        for (int i = 0; i < 7; i++) {
            daily.add(record(lat, lng, day + i * 24L, 24));
        }
        JsonObject forecast = new JsonObject();
        forecast.add("forecastRecord", hourly);
        forecast.add("forecastDailyRecords", daily);

        JsonArray past = new JsonArray();
        for (int i = 24; i > 0; i--) {
            past.add(aqi(lat, lng, hour - i));
        }
        JsonObject history = new JsonObject();
        history.add("hourly", past);

        JsonObject data = new JsonObject();
        data.add("current", current);
        data.add("forecast", forecast);
        data.add("history", history);
        return data;
    }

    // Sub-indexes share the place's index by pollutant, the largest being PM2.5; advice follows the index level
    static JsonObject bz(double lat, double lng, long hour) {
        int aqius = aqi(lat, lng, hour);
        JsonObject o = new JsonObject();
        for (int i = 0; i < POLLUTANTS.length; i++) {
            double share = i == 0 ? 1 : 0.2 + 0.6 * StubServer.noise(lat + i, lng, hour);
            o.addProperty(POLLUTANTS[i], String.valueOf(Math.round(aqius * share)));
        }
        int level = aqius <= 50 ? 0 : aqius <= 100 ? 1 : aqius <= 150 ? 2 : 3;
        String[] general = {"Enjoy outdoor activities.", "Unusually sensitive people should reduce long outdoor exertion.",
                "Outdoor activity is fine for most; take breaks.", "Reduce prolonged or heavy outdoor exertion."};
        String[] sensitive = {"No precautions needed.", "Watch for coughing or shortness of breath.",
                "Reduce prolonged or heavy outdoor exertion.", "Avoid outdoor activity; keep windows closed."};
        String[] active = {"A good time to exercise outdoors.", "Exercise outdoors, with lighter effort if you feel symptoms.",
                "Prefer indoor workouts.", "Move workouts indoors."};
        o.addProperty("general", general[level]);
        o.addProperty("sensitive", sensitive[level]);
        o.addProperty("active", active[level]);
        return o;
    }
}
