/*
 * Value object holding an app version string, the OS name and version, and a device description.
 */
package app.model

class SystemInfo(
    val viewppVersion: String,
    val os: String,
    val osVersion: String,
    val deviceInfo: String
) {
    /**
     * Two instances are equal only when all four strings match exactly, case included.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SystemInfo) return false

        if (viewppVersion != other.viewppVersion) return false
        if (os != other.os) return false
        if (osVersion != other.osVersion) return false
        if (deviceInfo != other.deviceInfo) return false

        return true
    }

    /**
     * Combines the four string hashes with the multiplier 31 in declaration order, consistent with
     * equals.
     */
    override fun hashCode(): Int {
        var result = viewppVersion.hashCode()
        result = 31 * result + os.hashCode()
        result = 31 * result + osVersion.hashCode()
        result = 31 * result + deviceInfo.hashCode()
        return result
    }

    override fun toString(): String {
        return "SystemInfoModel(viewppVersion=$viewppVersion, os=$os, osVersion=$osVersion, deviceInfo=$deviceInfo)"
    }
}
