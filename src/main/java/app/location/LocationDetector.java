/*
 * Resolves the device's current address for one detection session and reports it through
 * LocationCallback. startDetect picks a path: a live fix from LocationHelper guarded by a
 * 25-second main-thread timeout, or, without permission or GPS, the last known position, falling
 * back to an IP lookup when there is none. A position is turned into a place from the local cache
 * or by reverse geocoding, written as the current address, and its id passed to the callback.
 * Asynchronous results check that sessionId still holds the same UUID reference the session
 * started with, so late answers from an older session are dropped.
 */
package app.location;

import data.AnalyticsManager;

import app.places.GeoUtils;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleOnSubscribe;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import utils.Logger2;
import app.common.DeviceSettings;
import utils.PreferenceStore;

import app.weather2.ApiKeyFetcher;
import app.weather2.PlaceSearcher;
import listener.ApiKeyListener;
import listener.PlaceSearch;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.studio.weathersdk.models.Address;
import com.studio.weathersdk.models.GeoPlace;

import java.text.DecimalFormat;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationDetector {
    /**
     * Per-instance tag put in front of the start log so runs from different detectors can be told
     * apart.
     */
    private final String logPrefix = "[" + hashCode() + "] ";
    /**
     * Bound to the main looper, so the timeout runnable runs on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final LocationCallback callback;

    private LocationHelper locationProvider;
    private CompositeDisposable disposables;

    /**
     * While true, startDetect ignores repeat requests for the current or a null session; volatile
     * so a read sees the latest write from any thread.
     */
    private volatile boolean detecting = false;
    /**
     * Identity of the running session, compared with == throughout: only the same UUID object
     * matches, and null matches a session started with null.
     */
    private UUID sessionId;
    /**
     * Most recent position, kept across sessions; a later failure or timeout reuses it instead of
     * going to the IP lookup.
     */
    private Location lastLocation;
    private AnalyticsManager repository;

    /**
     * Runs when no fix arrived in time: stops the provider and continues with the last position or
     * the IP lookup, using whatever session is current at that moment.
     */
    private final Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            Logger2.info("End timeout");
            // Guards against a run after detection has already ended.
            if (detecting) {
                detecting = false;
                if (locationProvider != null) {
                    locationProvider.stop();
                }

                detectWithFallback(sessionId);
            }
        }
    };

    public LocationDetector(Context context, LocationCallback listener) {
        this.context = context;
        this.callback = listener;
        repository = AnalyticsManager.getInstance();
        // Initializes the shared manager; repository holds that same instance until setRepository
        // replaces it.
        AnalyticsManager.getInstance().init(context);
    }

    /**
     * Asks the remote place search for the address at these coordinates; on failure it tries the
     * default-location path instead of failing outright.
     */
    private void reverseGeocode(UUID session, double latitude, double longitude) {
        Logger2.warn("getAddressFromLatLng");
        final PlaceSearcher searcher = new PlaceSearcher(context, new PlaceSearch.Listener() {
            @Override
            public void onPlaceFound(GeoPlace place) {
                if (sessionId == session) {
                    applyGeoPlace(place);
                }
            }

            @Override
            public void onError(String error) {
                UUID id = sessionId;
                if (id == session) {
                    checkDefaultLocation(session, "[API] Get location info from lat-lng failed");
                }
            }
        });
        searcher.setDisposable(disposables).updateLocation(latitude, longitude);
    }

    /**
     * Builds the fix listener for one session; both branches cancel the timeout first so it cannot
     * start a second resolution.
     */
    private LocationHelper.Listener createDetectListener(UUID session) {
        return new LocationHelper.Listener() {

            @Override
            public void onLocationFound(Location location) {
                if (sessionId == session) {
                    handler.removeCallbacks(timeoutRunnable);
                    lastLocation = location;
                    // Resolves before persisting; the saved copy is what a later run without GPS
                    // starts from.
                    resolveFromLastLocation(session);
                    saveLastLocation(context, location);
                }
            }

            @Override
            public void onLocationFailed(String error) {
                if (sessionId == session) {
                    handler.removeCallbacks(timeoutRunnable);
                    // A position from an earlier session is still preferred over the IP route.
                    if (lastLocation != null) {
                        resolveFromLastLocation(session);
                    } else {
                        checkDefaultLocation(session, TextUtils.isEmpty(error) ? "onDetectFailed" : error);
                    }
                }
            }
        };
    }

    /**
     * Reads the position saved by saveLastLocation as JSON with latitude and longitude keys, or
     * returns null when nothing is stored or the JSON does not parse. The Location has an empty
     * provider name and only these two coordinates.
     */
    private Location loadLastLocation(Context context) {
        String json = PreferenceStore.getString(context, "last_gps_location", "");
        if (!json.isEmpty()) {
            try {
                JSONObject obj = new JSONObject(json);
                double lat = obj.getDouble("latitude");
                double lng = obj.getDouble("longitude");

                Location loc = new Location("");
                loc.setLatitude(lat);
                loc.setLongitude(lng);

                return loc;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * result is true when the stored current address is marked as the default one: then the IP
     * lookup runs, otherwise detection fails with the original error.
     */
    private void handleDefaultCheck(UUID session, String error, Boolean result) {
        if (this.sessionId == session) {
            if (result) {
                requestIpLocation(session, error);
            } else {
                onDetectError(error);
            }
        }
    }

    private void handleDefaultError(UUID session, String error, Throwable e) {
        Logger2.warn(e.getMessage());
        if (this.sessionId == session) {
            onDetectError(error);
        }
    }

    /**
     * Ends the session: nulling sessionId makes every outstanding callback of it fail its check,
     * and clearing the flag lets a new request start.
     */
    private void clearSession() {
        handler.removeCallbacks(timeoutRunnable);
        sessionId = null;
        detecting = false;
    }


    private void saveLastLocation(Context context, Location location) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("latitude", location.getLatitude());
            obj.put("longitude", location.getLongitude());
            PreferenceStore.putString(context, "last_gps_location", obj.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startTimeout() {
        Logger2.info("Start timeout 20s");
        handler.removeCallbacks(timeoutRunnable);
        // The timeout fires 25000 ms after the latest call; removing first keeps only one pending.
        handler.postDelayed(timeoutRunnable, 25000L);
    }

    // Falls back to the IP lookup only when the current address is marked as the default one
    private void checkDefaultLocation(UUID session, String msg) {
        // The address lookup runs on the io scheduler and its answer is handled on the main
        // thread; a missing address counts as not default.
        Disposable disposable = Single.create((SingleOnSubscribe<Boolean>) (emitter) -> {
                    Address address = repository.getDataStore().findCurrentAddress();
                    if (address != null) {
                        emitter.onSuccess(address.isDefaultCurrentLocation());
                    } else {
                        emitter.onSuccess(false);
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(isUseIp -> handleDefaultCheck(session, msg, isUseIp),
                        e -> handleDefaultError(session, msg, e));

        // Without a CompositeDisposable the subscription is not tracked and cannot be cancelled
        // from outside.
        if (disposables != null) {
            disposables.add(disposable);
        }
    }

    private void applyGeoPlace(GeoPlace data) {
        try {
            String full_name;
            // The short name is stored when GPS is off, the full name otherwise.
            if (!GeoUtils.isGpsEnabled(context)) {
                full_name = data.getShort_address_name();
            } else {
                full_name = data.getFull_address_name();
            }

            // The coordinates written are lastLocation's, not the place's, so a place found in the
            // cache by the rounded key still stores the precise position.
            repository.getDataStore().updateCurrentAddress(full_name,
                    data.getCity(),
                    "",
                    data.getCountry_code(),
                    "",
                    lastLocation.getLatitude(),
                    lastLocation.getLongitude(),
                    true,
                    true
            );

            // Reads back the row just written to get its id for the callback.
            Address entity = AnalyticsManager.getInstance().getDataStore().findCurrentAddress();
            Logger2.info("detectCurrentLocation SUCCESS, session = " + (sessionId != null ? sessionId.toString() : "NULL"));
            if (entity != null && callback != null) {
                callback.onAddressFound(entity.getId());
            } else if (entity == null) {
                if (callback != null) {
                    callback.onError2(new NullPointerException("Address is NULL"));
                }
            }
            // The session ends only after the callback has run. An exception above ends the
            // session and reports an error instead.
            clearSession();
        } catch (Exception e) {
            Logger2.error(e);
            clearSession();
            onDetectError(e.getMessage());
        }
    }

    /**
     * Unlike clearSession this keeps sessionId, so the log below still shows the failed session.
     */
    private void onDetectError(String error) {
        stopDetectState();
        Logger2.warn("detectCurrentLocation ERROR \nreason: " + error + "\nsession = " + (sessionId != null ? sessionId.toString() : "NULL"));
        if (callback != null) {
            callback.onError2(new NullPointerException(error));
        }
    }

    /**
     * Marks detection as running even though no fix is requested, so repeat requests are ignored
     * until this path ends.
     */
    private void detectWithFallback(UUID session) {
        detecting = true;
        if (lastLocation != null) {
            resolveFromLastLocation(session);
        } else {
            // An empty prefix means a later failure message starts directly with the IP error
            // text.
            requestIpLocation(session, "");
        }
    }

    private void stopDetectState() {
        detecting = false;
        handler.removeCallbacks(timeoutRunnable);
    }

    /**
     * Looks the address up by IP through ApiKeyFetcher; error is a prefix for the failure message,
     * e.g. "onDetectFailed" gives "onDetectFailed[API] Get location by IP failed".
     */
    public void requestIpLocation(UUID session, String error) {
        ApiKeyListener listener = new ApiKeyListener() {
            @Override
            public void onSuccess(String response, long addressId) {
                if (sessionId == session) {
                    // The session ends before the callback runs, so a new startDetect called from
                    // inside it is not blocked.
                    clearSession();
                    if (callback != null) {
                        callback.onAddressFound(addressId);
                    }
                }
            }

            @Override
            public void onError(String message) {
                if (sessionId == session) {
                    onDetectError(error + "[API] Get location by IP failed");
                }
            }

        };
        ApiKeyFetcher api = new ApiKeyFetcher(context, listener);
        api.checkApiKey();
    }

    public void resolveFromLastLocation(UUID session) {
        try {
            if (sessionId == session) {
                if (lastLocation != null && context != null) {
                    // Rounds to four decimals for the cache key, e.g. 21.028511 becomes "21.0285";
                    // the pattern requires no integer digit, so 0.5 becomes ".5000".
                    DecimalFormat decimalFormat = new DecimalFormat("#.0000");
                    GeoPlace data = repository.getDataStore().findGeoPlace(decimalFormat.format(lastLocation.getLatitude()), decimalFormat.format(lastLocation.getLongitude()));
                    if (data != null) {
                        applyGeoPlace(data);
                    } else {
                        reverseGeocode(session, lastLocation.getLatitude(), lastLocation.getLongitude());
                    }
                } else if (lastLocation == null) {
                    onDetectError("Location NULL");
                } else {
                    onDetectError("Context NULL");
                }
            }
        } catch (Exception e) {
            // Any failure while reading the cache ends as a detection error.
            onDetectError(e.getMessage());
        }
    }

    public boolean isDetectingNow() {
        return detecting;
    }

    public void setDisposables(CompositeDisposable disposables) {
        this.disposables = disposables;
    }

    /**
     * Setting true makes startDetect ignore null-session requests until the flag is cleared.
     */
    public void setDetectingFlag(boolean detecting) {
        this.detecting = detecting;
    }

    public void setRepository(AnalyticsManager repository) {
        this.repository = repository;
    }

    /**
     * Stops the timeout and the provider but keeps sessionId, so replies already in flight for
     * this session still pass their checks.
     */
    public void stop() {
        try {
            detecting = false;
            handler.removeCallbacks(timeoutRunnable);

            if (locationProvider != null) {
                locationProvider.stop();
            }
        } catch (Exception e) {
            Logger2.error(e);
        }
    }

    public void detectCurrentLocation(Context context) {
        // Starts with a null session; while any detection runs this call returns at once.
        startDetect(context, null);
    }

    public void startDetect(Context context, UUID session) {
        // Ignore a new request while the same (or an unnamed) session is still running
        if (detecting && (session == null || sessionId == session)) {
            return;
        }
        Logger2.debug(logPrefix + "START detectCurrentLocation, session = " + (session != null ? session.toString() : "NULL"));
        // Replacing the id makes any reply still pending for the previous session drop itself.
        sessionId = session;
        if (DeviceSettings.hasLocationPermissions(context)) {
            if (!GeoUtils.isGpsEnabled(context)) {
                // Memory first, then the saved copy, so a run without GPS can still resolve a
                // position.
                if (lastLocation == null) {
                    lastLocation = loadLastLocation(context);
                }
                detectWithFallback(session);
                return;
            }
            // The timeout starts before the request so a provider that never answers still ends in
            // a fallback.
            startTimeout();
            detecting = true;

            try {
                // The provider is created once and reused; each run only swaps its listener.
                if (locationProvider == null) {
                    locationProvider = new LocationHelper(context);
                }
                locationProvider.setListener(createDetectListener(session));
                locationProvider.requestLocation();
            } catch (Exception e) {
                Logger2.error(e);
                onDetectError(e.getMessage());
            }
        } else {
            // Without permission no fix is requested and nothing is loaded from storage; only a
            // position already in memory or the IP lookup is used.
            detectWithFallback(session);
        }
    }
}
