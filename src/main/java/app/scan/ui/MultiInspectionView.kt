package app.scan.ui

import app.model.MarginInspectionModel

/**
 * The structure of related inspections: an indented list with one inspection marked, and the
 * button that opens the marked one.
 */
interface MultiInspectionView : BaseView {
    fun showProgress()
    fun showContent()
    fun showOpenInspectionButton()
    fun hideOpenInspectionButton()
    fun showMarginInspections(marginInspections: List<MarginInspectionModel>, selectedId: Long)
}
