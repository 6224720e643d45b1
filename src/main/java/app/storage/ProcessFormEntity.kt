/*
 * Record holding form JSON stored per process type.
 */
package app.storage

data class ProcessFormEntity(
        var id: Long? = null,
        val processType: String = "",
        val formJson: String = ""
) {
    companion object {
        /**
         * Leaves id null; since id is a var, it can be assigned afterwards.
         */
        fun create(processType : String, formJson : String) : ProcessFormEntity {
            return ProcessFormEntity(
                    processType = processType,
                    formJson = formJson
            )
        }
    }
}
