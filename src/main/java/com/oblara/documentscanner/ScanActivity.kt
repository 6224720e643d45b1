/*
 * Abstract activity over InternalScanActivity whose public reScan call hands off to the inherited
 * restartScanning.
 */
package com.oblara.documentscanner

import com.oblara.documentscanner.ui.scan.InternalScanActivity

abstract class ScanActivity : InternalScanActivity() {

    /**
     * Restarts the scanning.
     */
    fun reScan() {
        restartScanning()
    }
}
