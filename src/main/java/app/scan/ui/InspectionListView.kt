package app.scan.ui

import app.model.InspectionModel

/**
 * The choice of the next inspection: the nested inspections, the recommended ones and, when all
 * are done, the root inspection; the structure menu item shows for an inspection that is not the
 * root.
 */
interface InspectionListView : BaseView {
    fun showContent()
    fun showProgress()
    fun showRecommendedInspections(recommendedInspections: List<InspectionModel>)
    fun hideRecommendedInspections()
    fun showNestedInspections(nestedInspections: List<InspectionModel>)
    fun hideNestedInspections()
    fun hideStructureMultiInspectionItem()
    fun showStructureMultiInspectionItem()
    fun hideAllInspectionsWasExecuted()
    fun showRootInspection(rootInspectionModel: InspectionModel)
}
