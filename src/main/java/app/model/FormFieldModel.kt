package app.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A form field linked to an instruction: type tells the process form ("process") from the
 * inspection form ("main").
 */
data class FormFieldModel(
    @SerializedName("type")
    val type: String,
    @SerializedName("formId")
    val formId: String,
    @SerializedName("fieldId")
    val fieldId: String
) : Serializable
