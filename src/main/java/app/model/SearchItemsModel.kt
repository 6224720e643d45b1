/*
 * Bundles inspection search results with the active-filter flag and the query text.
 */
package app.model

class SearchItemsModel(
    val items: List<InspectionModel>,
    val filterActive: Boolean,
    val searchText: String
) : BaseModel()
