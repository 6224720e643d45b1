/*
 * Wraps Android system services behind mostly open methods that read the clipboard, phone number,
 * location providers, connectivity, the rotation setting and whether certain services or apps are
 * present. Most of these methods fetch the system service on every call and keep no state.
 * Location is the exception: observeLocation stores a LocationUpdateListener in mLocationListener,
 * registers it with the network and GPS providers and feeds a ReplaySubject. stopLocationUpdates
 * later unregisters that same stored listener.
 */
package app.inspection2

import android.content.ClipData
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.net.ConnectivityManager
import android.os.Bundle
import android.provider.Settings
import android.telephony.TelephonyManager
import app.util.DeviceUtils
import com.google.android.gms.common.GoogleApiAvailability
import rx.subjects.ReplaySubject
import rx.Observable
import app.names.*

open class SystemInteractor(private val context: Context) : BaseInteractor() {
    private var mLocationListener: LocationListener? = null

    // Whenever either provider is enabled or disabled, this pushes true only if GPS and network
    // are both on; location fixes and status changes are ignored.
    class LocationUpdateListener(private val subject: ReplaySubject<Boolean>, private val systemInteractor: SystemInteractor) : LocationListener {
        override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}
        override fun onProviderEnabled(provider: String) {
            subject.onNext(systemInteractor.isGpsEnabled() && systemInteractor.isNetworkEnabled())
        }

        override fun onProviderDisabled(provider: String) {
            subject.onNext(systemInteractor.isGpsEnabled() && systemInteractor.isNetworkEnabled())
        }

        override fun onLocationChanged(location: Location) {}

    }
    fun copyToClipboard(text: String) {
            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("text", text)
            clipboard.setPrimaryClip(clip)
    }

    // A null or empty line1Number is returned as it is; any other value gets a leading plus unless
    // it already has one, so 12345 becomes +12345.
    open val phoneNumber: String?
            get() {
                val tMgr = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                var mPhoneNumber = tMgr.line1Number
                if (mPhoneNumber != null && !mPhoneNumber.startsWith("+") && mPhoneNumber.length > 0) {
                    mPhoneNumber = "+$mPhoneNumber"
                }
                return mPhoneNumber
            }

    open fun isGpsEnabled(): Boolean {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }

    open fun observeLocation(): Observable<Boolean> {
        // ReplaySubject keeps every value, so a subscriber that arrives late still receives the
        // initial state and each change after it.
        val subject = ReplaySubject.create<Boolean>()
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Removes and replaces any earlier listener, so stopLocationUpdates removes the current one.
        mLocationListener?.let { locationManager.removeUpdates(it) }
        mLocationListener = LocationUpdateListener(subject, this)
        try {
            // Zero time and zero distance ask for every update. A missing permission ends the
            // stream with an error, and after that the initial value below is not delivered.
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0f, mLocationListener as LocationListener, null)
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0f, mLocationListener as LocationListener, null)
        } catch (e: SecurityException) {
            subject.onError(e)
        } catch (e: Exception) {
            subject.onError(e)
        }
        subject.onNext(isGpsEnabled() && isNetworkEnabled())
        return subject.asObservable()
    }

    // This only unregisters the listener; the field keeps it, so a later observeLocation call
    // removes it again before registering a new one.
    fun stopLocationUpdates() {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        if (mLocationListener != null) {
            locationManager.removeUpdates(mLocationListener!!)
        }
    }

    // Loads the vendor availability class by reflection, so there is no compile-time dependency on
    // it. A missing class gives false, only a result of 0 gives true, and other reflection errors
    // propagate to the caller.
    fun isHuaweiServicesAvailable(): Boolean {
        try {
            val cls =
                Class.forName("com.huawei.hms.api.HuaweiApiAvailability")
            val instance = cls.getMethod("getInstance").invoke(null)
            return (instance.javaClass.getMethod("isHuaweiMobileServicesAvailable", Context::class.java).invoke(instance, context) as Int) == 0
        } catch (e: ClassNotFoundException) {
            return false
        }
    }

    open fun isNetworkEnabled(): Boolean {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }

    // Asks the package manager whether one explicit external activity, named by package and class,
    // resolves; a null result means it cannot be launched this way.
    fun hasSberbankApp(): Boolean {
        val comp = ComponentName("ru.sberbankmobile", "ru.sberbank.mobile.external.SberbankLoginActivity")
        val pm = context.packageManager
        return pm.resolveActivity(Intent().setComponent(comp), PackageManager.MATCH_DEFAULT_ONLY) != null
    }

    open fun hasInternetConnection(): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network the info is null, so this returns false.
        return cm.activeNetworkInfo?.isConnected ?: false
    }

    open fun isMobileConnected(): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val info = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
        return info?.isConnected ?: false
    }

    fun isAutoRotateEnabled(): Boolean {
        // A missing setting reads as 0, which counts as disabled.
        return Settings.System.getInt(context.contentResolver, Settings.System.ACCELEROMETER_ROTATION, 0) == 1
    }

    fun isTrustedDevice(): Boolean {
        return DeviceUtils.isTrustedDevice()
    }

    fun isPlayServicesAvailable(): Boolean {
        // Only a result code of 0 counts as available.
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == 0
    }

    open fun reset() {
    }
}
