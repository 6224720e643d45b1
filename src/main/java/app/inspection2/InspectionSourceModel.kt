/*
 * Data class pairing an inspection id with its unsent flag, compared by value.
 */
package app.inspection2

data class InspectionSourceModel(val inspectionId: Long, val isUnsentInspection: Boolean)
