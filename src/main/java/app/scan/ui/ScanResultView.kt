/*
 * Contract for the scan result screen, adding to InspectionProcess and ErrorDisplayView a set of
 * nullable result fields and a non-null message.
 */
package app.scan.ui

interface ScanResultView : InspectionProcess, ErrorDisplayView {
    fun showResultTitle(title: String?)
    fun showResultDate(date: String?)
    fun showResultPages(pages: String?)
    fun showResultPath(path: String?)
    fun showResultError(error: String?)
    fun showResultSize(size: String?)
    fun showMessage(message: String)
}
