package app.util

import android.os.Build
import java.io.File

object DeviceUtils {

    private val suPaths = listOf(
        "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/su", "/system/bin/.ext/su",
        "/system/usr/we-need-root/su", "/data/local/su", "/data/local/bin/su", "/data/local/xbin/su",
        "/system/app/Superuser.apk"
    )

    /**
     * Reports whether the device shows signs of root: a build signed with test keys or an su
     * binary (or Superuser app) in one of the usual places. The one caller sends it to the
     * server as the process data's hasRoot.
     */
    @JvmStatic
    fun isTrustedDevice(): Boolean {
        val tags = Build.TAGS
        if (tags != null && tags.contains("test-keys")) {
            return true
        }
        return suPaths.any { File(it).exists() }
    }
}
