/*
 * Contract for the scan screen: two-string show calls for the scan's fields, no-argument states,
 * and controls to enable, disable, capture, retry, cancel, resume, stop and finish. Most pairs
 * pass the position first, but showScanGamma and showScanWidth pass it second and showScanLabel
 * takes a name and date, so follow each signature rather than a common pattern.
 */
package app.scan.ui

interface ScanView: BaseView {
    fun showScanAlpha(position: String, data: String)
    fun showScanBeta(boxPosition: String, boxData: String)
    /**
     * data comes before position here, the reverse of showScanAlpha.
     */
    fun showScanGamma(data: String, position: String)
    fun showScanStart()
    fun showScanFront(position: String, progress: String)
    fun showScanHeader(position: String, data: String)
    fun showScanJob(statusPosition: String, statusData: String)
    fun showScanKey(position: String, value: String)
    fun showScanLabel(name: String, date: String)
    fun showScanNote(position: String, message: String)
    fun showScanPreview(progress: String, message: String)
    fun finishScan()
    fun showScanVersion()
    fun enableScan()
    fun showScanX(location: String, rotation: String)
    fun disableScan()
    fun showScanYear()
    fun showScanAll()
    fun hideScanAll()
    fun captureScan()
    fun showScanCode(position: String, quality: String)
    fun showScanDate(position: String, message: String)
    fun showScanEntry(statusPosition: String, statusData: String)
    fun retryScan()
    fun cancelScan()
    fun showScanJump()
    fun showScanKind(location: String, label: String)
    fun showScanLine(location: String, width: String)
    fun resumeScan()
    fun showScanQuad(location: String, message: String)
    fun showScanSize(position: String, date: String)
    fun stopScan()
    fun showScanUnit(position: String, file: String)
    /**
     * message comes before boxPosition, unlike showScanBeta, which starts with boxPosition.
     */
    fun showScanWidth(message: String, boxPosition: String)
    fun showMessage(message: String)
}
