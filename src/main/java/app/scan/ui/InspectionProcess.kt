package app.scan.ui

/**
 * A screen that blocks input with a loader while a request runs.
 */
interface InspectionProcess : BaseView {
    fun showLoader(waitingText: String)
    fun hideLoader()
}
