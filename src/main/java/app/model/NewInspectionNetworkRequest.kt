/*
 * Bundles what a new-inspection request carries: the request model, a list of field values and the
 * phone state. equals and hashCode cover all three. List equality is order-sensitive, so the same
 * field values in another order make an unequal request.
 */
package app.model

class NewInspectionNetworkRequest(
    val requestModel: NewInspectionRequestModel,
    val list: List<FieldValueModel>,
    val phoneStateModel: PhoneStateModel
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NewInspectionNetworkRequest) return false

        if (requestModel != other.requestModel) return false
        if (list != other.list) return false
        if (phoneStateModel != other.phoneStateModel) return false

        return true
    }

    override fun hashCode(): Int {
        var result = requestModel.hashCode()
        result = 31 * result + list.hashCode()
        result = 31 * result + phoneStateModel.hashCode()
        return result
    }

    override fun toString(): String {
        return "NewInspectionNetworkRequest(requestModel=$requestModel, list=$list, phoneStateModel=$phoneStateModel)"
    }


}
