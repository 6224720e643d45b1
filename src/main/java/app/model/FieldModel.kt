package app.model

import com.google.gson.annotations.SerializedName as c_2

data class FieldModel(
    @c_2("id")
    val id: String,
    @c_2("ord")
    val ord: Int,
    @c_2("type")
    val type: String,
    @c_2("title")
    val title: String,
    @c_2("placeholder")
    val placeholder: String,
    @c_2("isVisible")
    val isVisible: Boolean,

    @c_2("variants")
    val variants: List<VariantModel>,

    @c_2("value")
    var value: ValueModel?,

    @c_2("isRequired")
    var isRequired: Boolean,

    @c_2("responsibleFor")
    val responsibleFor: ResponsibleForModel?,

    @c_2("dependsOf")
    val dependsOf: DependsOfModel?,

    @c_2("isEditable")
    private var mIsEditable: Boolean?,

    @c_2("regexp")
    var regexp: String?
) {
    var listener: FormApprovalModel? = null

    /** id and type under the names the form fields read. */
    val fieldId: String get() = id
    val fieldType: String get() = type

    /**
     * A missing isEditable value counts as editable.
     */
    fun getIsEditableOrDefault(): Boolean = mIsEditable ?: true

    /**
     * dirty follows the new value, so making a field read-only also clears dirty.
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

    /**
     * Going through getWordSet means a null set is replaced, not dereferenced.
     */
    fun clearWords() {
        getWordSet().clear()
    }
}
