// Stands in for the weather, geocoding, IP-location and API-key services and the country-by-IP lookup.
// Every answer is computed from the request: the forecast from the coordinates and the time, places from
// the city table below, the IP location and country from the caller's address, keys from a counter.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class StubServer {
    /** Path to handler; more handlers (air quality) are added here before start. */
    public static final Map<String, HttpHandler> HANDLERS = new LinkedHashMap<>();

    // name, region, country, country code, latitude, longitude
    static final String[][] CITIES = {
            {"Hanoi", "Hanoi", "Vietnam", "VN", "21.0285", "105.8542"},
            {"Paris", "Île-de-France", "France", "FR", "48.8566", "2.3522"},
            {"London", "England", "United Kingdom", "GB", "51.5074", "-0.1278"},
            {"New York", "New York", "United States", "US", "40.7128", "-74.0060"},
            {"Tokyo", "Tokyo", "Japan", "JP", "35.6762", "139.6503"},
            {"Sydney", "New South Wales", "Australia", "AU", "-33.8688", "151.2093"},
            {"São Paulo", "São Paulo", "Brazil", "BR", "-23.5505", "-46.6333"},
            {"Berlin", "Berlin", "Germany", "DE", "52.5200", "13.4050"},
            {"Madrid", "Community of Madrid", "Spain", "ES", "40.4168", "-3.7038"},
            {"Bangkok", "Bangkok", "Thailand", "TH", "13.7563", "100.5018"},
            {"Moscow", "Moscow", "Russia", "RU", "55.7558", "37.6173"},
            {"Mexico City", "Mexico City", "Mexico", "MX", "19.4326", "-99.1332"},
            {"Cairo", "Cairo Governorate", "Egypt", "EG", "30.0444", "31.2357"},
    };

    private static final Set<String> keys = ConcurrentHashMap.newKeySet();
    private static final AtomicInteger keyCounter = new AtomicInteger();
    private static HttpServer server;

    static {
        HANDLERS.put("/forecast", ex -> send(ex, 200, forecast(params(ex), 48, 8, false).toString()));
        HANDLERS.put("/forecast30", ex -> send(ex, 200, forecast(params(ex), 0, 30, false).toString()));
        HANDLERS.put("/hourly", ex -> send(ex, 200, forecast(params(ex), 24, 0, true).toString()));
        HANDLERS.put("/geocode", ex -> send(ex, 200, geocode(params(ex).get("address")).toString()));
        HANDLERS.put("/cities", ex -> send(ex, 200, osmSearch(params(ex).get("q")).toString()));
        HANDLERS.put("/reverse", ex -> send(ex, 200, reverse(params(ex)).toString()));
        HANDLERS.put("/key", ex -> send(ex, 200, issueKey(ex)));
        HANDLERS.put("/iplocation", StubServer::ipLocation);
        HANDLERS.put("/country", ex -> send(ex, 200, cityOfCaller(ex)[3]));
        HANDLERS.put("/aq/", new AirQualityHandler());
        HANDLERS.put("/radar", new RadarPage());
    }

    /** Starts once per JVM (0 picks a free port) and returns the port. */
    public static synchronized int start(int port) throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            for (Map.Entry<String, HttpHandler> entry : HANDLERS.entrySet()) {
                server.createContext(entry.getKey(), entry.getValue());
            }
            server.start();
        }
        return server.getAddress().getPort();
    }

    public static void main(String[] args) throws IOException {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Stub server on http://localhost:" + port + "/");
    }

    static Map<String, String> params(HttpExchange ex) {
        Map<String, String> map = new HashMap<>();
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) {
                    map.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return map;
    }

    static void send(HttpExchange ex, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", body.startsWith("{") || body.startsWith("[")
                ? "application/json; charset=utf-8" : "text/plain; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    static double num(Map<String, String> p, String name, double def) {
        String value = p.get(name);
        return value == null || value.isEmpty() ? def : Double.parseDouble(value);
    }

    // Deterministic value in [0, 1) from the place and a time step
    static double noise(double lat, double lon, long step) {
        double x = Math.sin(lat * 12.9898 + lon * 78.233 + step * 0.731) * 43758.5453;
        return x - Math.floor(x);
    }

    static JsonObject forecast(Map<String, String> p, int hours, int days, boolean byTime) {
        double lat = num(p, "lat", 0), lon = num(p, "lon", 0);
        long now = System.currentTimeMillis() / 1000;
        int offset = (int) Math.round(lon / 15.0);
        long localMidnight = Math.floorDiv(now + offset * 3600L, 86400L) * 86400L - offset * 3600L;

        JsonObject root = new JsonObject();
        root.addProperty("latitude", lat);
        root.addProperty("longitude", lon);
        root.addProperty("timezone", String.format("GMT%+03d:00", offset));
        root.addProperty("offset", offset);
        root.addProperty("language", p.getOrDefault("lang", "en"));

        root.add("currently", point(lat, lon, byTime ? (long) num(p, "time", now) : now, offset, false));
        if (hours > 0) {
            long start = byTime ? Math.floorDiv((long) num(p, "time", now) + offset * 3600L, 86400L) * 86400L - offset * 3600L
                    : now - now % 3600;
            JsonArray data = new JsonArray();
            for (int i = 0; i < hours; i++) {
                data.add(point(lat, lon, start + i * 3600L, offset, false));
            }
            root.add("hourly", block(data));
        }
        if (days > 0) {
            JsonArray data = new JsonArray();
            for (int i = 0; i < days; i++) {
                data.add(point(lat, lon, localMidnight + i * 86400L, offset, true));
            }
            root.add("daily", block(data));
        }
        if (!byTime) {
            JsonArray alerts = new JsonArray();
            for (int i = 0; i < 24; i++) {
                long t = now - now % 3600 + i * 3600L;
                if (noise(lat, lon, t / 3600) >= 0.95) {
                    JsonObject alert = new JsonObject();
                    alert.addProperty("title", "Heavy Rain Warning");
                    alert.addProperty("description", "Heavy rain expected near " + nearest(lat, lon)[0] + ".");
                    alert.addProperty("time", t);
                    alert.addProperty("expires", t + 6 * 3600L);
                    alert.addProperty("uri", "http://localhost/alerts/" + t);
                    alerts.add(alert);
                    break;
                }
            }
            root.add("alerts", alerts);
        }
        return root;
    }

    static JsonObject block(JsonArray data) {
        JsonObject block = new JsonObject();
        JsonObject first = data.get(0).getAsJsonObject();
        block.addProperty("summary", first.get("summary").getAsString());
        block.addProperty("icon", first.get("icon").getAsString());
        block.add("data", data);
        return block;
    }

    // One forecast point in US units: °F, mph, miles, hPa; times in epoch seconds
    static JsonObject point(double lat, double lon, long time, int offset, boolean day) {
        double localHour = ((time + offset * 3600L) % 86400L) / 3600.0;
        int dayOfYear = (int) ((time / 86400L) % 365);
        double season = Math.cos(2 * Math.PI * (dayOfYear - 15) / 365.0) * Math.signum(lat) * Math.abs(lat) / 4.0;
        double baseC = 28 - 0.45 * Math.abs(lat) - season;
        double tempC = baseC + 6 * Math.sin(2 * Math.PI * (localHour - 9) / 24.0);
        long step = day ? time / 86400L : time / 3600L;
        double precip = Math.round(noise(lat, lon, step) * 100) / 100.0;
        double cloud = Math.round(noise(lon, lat, step) * 100) / 100.0;
        double humidity = Math.round((0.45 + 0.4 * precip) * 100) / 100.0;
        boolean daylight = day || (localHour >= 6 && localHour < 18);
        String icon;
        String summary;
        if (precip >= 0.6) {
            icon = tempC < 1 ? "snow" : "rain";
            summary = tempC < 1 ? "Snow" : "Rain";
        } else if (cloud >= 0.7) {
            icon = "cloudy";
            summary = "Overcast";
        } else if (cloud >= 0.35) {
            icon = daylight ? "partly-cloudy-day" : "partly-cloudy-night";
            summary = "Partly Cloudy";
        } else {
            icon = daylight ? "clear-day" : "clear-night";
            summary = "Clear";
        }
        double windMph = 3 + 12 * noise(lat + 1, lon, step);

        JsonObject o = new JsonObject();
        o.addProperty("time", time);
        o.addProperty("summary", summary);
        o.addProperty("icon", icon);
        o.addProperty("precipProbability", precip);
        o.addProperty("precipIntensity", precip >= 0.6 ? Math.round((precip - 0.5) * 100) / 100.0 : 0);
        if (precip >= 0.6) {
            o.addProperty("precipType", tempC < 1 ? "snow" : "rain");
        }
        o.addProperty("humidity", humidity);
        o.addProperty("cloudCover", cloud);
        o.addProperty("pressure", Math.round((1013 + 8 * Math.sin(lat / 10 + step)) * 10) / 10.0);
        o.addProperty("windSpeed", Math.round(windMph * 100) / 100.0);
        o.addProperty("windBearing", (int) Math.floorMod((long) (lon * 7 + step * 15), 360L));
        o.addProperty("visibility", Math.round((10 - 6 * precip) * 100) / 100.0);
        o.addProperty("ozone", Math.round((300 + 20 * Math.sin(Math.toRadians(lat))) * 10) / 10.0);
        double uv = daylight ? 11 * Math.cos(Math.toRadians(lat)) * Math.max(0, Math.sin(Math.PI * (localHour - 6) / 12.0)) : 0;
        if (day) {
            double dayLength = Math.max(1, Math.min(23, 12 + 4 * Math.sin(2 * Math.PI * (dayOfYear - 80) / 365.0) * lat / 60.0));
            long noon = time + 12 * 3600L;
            double maxC = baseC + 6;
            double minC = baseC - 6;
            o.addProperty("temperatureMax", f(maxC));
            o.addProperty("temperatureMin", f(minC));
            o.addProperty("apparentTemperatureMax", f(maxC + 2 * humidity));
            o.addProperty("sunriseTime", noon - (long) (dayLength * 1800));
            o.addProperty("sunsetTime", noon + (long) (dayLength * 1800));
            o.addProperty("moonPhase", Math.round(moonPhase(noon) * 100) / 100.0);
            o.addProperty("dewPoint", f(minC - 2));
            uv = 11 * Math.cos(Math.toRadians(lat));
        } else {
            o.addProperty("temperature", f(tempC));
            o.addProperty("apparentTemperature", f(tempC + (tempC > 20 ? 2 * humidity : -windMph / 10)));
            o.addProperty("dewPoint", f(tempC - (1 - humidity) * 20));
        }
        o.addProperty("uvIndex", Math.max(0, Math.round(uv)));
        return o;
    }

    static double f(double celsius) {
        return Math.round((celsius * 1.8 + 32) * 100) / 100.0;
    }

    // Fraction of the lunar cycle since the new moon of 2000-01-06 18:14 UTC
    static double moonPhase(long time) {
        double cycles = (time - 947182440L) / (29.530588853 * 86400);
        return cycles - Math.floor(cycles);
    }

    static String plain(String text) {
        return Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase();
    }

    static String[] nearest(double lat, double lon) {
        String[] best = CITIES[0];
        double bestDistance = Double.MAX_VALUE;
        for (String[] city : CITIES) {
            double dLat = Math.toRadians(Double.parseDouble(city[4]) - lat);
            double dLon = Math.toRadians(Double.parseDouble(city[5]) - lon) * Math.cos(Math.toRadians(lat));
            double distance = dLat * dLat + dLon * dLon;
            if (distance < bestDistance) {
                bestDistance = distance;
                best = city;
            }
        }
        return best;
    }

    static JsonObject component(String longName, String shortName, String type) {
        JsonObject c = new JsonObject();
        c.addProperty("long_name", longName);
        c.addProperty("short_name", shortName);
        JsonArray types = new JsonArray();
        types.add(type);
        types.add("political");
        c.add("types", types);
        return c;
    }

    static JsonObject googleResult(String[] city) {
        JsonObject result = new JsonObject();
        JsonArray components = new JsonArray();
        components.add(component(city[0], city[0], "locality"));
        components.add(component(city[1], city[1], "administrative_area_level_1"));
        components.add(component(city[2], city[3], "country"));
        result.add("address_components", components);
        result.addProperty("formatted_address", city[0] + ", " + city[1] + ", " + city[2]);
        JsonObject location = new JsonObject();
        location.addProperty("lat", Double.parseDouble(city[4]));
        location.addProperty("lng", Double.parseDouble(city[5]));
        JsonObject geometry = new JsonObject();
        geometry.add("location", location);
        result.add("geometry", geometry);
        JsonArray types = new JsonArray();
        types.add("locality");
        result.add("types", types);
        return result;
    }

    static JsonObject geocode(String query) {
        JsonArray results = new JsonArray();
        if (query != null && !query.trim().isEmpty()) {
            String q = plain(query.trim());
            for (String[] city : CITIES) {
                if (plain(city[0] + ", " + city[1] + ", " + city[2]).contains(q)) {
                    results.add(googleResult(city));
                }
            }
        }
        JsonObject root = new JsonObject();
        root.add("results", results);
        root.addProperty("status", results.size() > 0 ? "OK" : "ZERO_RESULTS");
        return root;
    }

    static JsonArray osmSearch(String query) {
        JsonArray places = new JsonArray();
        if (query != null && !query.trim().isEmpty()) {
            String q = plain(query.trim());
            for (String[] city : CITIES) {
                if (plain(city[0]).contains(q) || plain(city[2]).contains(q)) {
                    JsonObject place = new JsonObject();
                    place.addProperty("display_name", city[0] + ", " + city[1] + ", " + city[2]);
                    place.addProperty("lat", city[4]);
                    place.addProperty("lon", city[5]);
                    places.add(place);
                }
            }
        }
        return places;
    }

    static JsonObject reverse(Map<String, String> p) {
        JsonArray results = new JsonArray();
        results.add(googleResult(nearest(num(p, "lat", 0), num(p, "lon", 0))));
        JsonObject root = new JsonObject();
        root.add("results", results);
        root.addProperty("status", "OK");
        return root;
    }

    static String issueKey(HttpExchange ex) {
        String key = String.format("k%08x", (ex.getRemoteAddress().getAddress().getHostAddress() + "#" + keyCounter.incrementAndGet()).hashCode());
        keys.add(key);
        JsonObject root = new JsonObject();
        root.addProperty("key", key);
        return root.toString();
    }

    static String[] cityOfCaller(HttpExchange ex) {
        String ip = ex.getRemoteAddress().getAddress().getHostAddress();
        return CITIES[Math.floorMod(ip.hashCode(), CITIES.length)];
    }

    // Checks the key; a valid one answers with the caller's location by IP
    static void ipLocation(HttpExchange ex) throws IOException {
        if (!keys.contains(params(ex).getOrDefault("key", ""))) {
            send(ex, 401, "{\"error\":\"invalid key\"}");
            return;
        }
        String[] city = cityOfCaller(ex);
        double lat = Double.parseDouble(city[4]);
        double lon = Double.parseDouble(city[5]);
        JsonObject root = new JsonObject();
        root.addProperty("latitude", lat);
        root.addProperty("longitude", lon);
        root.addProperty("city", city[0]);
        root.addProperty("country", city[2]);
        root.addProperty("country_code", city[3]);
        root.addProperty("timezone", String.format("GMT%+03d:00", Math.round(lon / 15.0)));
        send(ex, 200, root.toString());
    }
}
