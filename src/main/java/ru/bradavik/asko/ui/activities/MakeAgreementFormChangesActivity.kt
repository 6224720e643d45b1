/*
 * Shows an inspection's form groups and process results as a read-only list, highlighting each
 * field that has a matching entry in the dispute list. The activity reads the inspection id and
 * unsent flag from its intent, injects the presenter, passes it both values, and only then starts
 * it through initMvp. The presenter then drives the screen through showContent, hideContent,
 * showCounter and showForms. showForms rebuilds the container from scratch: an optional subtitle,
 * one group block per group and one row per field. Tapping a row's image or the main button calls
 * back into the presenter.
 */
package ru.bradavik.asko.ui.activities

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import app.binding.AgreementFormChangesBinding
import app.binding.AgreementFormChangesGroupBinding
import app.binding.AgreementFormChangesGroupItemBinding
import app.binding.AgreementFormChangesSubtitleBinding
import app.field.FormField
import app.inspection2.LocalizedStrings
import app.model.FieldModel
import app.model.GroupModel
import app.model.InspectionAgreementDisputeFieldsModel
import app.model.ProcessResultModel
import app.model.ValueModel
import app.navigation.AgreementEditNavigator
import app.presenter.InspectionFormPresenter
import app.scan.ui.MakeAgreementFormChangesView
import intents.IntentBuilder
import ru.calcul.resoleasing.R
import ui.base.BaseMvpActivity
import util.DimensionUtils
import util.applyColor
import app.names.*

