/*
 * Identifies an action by screen type and alias and carries mutable progress state, such as flags,
 * duration, step, fields, note, tags and warnings.
 */
package app.model

class NewInspectionAction(
    val screenType: String,
    val actionAlias: String
) {
    var isEnabled: Boolean = false
    var duration: Long = 0
    var isDone: Boolean = false
    var step: ProcessModel? = null
    var fieldList: List<GroupModel> = emptyList()
    var note: String = ""
    var tags: List<String> = emptyList()
    var warnings: List<String> = emptyList()

    /**
     * Only screenType and actionAlias decide equality. Changing the mutable state therefore never
     * alters equals or hashCode, so an instance keeps its place when used as a set element or map
     * key.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NewInspectionAction) return false

        if (screenType != other.screenType) return false
        if (actionAlias != other.actionAlias) return false

        return true
    }

    override fun hashCode(): Int {
        var result = screenType.hashCode()
        result = 31 * result + actionAlias.hashCode()
        return result
    }

    override fun toString(): String {
        return "NewInspectionActionModel(screenType=$screenType, actionAlias=$actionAlias)"
    }
}
