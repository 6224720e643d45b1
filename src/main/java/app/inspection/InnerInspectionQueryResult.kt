/*
 * Holds an inner inspection id with its query JSON; toString labels it simply Result.
 */
package app.inspection

data class InnerInspectionQueryResult(val innerInspectionId: Long, val queryJsonData: String) {
    override fun toString(): String {
        return "Result(innerInspectionId=$innerInspectionId, queryJsonData=$queryJsonData)"
    }
}
