/*
 * Exception that carries a list of permission strings and turns them into one localized,
 * comma-separated description for display.
 */
package app.domain.error

import app.inspection2.LocalizedStrings

class MissingPermissionsException(private val permissions: List<String>) :
    Exception() {

    fun getPermissionText(
        permission: String,
        resourceProvider: LocalizedStrings
    ): String? {
        // Location, camera, microphone and the media or storage permissions map to a text, with
        // both location permissions sharing one; any other permission yields null, which
        // describePermissions drops.
        return when (permission) {
            android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION -> resourceProvider.locationPermission
            android.Manifest.permission.CAMERA -> resourceProvider.cameraPermission
            android.Manifest.permission.RECORD_AUDIO -> resourceProvider.permissionMicrophone
            "android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_AUDIO", "android.permission.READ_MEDIA_VIDEO", "android.permission.WRITE_EXTERNAL_STORAGE" -> resourceProvider.filesPermission
            else -> null
        }
    }

    fun describePermissions(resourceProvider: LocalizedStrings): String {
        // Example: [CAMERA, an unmapped permission, ACCESS_FINE_LOCATION] gives the camera text
        // and the location text joined by ", "; an empty or fully unmapped list gives an empty
        // string.
        return permissions.map { getPermissionText(it, resourceProvider) }.filterNotNull().joinToString(separator = ", ")
    }

    fun getPermissions(): List<String> {
        return permissions
    }
}
