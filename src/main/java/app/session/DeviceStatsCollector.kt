/*
 * Reads battery charge, free space on the data partition and available memory, formats each as
 * text and packs them into a PhoneStateModel. collectStats and getPhoneState give the same result.
 * Each call reads all three values again, and nothing is cached between calls.
 */
package app.session

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.os.Environment
import android.os.StatFs
import app.inspection2.PermissionHelper
import app.model.PhoneStateModel

class DeviceStatsCollector(
    private val context: Context,
    private val permissionInteractor: PermissionHelper
) {
    
    private fun getBatteryLevel(): String {
        val intentFilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        // A null receiver returns the last sticky battery intent without registering anything, so
        // nothing has to be unregistered. The result may be null.
        val batteryStatus = context.registerReceiver(null, intentFilter)
        
        val level = batteryStatus?.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) ?: -1
        val scale = batteryStatus?.getIntExtra(BatteryManager.EXTRA_SCALE, -1) ?: -1
        
        // Integer math truncates; for example level 57 with scale 100 gives "57%".
        val batteryPct = level * 100 / scale
        return "$batteryPct%"
    }
    
    private fun getAvailableStorage(): String {
        val path = Environment.getDataDirectory()
        val stat = StatFs(path.path)
        val availableBytes = stat.availableBytes
        // Decimal megabytes: 2,500,000,000 free bytes give "2500M".
        val availableMB = availableBytes / 1000000
        return "${availableMB}M"
    }
    
    private fun getMemoryInfo2(): String {
        val memoryInfo = ActivityManager.MemoryInfo()
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        activityManager.getMemoryInfo(memoryInfo)
        
        // Same decimal division as storage: 1,800,000,000 bytes of available memory give "1800M".
        val availableMB = memoryInfo.availMem / 1000000
        return "${availableMB}M"
    }
    
    /**
     * The phone id is always reported as "none".
     */
    fun collectStats(): PhoneStateModel {
        return PhoneStateModel(
            chargeLevel = getBatteryLevel(),
            disk = getAvailableStorage(),
            memory = getMemoryInfo2(),
            phoneId = "none"
        )
    }

    /** collectStats() under the name interactor.ProcessOfflineInteractor calls it (offline). */
    fun getPhoneState(): PhoneStateModel = collectStats()
}
