/*
 * Holds an inspection id with its query JSON text; toString labels it simply Result.
 */
package app.inspection

data class InspectionQueryResult(val inspectionId: Long, val queryJsonData: String) {
    override fun toString(): String {
        return "Result(inspectionId=$inspectionId, queryJsonData=$queryJsonData)"
    }
}
