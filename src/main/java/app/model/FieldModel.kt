/*
 * Describes one form field as it arrives in JSON: its kind, label, choices, current value,
 * required and editable flags, links to other fields and an optional regular expression. It also
 * carries runtime state: a word set, a text string and a dirty flag. The word set and the dirty
 * flag are marked transient, which keeps them out of Gson serialization.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class FieldModel(
    @SerializedName("id")
    val id: String,
    @SerializedName("ord")
    val ord: Int,
    @SerializedName("type")
    val type: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("placeholder")
    val placeholder: String,
    @SerializedName("isVisible")
    val isVisible: Boolean,

    @SerializedName("variants")
    val variants: List<VariantModel>,

    @SerializedName("value")
    var value: ValueModel?,

    @SerializedName("isRequired")
    var isRequired: Boolean,

    @SerializedName("responsibleFor")
    val responsibleFor: ResponsibleForModel?,

    @SerializedName("dependsOf")
    val dependsOf: DependsOfModel?,

    @SerializedName("isEditable")
    private var mIsEditable: Boolean?,

    @SerializedName("regexp")
    var regexp: String?
) {
    var listener: FormApprovalModel? = null

    /** id and type under the names the form fields read. */
    val fieldId: String get() = id
    val fieldType: String get() = type

    /**
     * A null or absent isEditable in the JSON leaves mIsEditable null, and that reads as editable.
     */
    fun getIsEditableOrDefault(): Boolean = mIsEditable ?: true

    /**
     * Also sets dirty to the same value, so enabling editing marks the field dirty and disabling
     * it clears the flag.
     */
    fun setEditable(newIsEditable: Boolean) {
        mIsEditable = newIsEditable
        dirty = newIsEditable
    }

    @Transient
    private var words: MutableSet<String>? = mutableSetOf()

    var text: String? = null

    @Transient
    private var dirty: Boolean = true

    // набор создаётся заново, если он отсутствует
    fun getWordSet(): MutableSet<String> {
        var set = words
        if (set == null) {
            set = mutableSetOf()
            words = set
        }
        return set
    }

    fun addWord(word: String) {
        getWordSet().add(word)
    }

    fun clearWords() {
        getWordSet().clear()
    }
}
