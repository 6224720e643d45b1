/*
 * Shows one form field for approval and forwards the user's choices to the presenter. The
 * presenter supplies the field group to render, a title and comment, the current filling, a list
 * of selectable values and the apply button state; this activity only draws them. The presenter is
 * injected and seeded from intent extras in initialize, before initPresenter attaches it with a
 * FormFieldNavigator. Touching the rendered field, tapping a value row or tapping the recommended
 * group each tell the presenter which kind of value is chosen. The apply button asks the presenter
 * to load the dynamic fields.
 */
package ru.bradavik.asko.ui.activities

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import ui.base.BaseMvpActivity
import butterknife.BindView
import butterknife.OnClick
import com.google.gson.Gson
import app.field.GroupFormBuilder
import app.util.IntentBuilder
import javax.inject.Inject
import app.model.FieldModel
import app.model.FormApprovalRecommendedValueModel
import app.navigation.FormFieldNavigator
import app.presenter.FormFieldPresenter
import ru.calcul.resoleasing.R
import app.scan.ui.FormFieldView

class FormApproveActivity : BaseMvpActivity<FormFieldPresenter, FormFieldNavigator, FormFieldView>(), FormFieldView {

    /**
     * Filled by getAppComponent().inject(this) in initialize; being lateinit, it throws if read
     * before that call.
     */
    @Inject
    lateinit var presenter: FormFieldPresenter
    
    @BindView(R.id.toolbar)
    lateinit var mToolbar: Toolbar
    @BindView(R.id.historyItemsContainer)
    lateinit var historyItemsView: LinearLayout
    @BindView(R.id.currentFillingGroup)
    lateinit var currentFillingGroup: View
    @BindView(R.id.currentFillingValueText)
    lateinit var currentFillingValueText: TextView
    @BindView(R.id.applyButton)
    lateinit var applyButton: View
    @BindView(R.id.historyCard)
    lateinit var historyView: View
    @BindView(R.id.fieldContainer)
    lateinit var fieldContainer: FrameLayout
    @BindView(R.id.fieldTitleText)
    lateinit var fieldTitleText: TextView
    @BindView(R.id.applyRecommendedGroup)
    lateinit var applyRecommendedGroup: View
    @BindView(R.id.fieldCommentText)
    lateinit var fieldCommentText: TextView

    /**
     * The apply button does not submit a value itself; it asks the presenter to load the dynamic
     * fields, and enableApplyButton and disableApplyButton decide whether it can be tapped.
     */
    @OnClick(R.id.applyButton)
    fun onApplyClick() {
       presenter.loadDynamicFields()
    }


    /**
     * Sets the same listener on the view, then depth first on every descendant that exists at call
     * time; views added later do not get it, so it must run after the field view is attached.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setTouchListenerRecursive(view: View, listener: View.OnTouchListener) {
        view.setOnTouchListener(listener)
        if (view !is ViewGroup) {
            return
        }
        val viewGroup = view as ViewGroup
        for (childPosition in 0 until viewGroup.childCount) {
            setTouchListenerRecursive(viewGroup.getChildAt(childPosition), listener)
        }
    }

    @OnClick(R.id.applyRecommendedGroup)
    fun onApplyRecommendedClick() {
       presenter.selectRecommendedValue()
    }

    // Dims the edit fields inside the given view tree when they are disabled
    private fun setFieldsAlphaRecursive(disable: Boolean, view: View) {
        // Only leaf EditText views change, to alpha 0.5 when disable is true and to 1 otherwise;
        // other leaves keep their alpha, and containers are only walked, never faded.
        if (view !is ViewGroup) {
            if (view is EditText) {
                if (disable) {
                    view.setAlpha(0.5f)
                } else {
                    view.setAlpha(1f)
                }
            }
            return
        }
        val viewGroup = view as ViewGroup
        for (childPosition in 0 until viewGroup.childCount)
            setFieldsAlphaRecursive(disable, viewGroup.getChildAt(childPosition))
    }


    override fun getLayoutId(): Int {
        return R.layout.form_approve_activity
    }

    /**
     * Replaces whatever group was shown before, so the container holds a single bare group view.
     */
    override fun showDynamicUI(dynamicUI: GroupFormBuilder) {
        val view = dynamicUI.createBareGroupView(this)
        fieldContainer.removeAllViews()
        // The listener below is installed after this addView so it reaches the new views; it runs
        // on every touch event, not just taps, and returns performClick's result as whether the
        // touch was consumed.
        fieldContainer.addView(view)
        // Touching the field switches the selection to a custom value
        setTouchListenerRecursive(
            fieldContainer
        ) { v, event -> presenter.selectCustomValue(); fieldContainer.performClick()
        }

    }

