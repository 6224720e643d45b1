/*
 * Wraps Android runtime permission requests in RxJava observables built on RxPermissions. Each
 * request method asks for a fixed set of permissions and passes the grant flag to
 * toPermissionResult, which turns a denial into an error instead of emitting false. Storage
 * permissions are added only below Android 13, so the bundled requests ask for fewer permissions
 * on newer devices. Synchronous checks and an empty observable sit beside the requests for callers
 * that must not prompt.
 */
package app.inspection2

import android.Manifest
import android.content.Context
import android.os.Build
import app.domain.error.MissingPermissionsException
import com.tbruyelle.rxpermissions.RxPermissions
import rx.Observable

open class PermissionHelper(context: Context) : BaseInteractor() {

    private val rxPermissions: RxPermissions = RxPermissions.getInstance(context)

    /**
     * Recomputed on every read; on Android 13 (TIRAMISU) and later it is empty, so spreading it
     * into an array adds nothing there.
     */
    private val storagePermissions: List<String>
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            listOf()
        } else {
            listOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
        }

    open fun requestStoragePermissions(): Observable<Boolean> {
        val permissions = storagePermissions
        // With nothing to ask for, the result is true at once and no dialog is shown.
        return if (permissions.isEmpty()) {
            rx.Observable.just(true)
        } else {
            rxPermissions.request(*permissions.toTypedArray())
                .flatMap { isGranted -> toPermissionResult(isGranted, *permissions.toTypedArray()) }
        }
    }

    open fun requestCamera(): Observable<Boolean> {
        // No permission names are passed on, so a denial here ends in a plain Exception rather
        // than a MissingPermissionsException.
        return rxPermissions.request(*arrayOf(Manifest.permission.CAMERA))
            .flatMap { isGranted -> toPermissionResult(isGranted) }
    }

    open fun requestLocationCameraAndAudio(): Observable<Boolean> {
        val permissions = arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            *storagePermissions.toTypedArray()
        )
        // Below Android 13 this asks for six permissions in one request; on newer devices it asks
        // for four.
        return rxPermissions.request(*permissions)
            .flatMap { toPermissionResult(it, *permissions) }
    }

    open fun requestCameraAndAudio(): Observable<Boolean> {
        val permissions = arrayOf(
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            *storagePermissions.toTypedArray()
        )
        return rxPermissions.request(*permissions)
            .flatMap { toPermissionResult(it, *permissions) }
    }

    // Emits the grant result, or an error listing the permissions that are still missing
    private fun toPermissionResult(isGranted: Boolean, vararg permissions: String): Observable<Boolean> {
        // Example: camera and audio are requested and the user allows only the camera, so
        // isGranted is false and missing is [RECORD_AUDIO], giving a MissingPermissionsException
        // with that one entry. If every listed permission reads as granted after a false result, a
        // plain Exception is emitted instead.
        return when {
            isGranted -> rx.Observable.just(isGranted)
            permissions.isEmpty() -> rx.Observable.error(Exception())
            else -> {
                val missing = permissions.filterNot { rxPermissions.isGranted(it) }
                if (missing.isEmpty()) {
                    rx.Observable.error(Exception())
                } else {
                    rx.Observable.error(MissingPermissionsException(missing))
                }
            }
        }
    }

    fun requestNotificationPermission(): Observable<Boolean> {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Checking first avoids showing a prompt when notifications are already allowed.
            if (!rxPermissions.isGranted(Manifest.permission.POST_NOTIFICATIONS)) {
                rxPermissions.request(Manifest.permission.POST_NOTIFICATIONS)
                    .flatMap { isGranted -> toPermissionResult(isGranted, Manifest.permission.POST_NOTIFICATIONS) }
            } else {
                Observable.just(true)
            }
        } else {
            // В версиях до Android 13 разрешение уже имеется, поэтому возвращаем true
            Observable.just(true)
        }
    }

    open fun requestContacts(): Observable<Boolean> {
        return rxPermissions.request(*arrayOf(Manifest.permission.READ_CONTACTS))
            .flatMap { isGranted -> toPermissionResult(isGranted) }
    }

    /**
     * As with requestCamera, a denial yields a plain Exception without the list of missing
     * permissions.
     */
    open fun requestPhoneState(): Observable<Boolean> =
        rxPermissions.request(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_NUMBERS)
            .flatMap { isGranted -> toPermissionResult(isGranted) }

    open fun isCameraGranted(): Boolean = rxPermissions.isGranted(Manifest.permission.CAMERA)

    /**
     * True only when both phone permissions that requestPhoneState asks for are held.
     */
    open fun isPhoneGranted(): Boolean = rxPermissions.isGranted(Manifest.permission.READ_PHONE_STATE)  && rxPermissions.isGranted(
        Manifest.permission.READ_PHONE_NUMBERS)


    /**
     * Completes without emitting any value, so a subscriber's onNext never runs.
     */
    open fun emptyObservable(): Observable<Boolean> {
        return rx.Observable.empty()
    }
}
