/*
 * Builds Android views for a list of groups of form fields and keeps the built fields so their
 * values can be read and set later. The factory picks either a full form, with a callback for each
 * field kind, or a simple form with only the group edit callback. Each create...View method calls
 * buildGroupViews, which sorts groups and fields by ord, wraps each field in a FormField,
 * registers it under a group-and-field key and hands the group to FieldGroup to inflate.
 * collectFields, firstErrorText, setFieldValue and getFieldValue then read that registry, and
 * collectFields fills it itself when no view has been built yet.
 */
package app.field

import android.content.Context
import android.view.View
import app.domain.error.OutdatedVersionException
import app.model.FieldModel
import app.model.FieldValueModel
import app.model.GroupModel
import app.model.TextFieldPostModel
import app.model.ValueModel
import app.model.VariantModel
import app.network.PhotoLoader
import android.widget.LinearLayout
import ru.calcul.resoleasing.R

/**
 * The nullable callbacks are passed unchanged to every FormField. fullForm reaches
 * FormField.createField only in buildGroupViews, while the setup inside collectFields passes true.
 */
class GroupFormBuilder private constructor(
    private val groups: List<GroupModel>,
    private val expandedByDefault: Boolean,
    private val fullForm: Boolean,
    private val imageLoader: PhotoLoader,
    private val onSelectorFieldClick: ((groupId: String, fieldId: String, variants: List<VariantModel>, value: ValueModel?) -> Unit)?,
    private val onSelectorSearchFieldClick: ((groupId: String, fieldId: String, variants: List<VariantModel>, value: ValueModel?) -> Unit)?,
    private val onCheckboxesFieldClick: ((groupId: String, fieldId: String, variants: List<VariantModel>, value: ValueModel?) -> Unit)?,
    private val onRadioButtonsFieldClick: (() -> Unit)?,
    private val onDateFieldClick: ((groupId: String, fieldId: String, variants: List<VariantModel>, value: ValueModel?) -> Unit)?,
    private val onDateTimeFieldClick: ((groupId: String, fieldId: String, variants: List<VariantModel>, value: ValueModel?) -> Unit)?,
    private val onDateClick: ((groupId: String, fieldId: String, value: ValueModel?) -> Unit)?,
    private val onEditGroupButtonClick: ((groupId: String) -> Unit)?,
    private val onApproveClick: ((field: FieldModel) -> Unit)?
) {
    /**
     * Used by the simple form: every field callback is null and only onEditGroupButtonClick is
     * kept.
     */
    private constructor(
        groups: List<GroupModel>,
        expandedByDefault: Boolean,
        fullForm: Boolean,
        imageLoader: PhotoLoader,
        onEditGroupButtonClick: ((groupId: String) -> Unit)?
    ) : this(
        groups, expandedByDefault, fullForm, imageLoader,
        null, null, null, null, null, null, null, onEditGroupButtonClick, null
    )

    companion object Factory {

        // Full form: fullForm is true and every callback is non-null when handed to the
        // constructor, so each field kind gets its handler.
        fun create(
            groups: List<GroupModel>,
            expandedByDefault: Boolean,
            imageLoader: PhotoLoader,
            onSelectorFieldClick: (groupId: String, fieldId: String, variants: List<VariantModel>, value: ValueModel?) -> Unit,
            onSelectorSearchFieldClick: (groupId: String, fieldId: String, variants: List<VariantModel>, value: ValueModel?) -> Unit,
            onCheckboxesFieldClick: (groupId: String, fieldId: String, variants: List<VariantModel>, value: ValueModel?) -> Unit,
            onRadioButtonsFieldClick: () -> Unit,
            onDateFieldClick: (groupId: String, fieldId: String, variants: List<VariantModel>, value: ValueModel?) -> Unit,
            onDateTimeFieldClick: (groupId: String, fieldId: String, variants: List<VariantModel>, value: ValueModel?) -> Unit,
            onDateClick: (groupId: String, fieldId: String, value: ValueModel?) -> Unit,
            onEditGroupButtonClick: (groupId: String) -> Unit,
            onApproveClick: (field: FieldModel) -> Unit
        ) = GroupFormBuilder(
            groups, expandedByDefault, true, imageLoader,
            onSelectorFieldClick, onSelectorSearchFieldClick, onCheckboxesFieldClick,
            onRadioButtonsFieldClick, onDateFieldClick, onDateTimeFieldClick,
            onDateClick, onEditGroupButtonClick, onApproveClick
        )

        // Simple form: fullForm is false and only the group edit callback is set, so the field
        // callbacks reach FormField as null.
        fun createSimple(
            groups: List<GroupModel>,
            expandedByDefault: Boolean,
            imageLoader: PhotoLoader,
            onEditGroupButtonClick: (groupId: String) -> Unit
        ) = GroupFormBuilder(groups, expandedByDefault, false, imageLoader, onEditGroupButtonClick)

        /** createSimple under the name interactor.ProcessOfflineInteractor calls it (offline). */
        fun build(
            groups: List<GroupModel>,
            expandedByDefault: Boolean,
            imageLoader: PhotoLoader,
            onEditGroupButtonClick: (groupId: String) -> Unit
        ) = createSimple(groups, expandedByDefault, imageLoader, onEditGroupButtonClick)
    }

    /**
     * Filled either by buildGroupViews or by the first collectFields call, and cleared at the
     * start of every build, so it only holds the groups of the latest build.
     */
    private val groupViews = mutableListOf<FieldGroup>()
    /**
     * Keys come from fieldKey. A later field with the same group and field id replaces the earlier
     * entry.
     */
    private val fieldsById = mutableMapOf<String, FormField>()
    /**
     * Holds the same FormField objects as fieldsById, in the order they were created.
     */
    private val fields = mutableListOf<FormField>()

    /**
     * Reads through collectFields each time, so the first read can also trigger the setup of
     * groups. It counts only the field values whose changed flag is set.
     */
    val countChecked: Int get() = collectFields().count { it.changed }

    /**
     * Returns the field models of every group in group order, with skipDefaults handed to each
     * group's getFieldModels.
     */
    fun collectFields(skipDefaults: Boolean = false): List<FieldValueModel> {
        val result = mutableListOf<FieldValueModel>()
        // Without built views, the groups are set up here from the visible fields only
        if (groupViews.isEmpty()) {
            // Groups are ordered by ord ascending, so ords 3, 1, 2 are handled as 1, 2, 3. Fields
            // within a group are ordered the same way.
            groups.sortedWith(GroupKeyComparator()).forEach { group ->
                val gfs = mutableListOf<FormField>()
                // Hidden fields are left out here, so they never enter fieldsById. A field for
                // which FormField.createField returns null ends the call with
                // OutdatedVersionException.
                group.fields.filter { it.isVisible }
                    .sortedWith(FieldKeyComparator())
                    .forEach { field ->
                        val ff = FormField.createField(
                            field,
                            group.id,
                            true,
                            onSelectorFieldClick,
                            onSelectorSearchFieldClick,
                            onCheckboxesFieldClick,
                            onRadioButtonsFieldClick,
                            onDateFieldClick,
                            onDateTimeFieldClick,
                            onDateClick,
                            { fieldId, value, text ->
                                setFieldValue(group.id, fieldId, value, text, false)
                            },
                            onApproveClick
                        ) ?: throw OutdatedVersionException()
                        gfs.add(ff)
                        fieldsById[fieldKey(group.id, field.fieldId)] = ff
                        fields.add(ff)
                    }

                // No view is inflated for this group. It is always marked editable and takes
                // expandedByDefault as its expanded state.
                val g = FieldGroup(
                    imageLoader,
                    group.id,
                    group.icon,
                    group.title,
                    expandedByDefault,
                    true,
                    gfs,
                    onEditGroupButtonClick
                )

                groupViews.add(g)
            }
        }
        // Runs after either setup path, so it reads fields built by buildGroupViews when views
        // exist.
        groupViews.forEach { result.addAll(it.getFieldModels(skipDefaults)) }
        return result
    }

    /**
     * Returns the title of the first field, in group and field order, whose value fails
     * isValidate. Returns null when every value is valid or that field is not in fieldsById.
     */
    fun firstErrorText(): String? {
        val invalid = collectFields().firstOrNull { !it.valueModel.isValidate }
        return invalid?.let { fieldsById[fieldKey(it.groupId, it.fieldId)]?.fieldModel?.title }
    }

    /**
     * Also used as the value callback of each FormField, with changed false. An unknown key only
     * skips the value update. The group with that id still refreshes its visibility.
     */
    fun setFieldValue(groupId: String, fieldId: String, value: ValueModel?, text: String, changed: Boolean = false) {
        fieldsById[fieldKey(groupId, fieldId)]?.setValue(value, text, changed)
        groupViews.filter { it.getId() == groupId }.forEach { it.refreshVisibility() }
    }

    /**
     * Uses the card group layout. The other create methods differ from it only in layout and
     * flags.
     */
    @Throws(OutdatedVersionException::class)
    fun createGroupView(context: Context): View {
        return buildGroupViews(context, R.layout.group_layout)
    }

    /**
     * The no-card flag changes how the expanded state is chosen in buildGroupViews.
     */
    @Throws(OutdatedVersionException::class)
    fun createNoCardGroupView(context: Context): View {
        return buildGroupViews(context, R.layout.no_card_group_layout, isNoCard = true)
    }

    @Throws(OutdatedVersionException::class)
    fun createSimpleGroupView(context: Context): View {
        return buildGroupViews(context, R.layout.simple_group_layout)
    }

    @Throws(OutdatedVersionException::class)
    fun createCompactGroupView(context: Context): View {
        // Same layout as the simple view, but every field is created with isCompact true.
        return buildGroupViews(context, R.layout.simple_group_layout, isCompact = true)
    }

    @Throws(OutdatedVersionException::class)
    fun createBareGroupView(context: Context, withGroupIcon: Boolean = false): View {
        // withGroupIcon is passed to each group's createGroupView.
        return buildGroupViews(context, R.layout.without_group_layout, withGroupIcon = withGroupIcon)
    }

    /**
     * If any field cannot be created, OutdatedVersionException is thrown. By then the views of
     * earlier groups may already have been added to the layout.
     */
    @Throws(OutdatedVersionException::class)
    private fun buildGroupViews(
        context: Context,
        groupLayoutId: Int = R.layout.group_layout,
        isNoCard: Boolean = false,
        isCompact: Boolean = false,
        withGroupIcon: Boolean = false
    ): View {
        // The maps and groupViews are cleared so lookups point at the views built by this call.
        fields.clear()
        fieldsById.clear()
        groupViews.clear()

        // Group views are stacked vertically in the order of the sorted groups.
        val result = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }

        // index counts every sorted group, including groups skipped below. So index 0 is the group
        // with the lowest ord even when that group gets no view.
        groups.sortedWith(GroupOrderComparator()).forEachIndexed { index, group ->
            val fs = mutableListOf<FormField>()
            // Groups without any visible field get no view
            if (group.fields.any { it.isVisible }) {
                // Once a group has at least one visible field, every field of it is created here,
                // hidden ones included. Each one is registered in fieldsById.
                group.fields.sortedWith(FieldOrderComparator()).forEach { field ->
                    val ff = FormField.createField(
                        field,
                        group.id,
                        fullForm,
                        onSelectorFieldClick,
                        onSelectorSearchFieldClick,
                        onCheckboxesFieldClick,
                        onRadioButtonsFieldClick,
                        onDateFieldClick,
                        onDateTimeFieldClick,
                        onDateClick,
                        { fieldId, value, text ->
                            setFieldValue(group.id, fieldId, value, text, false)
                        },
                        onApproveClick,
                        isCompact
                    ) ?: throw OutdatedVersionException()
                    fs.add(ff)
                    fieldsById[fieldKey(group.id, field.fieldId)] = ff
                    fields.add(ff)
                }

                // No-card with expandedByDefault false: the first group is collapsed and the rest
                // are expanded. Card and other layouts follow expandedByDefault. No-card with
                // expandedByDefault true expands every group.
                val expandedState = if (isNoCard && index == 0 && !expandedByDefault) {
                    false
                } else if (!isNoCard) {
                    expandedByDefault
                } else {
                    true
                }

                // Here the editable flag comes from the group model, unlike the setup in
                // collectFields.
                val g = FieldGroup(
                    imageLoader,
                    group.id,
                    group.icon,
                    group.title,
                    expandedState,
                    group.isEditable,
                    fs,
                    onEditGroupButtonClick
                )

                // The view is inflated and added to the layout before the group is recorded in
                // groupViews.
                result.addView(g.createGroupView(context, groupLayoutId, withGroupIcon))
                groupViews.add(g)
            }
        }

        return result
    }

    /**
     * For example, group "g1" and field "f2" give the key "g1_f2".
     */
    private fun fieldKey(groupId: String, fieldId: String): String {
        return "${groupId}_${fieldId}"
    }

    /**
     * Formats the given value with the registered field. Returns an empty string when no field is
     * registered under that key.
     */
    fun getFieldValue(postModel: TextFieldPostModel): String {
        return fieldsById[fieldKey(postModel.groupId, postModel.fieldId)]?.formatValue(postModel.valueModel).orEmpty()
    }

    /**
     * All four comparators order by ord ascending in the same way. The Key pair is used by
     * collectFields and the Order pair by buildGroupViews.
     */
    private class GroupKeyComparator : Comparator<GroupModel> {
        override fun compare(o1: GroupModel, o2: GroupModel): Int = compareValues(o1.ord, o2.ord)
    }

    private class FieldKeyComparator : Comparator<FieldModel> {
        override fun compare(o1: FieldModel, o2: FieldModel): Int = compareValues(o1.ord, o2.ord)
    }

    private class GroupOrderComparator : Comparator<GroupModel> {
        override fun compare(o1: GroupModel, o2: GroupModel): Int = compareValues(o1.ord, o2.ord)
    }

    private class FieldOrderComparator : Comparator<FieldModel> {
        override fun compare(o1: FieldModel, o2: FieldModel): Int = compareValues(o1.ord, o2.ord)
    }

    /** The first group of the form that can be edited (offline: ProcessOfflineInteractor). */
    fun getEditGroup(): GroupModel? = groups.firstOrNull { it.isEditable }
}
