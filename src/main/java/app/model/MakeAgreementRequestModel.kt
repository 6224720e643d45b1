/*
 * Mutable request state whose reset() restores every property to its constructor default.
 */
package app.model

/**
 * @property comment Комментарий
 * @property fieldModel Поле
 */
data class MakeAgreementRequestModel(
    var comment: String = "",
    var makeAgreementDisputeFieldsModels: MutableList<InspectionAgreementDisputeFieldsModel> = mutableListOf(),
    var processResultModel: ProcessResultModel? = null,
    var groupId: String = "",
    var fieldModel: FieldModel? = null
) {
    /**
     * Сброс
     */
    fun reset() {
        comment = ""
        // A new list is assigned rather than the old one cleared, so a list handed out earlier
        // keeps its items.
        makeAgreementDisputeFieldsModels = mutableListOf()
        processResultModel = null
        groupId = ""
        fieldModel = null
    }
}
