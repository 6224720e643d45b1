/*
 * Turns the platform's callback-based location updates into an Rx stream: work starts only when
 * the Observable is subscribed, a single listener is registered with every enabled provider, and
 * the cleanup added to the subscriber detaches it again. The stream neither completes nor errors
 * on its own, except for a permission failure.
 */
package app.gms

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import app.inspection2.ConfigSource
import app.model.LatLon
import rx.Observable
import rx.subscriptions.Subscriptions

/**
 * Location source used with Play services and when no location service of a vendor is present:
 * the platform LocationManager, GPS and network providers. Each fix is emitted as a LatLon until
 * the subscriber unsubscribes.
 */
class StubConfigSource : ConfigSource {

    @SuppressLint("MissingPermission")
    override fun loadConfig(context: Context): Observable<LatLon> = Observable.create { subscriber ->
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val listener = object : LocationListener {
            override fun onLocationChanged(location: Location) {
                // isFromMockProvider is passed on as the third LatLon value, so a fix from a mock
                // provider stays marked as such downstream.
                subscriber.onNext(LatLon(location.latitude, location.longitude, location.isFromMockProvider))
            }

            // These callbacks are empty, so a provider being switched off is not reported; fixes
            // from it simply stop arriving.
            override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}
            override fun onProviderEnabled(provider: String) {}
            override fun onProviderDisabled(provider: String) {}
        }
        try {
            // If neither provider is enabled, nothing is requested, and the Observable emits
            // nothing until it is unsubscribed.
            for (provider in listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)) {
                if (locationManager.isProviderEnabled(provider)) {
                    // Each provider asks for updates at most every 1000 ms with no minimum
                    // distance, so fixes come in even when the device is still. Callbacks are
                    // delivered on the main looper, so the subscribing thread needs no Looper of
                    // its own.
                    locationManager.requestLocationUpdates(provider, 1000L, 0f, listener, Looper.getMainLooper())
                }
            }
        } catch (e: SecurityException) {
            // A missing location permission reaches the subscriber through onError rather than
            // crashing the app.
            subscriber.onError(e)
            return@create
        }
        // One listener object serves both providers, so this single removeUpdates call detaches it
        // from both.
        subscriber.add(Subscriptions.create { locationManager.removeUpdates(listener) })
    }
}