    /**
     * Missing extras fall back to inspection id 0 and unsent false; a missing field model string
     * reaches Gson as null, for which Gson returns null.
     */
    override fun initialize() {
        setupToolbar(mToolbar)
        enableBackButton()
        // Must come before the presenter is touched on the next line, since the presenter is
        // lateinit.
        getAppComponent().inject(this)
        presenter.inspectionId = intent.getLongExtra(EXTRA_INSPECTION_ID, 0)
        presenter.setOffline(intent.getBooleanExtra(EXTRA_IS_UNSENT, false))
        presenter.fieldModel = Gson().fromJson(intent.getStringExtra(EXTRA_FIELD_MODEL), FieldModel::class.java)
        // The presenter gets its inspection id, unsent flag and field model before initPresenter
        // attaches it.
        initPresenter(presenter, FormFieldNavigator(this), this)
    }

    override fun setFieldTitle(text: String) {
        fieldTitleText.text = text
    }

    override fun setFieldsEnabled(value: Boolean) {
        setFieldsAlphaRecursive(value, fieldContainer)
    }

    /**
     * Null, empty or whitespace-only text hides the whole group rather than showing a blank value.
     */
    override fun showCurrentFilling(currentFillingInfo: String?) {
        if (currentFillingInfo.isNullOrBlank()) {
            currentFillingGroup.visibility = View.GONE
        } else {
            currentFillingGroup.visibility = View.VISIBLE
            currentFillingValueText.text = currentFillingInfo
        }
    }

    override fun showApplyRecommended() {
        applyRecommendedGroup.visibility = View.VISIBLE
    }

    override fun hideApplyRecommended() {
        applyRecommendedGroup.visibility = View.GONE
    }

    /**
     * Enabled state and alpha change together: 1 here, 0.5 in disableApplyButton.
     */
    override fun enableApplyButton() {
        applyButton.setEnabled(true)
        applyButton.alpha = 1f
    }

    override fun setFieldComment(text: String) {
        fieldCommentText.text = text
    }

    override fun disableApplyButton() {
       applyButton.setEnabled(false)
       applyButton.alpha = 0.5f
    }

    /**
     * Rebuilds the rows from scratch on each call and makes the card visible even for an empty
     * list; each row shows the value's text and a checked or unchecked radio icon chosen by
     * isSelected.
     */
    override fun showHistory(history: MutableList<FormApprovalRecommendedValueModel>) {
        historyItemsView.removeAllViews()
        historyView.visibility = View.VISIBLE

        history.forEach { item ->
            val value = item.value
            // No parent is passed to inflate, so the row root's layout_ attributes are not applied
            // and the row gets default parameters from historyItemsView when added.
            val v = layoutInflater.inflate(R.layout.form_approve_history_item, null, false)
            val icon = v.findViewById<ImageView>(R.id.icon)
            val text = v.findViewById<TextView>(R.id.text)

            text.text = value.text
            if (item.isSelected) {
                icon.setImageResource(R.drawable.ic_radiobutton_checked)
                icon.setColorFilter(resources.getColor(R.color.colorControlActivated))
            } else {
                icon.setImageResource(R.drawable.ic_radiobutton_unchecked)
                icon.setColorFilter(resources.getColor(R.color.mainTint))
            }

            // Tapping a row hands that item to the presenter; within this class the radio icons
            // change only when showHistory runs again.
            v.setOnClickListener { presenter.onApprovalValueSelected(item) }

            historyItemsView.addView(v)
        }
    }

    override fun hideHistory() {
        historyView.visibility = View.GONE
    }

    /**
     * This screen has no progress indicator, so the loading calls here and in showLoading do
     * nothing.
     */
    override fun hideLoading() {
    }

    override fun showLoading() {
    }

    override fun showError(message: String) {
        showErrorMessage(message)
    }

    override fun onFieldClicked() {
        hideKeyboard()
    }

    companion object INTENT_FACTORY {
        const val  EXTRA_INSPECTION_ID = "extra_inspection_id"
        const val  EXTRA_IS_UNSENT = "extra_is_unsent"
        const val  EXTRA_FIELD_MODEL = "extra_field_model"

        /**
         * The field model travels as a Gson JSON string under EXTRA_FIELD_MODEL and is parsed back
         * into FieldModel in initialize; these keys must match the ones read there.
         */
        fun createIntent(context: Context, inspectionId: Long, isUnsentInspection: Boolean, fieldModel: FieldModel): Intent {
            return IntentBuilder.build(context, FormApproveActivity::class.java,
                EXTRA_INSPECTION_ID to inspectionId,
                EXTRA_IS_UNSENT to isUnsentInspection,
                EXTRA_FIELD_MODEL to Gson().toJson(fieldModel)
                )
        }
    }
}
