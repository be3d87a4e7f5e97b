/*
 * Finds the device location in up to three fallback steps and reports at most one outcome per
 * request to a Listener on the main dispatcher. requestLocation starts a session keyed by a fresh
 * UUID. A one-shot current-location request runs first; a null result or a failure starts location
 * updates, and an empty update batch falls back to the last known location. Each step appends a
 * tagged fragment to an error prefix, so the final failure message records the whole chain.
 * deliverResult accepts only the live session's UUID and then clears it, and stop clears the
 * session and cancels pending work.
 */
package app.location

import android.content.Context
import android.location.Location
import android.os.Looper
import android.os.SystemClock
import utils.Logger2
import app.places.GeoUtils
import com.google.android.gms.location.CurrentLocationRequest
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.tasks.CancellationTokenSource
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.UUID
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class LocationHelper(private val context: Context) {
    private val tag = LocationHelper::class.java.simpleName
    private var listener: Listener? = null

    /**
     * Catches anything thrown inside the delivery coroutine, logs it, and reports it to the
     * listener as a failure with the LPH_ prefix.
     */
    private val exceptionHandler: CoroutineExceptionHandler =
        object : CoroutineExceptionHandler, AbstractCoroutineContextElement(CoroutineExceptionHandler) {
            override fun handleException(context: CoroutineContext, e: Throwable) {
                Logger2.error(e)
                listener?.onLocationFailed("LPH_" + GeoUtils.getLastDotSegment(e.message))
            }
        }
    private val mainContext: CoroutineContext = Dispatchers.Main + exceptionHandler

    /**
     * Identifies the live request. Null means no request is active or its result has already been
     * delivered.
     */
    private var sessionId: UUID? = null
    private var cancellationSource: CancellationTokenSource? = null
    private var locationCallback: LocationCallback? = null

    private val locationClient = FusedLocationClient(context)

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    /**
     * Every result path goes through this gate. The first call with the current UUID wins and
     * clears sessionId, so each later call for that UUID, or for an older session, returns without
     * notifying.
     */
    internal fun deliverResult(uuid: UUID, location: Location?, errorMsg: String? = null) {
        if (sessionId != uuid) return
        sessionId = null

        // Listener calls are posted through mainContext, so they run on the main dispatcher
        // whatever thread calls deliverResult.
        GlobalScope.launch(mainContext) {
            if (location != null) {
                Logger2.debug("$tag \nCurrent location is: lat: ${location.latitude} - long: ${location.longitude}")
                listener?.onLocationFound(location)
            } else {
                Logger2.error("$tag \nDetect current location failed")
                // A null location with no errorMsg, as when the last known location is null, is
                // reported as LPH_location = NULL.
                listener?.onLocationFailed("LPH_" + (errorMsg ?: "location = NULL"))
            }
        }
    }

    private fun requestCurrentLocation(uuid: UUID) {
        val locClient = locationClient
        val startTime = SystemClock.elapsedRealtime()

        // This one-shot request waits at most 10000 ms for a fix.
        val request = CurrentLocationRequest.Builder()
                .setPriority(100)
                .setDurationMillis(10000L)
                .setGranularity(0)
                .build()

        val tokenSource = CancellationTokenSource()
        // Kept so that stop can cancel this pending request.
        cancellationSource = tokenSource
        val locTask = locClient.getCurrentLocation(request, tokenSource.token)
        locTask.addOnSuccessListener { location ->
            val elapsedTime = SystemClock.elapsedRealtime() - startTime
            Logger2.debug("$tag \nFetch location success! Take $elapsedTime ms")
            // A successful task may still yield null, which is treated like a failure and moves on
            // to step 2.
            if (location != null) {
                deliverResult(uuid, location = location)
                logResult(true, 1, elapsedTime)
            } else {
                startLocationUpdates(uuid, "[1] Success but location NULL! -")
                logResult(false, 1, elapsedTime)
            }
        }.addOnFailureListener { e ->
            onCurrentLocationFailure(startTime, uuid, e)
        }
    }

    private fun onCurrentLocationFailure(startTime: Long, uuid: UUID, exception: Exception) {
        val elapsedTime = SystemClock.elapsedRealtime() - startTime
        // The step-1 fragment starts the error prefix: [1] followed by the exception message after
        // GeoUtils.getLastDotSegment has reduced it.
        startLocationUpdates(uuid, "[1] ${GeoUtils.getLastDotSegment(exception.message)} -")
        logResult(false, 1, elapsedTime)
    }

    private fun tryLastKnownLocation(uuid: UUID, prefixError: String) {
        Logger2.debug("$tag \nTry to getting last known location when fetch location has error: $prefixError")
        val startTime = SystemClock.elapsedRealtime()
        // Last resort, step 3: asks the client for its cached location.
        val locTask = locationClient.lastLocation

        locTask.addOnSuccessListener { location ->
            Logger2.debug("$tag \nGet last known location success!")
            val elapsedTime = SystemClock.elapsedRealtime() - startTime
            // The cached location may be null. deliverResult then reports the generic null message
            // rather than the accumulated prefix.
            deliverResult(uuid, location = location)
            logResult(true, 3, elapsedTime)
        }.addOnFailureListener { e ->
            onLastLocationFailure(startTime, uuid, prefixError, e)
        }
    }

    private fun onLastLocationFailure(startTime: Long, uuid: UUID, prefixError: String, exception: Exception) {
        val elapsedTime = SystemClock.elapsedRealtime() - startTime
        // Example of a full failure chain: step 1 fails with message part A, step 2 returns no
        // locations, and step 3 fails with part B. The listener then receives LPH_[1] A - [2]
        // Request updates but location NULL! -  [3] B.
        deliverResult(uuid, location = null, errorMsg = "$prefixError [3] ${GeoUtils.getLastDotSegment(exception.message)}")
        logResult(false, 3, elapsedTime)
    }

    private fun createLocationCallback(uuid: UUID, prefixError: String): LocationCallback {
        // Timing starts when the callback is built, just before updates are requested.
        val startTime = SystemClock.elapsedRealtime()

        return object : LocationCallback() {
            override fun onLocationResult(result: LocationResult) {
                super.onLocationResult(result)

                val elapsedTime = SystemClock.elapsedRealtime() - startTime
                // Updates are removed on the first batch, even for a stale session, so each
                // callback handles at most one result.
                locationClient.removeLocationUpdates(this)

                // A batch from a session that was stopped, replaced or already answered is
                // ignored.
                if (sessionId != uuid) return

                val locations = result.locations
                if (locations.isEmpty()) {
                    tryLastKnownLocation(uuid, "$prefixError [2] Request updates but location NULL! - ")
                    logResult(false, 2, elapsedTime)
                    return
                }

                val location = locations
                        .apply {
                            // Sorts the batch in place by fix time, newest first, so first picks
                            // the latest location. A single entry is left as it is.
                            if (size > 1) sortByDescending { it.time }
                        }
                        .first()

                Logger2.debug("$tag \nRequest location updates success! Take $elapsedTime ms")
                deliverResult(uuid, location = location)
                logResult(true, 2, elapsedTime)
            }
        }
    }

    private fun startLocationUpdates(uuid: UUID, prefixError: String) {
        // The callback is stored so that stop can remove it. It receives the prefix so that step 3
        // can extend the error chain.
        val callback = createLocationCallback(uuid, prefixError)
        locationCallback = callback
        // Requests updates every 1000 ms for at most 10000 ms, delivered on the main looper.
        val request = LocationRequest.Builder(1000L)
                .setPriority(100)
                .setDurationMillis(10000L)
                .setGranularity(0)
                .build()
        locationClient.requestLocationUpdates(request, callback, Looper.getMainLooper())
    }

    // step: 1 current location, 2 location updates, 3 last known location
    private fun logResult(success: Boolean, step: Int, elapsedTime: Long) {
    }

    fun stop() {
        try {
            // Clearing the session first makes deliverResult drop any result that still arrives
            // after cancellation.
            sessionId = null
            cancellationSource?.cancel()
            cancellationSource = null
            locationCallback?.let { locationClient.removeLocationUpdates(it) }
        } catch (e: Exception) {
            Logger2.error("$tag \nCancel detect location error: ${e.message}")
        }
    }

    fun requestLocation() {
        // A new UUID on each call means that results from any earlier, unfinished request no
        // longer match and are dropped by deliverResult.
        sessionId = UUID.randomUUID()
        requestCurrentLocation(sessionId!!)
    }

    /**
     * Receives at most one call per requestLocation, always on the main dispatcher.
     */
    interface Listener {
        fun onLocationFound(location: Location)
        fun onLocationFailed(error: String)
    }
}
