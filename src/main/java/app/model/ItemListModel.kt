/*
 * A BaseModel that holds a list of inspections and three flags, two of which default to false.
 */
package app.model

class ItemListModel(val items: List<InspectionModel>, val flagOne: Boolean, val flagTwo: Boolean = false, val flagThree: Boolean = false) : BaseModel()
