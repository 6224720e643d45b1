/*
 * Gson-mapped record of a document's owner type, document type and file path, under the same JSON
 * keys.
 */
package app.storage

import com.google.gson.annotations.SerializedName

data class PersonDocumentModel(
        @field:SerializedName("ownerType")
        val ownerType: String,
        @field:SerializedName("documentType")
        val documentType: String,
        @field:SerializedName("filePath")
        val filePath: String
)