class MakeAgreementFormChangesActivity : BaseMvpActivity<InspectionFormPresenter, AgreementEditNavigator, MakeAgreementFormChangesView>(),
        MakeAgreementFormChangesView {

    companion object {
        /**
         * Packs the id and flag under the two extra keys that initialize reads back.
         */
        fun createIntent(context: Context, inspectionId: Long, isUnsentInspection: Boolean): Intent {
            return IntentBuilder.build(context, MakeAgreementFormChangesActivity::class.java, EXTRA_INSPECTION_ID to inspectionId,
                    EXTRA_IS_UNSENT_INSPECTION to isUnsentInspection)
        }
        const val EXTRA_INSPECTION_ID = "extra_inspection_id"
        const val EXTRA_IS_UNSENT_INSPECTION = "extra_is_unsent_inspection"
    }

    // Filled by component.inject in initialize; reading it earlier throws
    // UninitializedPropertyAccessException.
    lateinit var presenter: InspectionFormPresenter
    lateinit var resourceProvider: LocalizedStrings
    // Casts the base class's viewBinding to the type createBinding returns; being lazy, the cast
    // runs only on first access.
    private val binding by lazy { viewBinding as AgreementFormChangesBinding }
    override fun createBinding() = AgreementFormChangesBinding.inflate(layoutInflater)

    private val toolbar by lazy { binding.toolbar.toolbar }
    private val counterText by lazy { binding.changeCounterText }
    private val changeButtonText by lazy { binding.changeButtonText }
    private val fileNameText by lazy { binding.fileNameText }
    private val formContainer by lazy { binding.formsLayout }
    private val loadingView by lazy { binding.optionalMargin }
    private val footerLayout by lazy { binding.mainButtonLayout }
    private val mainButton by lazy { binding.mainButton }

    override fun getLayoutId() = 0

    override fun initialize() {
        setToolbarAsActionBar(toolbar)
        initViews()
        // Must run before the presenter calls below, because they read the lateinit presenter that
        // injection assigns.
        component.inject(this)
        mainButton.setOnClickListener { presenter.goBack() }
        // A missing extra yields inspection id 0L.
        presenter.setInspectionId(intent.getLongExtra(EXTRA_INSPECTION_ID, 0L))
        presenter.setMandatoryOnly(intent.getBooleanExtra(EXTRA_IS_UNSENT_INSPECTION, false))
        // Runs last so the presenter already holds the id and mandatory-only mode when it is
        // attached.
        initMvp(presenter, AgreementEditNavigator(this), this)
    }

    override fun showContent() {
        loadingView.visibility = View.VISIBLE
        footerLayout.visibility = View.VISIBLE
        mainButton.visibility = View.VISIBLE
    }
    override fun hideContent() {
        loadingView.visibility = View.GONE
        footerLayout.visibility = View.GONE
        mainButton.visibility = View.GONE
    }
    override fun showCounter(count: Int) {
        counterText.text = count.toString()
    }
    override fun showForms(winName: String, changeButton: String, mainButton: String, fileName: String, inspectionForms: MutableList<out GroupModel>, processResults: MutableList<ProcessResultModel>, makeAgreementDisputeFieldsModels: MutableList<out InspectionAgreementDisputeFieldsModel>) {
        title = winName
        changeButtonText.text = changeButton
        fileNameText.text = fileName
        // Clearing first makes repeated calls replace the list instead of appending to it.
        formContainer.removeAllViews()
        // Only the first inspection group gets the localized form heading; three groups give one
        // subtitle followed by three group blocks.
        inspectionForms.forEachIndexed { index, formModel ->
            addFormBlock(makeAgreementDisputeFieldsModels, if (index == 0) resourceProvider.form else null, formModel)
        }
        // Each process result gets its own name above its first group and passes itself along, so
        // dispute matching and clicks use its id.
        processResults.forEach { result ->
            result.formData.forEachIndexed { index, formModel ->
                addFormBlock(makeAgreementDisputeFieldsModels, if (index == 0) result.name else null, formModel, result)
            }
        }
    }

    private fun addFormBlock(list: MutableList<out InspectionAgreementDisputeFieldsModel>, title: String?, groupModel: GroupModel, processResult: ProcessResultModel? = null) {
        // Groups outside any process match only dispute entries whose processId is 0.
        val processId = processResult?.id ?: 0L
        if (title != null) {
            AgreementFormChangesSubtitleBinding.inflate(layoutInflater).let {
                formContainer.addView(it.root)
                it.subtitleText.text = title
            }
        }
        AgreementFormChangesGroupBinding.inflate(layoutInflater).let {
            it.groupTitleText.text = groupModel.title
            formContainer.addView(it.root)

            groupModel.fields.forEach { fieldModel ->
                val disputeField = list.firstOrNull { it.fieldId == fieldModel.fieldId && it.groupId == groupModel.id && it.processId == processId }
                AgreementFormChangesGroupItemBinding.inflate(layoutInflater).let { itemBinding ->
                    val formattedRawValue = formatFieldValue(fieldModel, fieldModel.value)
                    itemBinding.fieldTitleText.text = fieldModel.title

                    if (disputeField != null) {
                        val formattedFetchedValue = formatFieldValue(fieldModel, disputeField.value)
                        val color = ContextCompat.getColor(this@MakeAgreementFormChangesActivity, R.color.colorControlActivated)
                        // "-" is the placeholder from formatFieldValue for an empty value; in that
                        // case no struck-through old value is shown and the new value gets an 8 dp
                        // top margin instead.
                        if (formattedRawValue != "-") {
                            itemBinding.fieldOldValueText.visibility = View.VISIBLE
                            itemBinding.fieldOldValueText.text = formattedRawValue
                            itemBinding.fieldOldValueText.paintFlags = itemBinding.fieldOldValueText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                        } else {
                            val layoutParams = itemBinding.fieldValueText.layoutParams as LinearLayout.LayoutParams
                            layoutParams.topMargin = DimensionUtils.dpToPx(this@MakeAgreementFormChangesActivity, 8)
                            itemBinding.fieldValueText.layoutParams = layoutParams
                        }
                        itemBinding.fieldTitleText.applyColor(color)
                        itemBinding.fieldValueText.applyColor(color)
                        itemBinding.imageView.setColorFilter(color)
                        itemBinding.fieldValueText.text = formattedFetchedValue
                        // With a blank comment, the comment view keeps whatever visibility the
                        // layout gives it.
                        if (!disputeField.comment.isBlank()) {
                            itemBinding.fieldCommentText.visibility = View.VISIBLE
                            itemBinding.fieldCommentText.text = disputeField.comment
                        }
                    } else {
                        // Rows without a dispute show the current value with no highlight colour.
                        itemBinding.fieldTitleText.visibility = View.VISIBLE
                        itemBinding.fieldValueText.text = formattedRawValue
                    }
                    // processResult is null for plain inspection groups, so the presenter gets
                    // null for those fields.
                    itemBinding.imageView.setOnClickListener { presenter.openField(fieldModel, groupModel, processResult) }
                    it.fieldsLayout.addView(itemBinding.root)
                }
            }
        }
    }

    // Null or blank formatted text becomes "-", and addFormBlock compares against that exact
    // string to choose how a disputed row is drawn.
    private fun formatFieldValue(field: FieldModel, value: ValueModel?): String {
        return FormField.formatValue(field, value).let {
            if (it.isNullOrBlank()) "-" else it
        }
    }
}
