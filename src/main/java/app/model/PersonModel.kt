package app.model

import com.google.gson.annotations.SerializedName

/**
 * The insured person or the owner of the new inspection's object. Every field has a default, so
 * PersonModel() is an empty form.
 */
data class PersonModel(
    @SerializedName("lastName")
    var lastName: String = "",
    @SerializedName("firstName")
    var firstName: String = "",
    @SerializedName("middleName")
    var middleName: String = "",
    @SerializedName("documents")
    var documents: DocumentsModel = DocumentsModel(),
    @SerializedName("contacts")
    var contacts: ContactsModel = ContactsModel()
)
