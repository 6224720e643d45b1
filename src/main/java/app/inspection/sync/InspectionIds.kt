/*
 * Holds a resolved inspection id and process id; its toString labels it Result.
 */
package app.inspection.sync

data class InspectionIds(val inspectionId: Long, val processId: Long) {
    override fun toString(): String = "Result(inspectionId=$inspectionId, processId=$processId)"
}
