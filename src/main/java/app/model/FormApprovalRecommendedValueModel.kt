package app.model

import com.google.gson.annotations.SerializedName

/**
 * Form approval recommendation model
 * @property text content text
 * @property type type
 * @property variants possible variants
 * @property value value
 * @property responsibleFor responsible-for data
 * @property dependsOf depends-of data
 * @property selected is selected?
 */
data class FormApprovalRecommendedValueModel(
    @SerializedName("text") val text: String,
    @SerializedName("type") val type: String,
    @SerializedName("variants") val variants: List<VariantModel>,
    @SerializedName("value") val value: ValueModel,
    @SerializedName("responsibleFor") val responsibleFor: ResponsibleForModel?,
    @SerializedName("dependsOf") val dependsOf: DependsOfModel?
) {
    fun setSelected(value: Boolean) {
        selected = value
    }

    val isSelected: Boolean
        get() = selected

    /**
     * Not a constructor parameter, so equals and hashCode ignore it, and copy returns an instance
     * with it false.
     */
    private var selected = false

    /**
     * Empty companion so extension members can be declared on it.
     */
    companion object
}
