/*
 * Opens a dynamic checklist form for one inspection step. initialize copies the intent's id,
 * flags, hashes and a JSON list of FormFieldModel into InspectionDetailPresenter, then attaches
 * the presenter with a ResultNavigator2. The presenter then drives the screen through the
 * InstructionFormView callbacks. It switches between the loading, content and error layouts,
 * rebuilds the form from a GroupFormBuilder, and picks the apply button's label. Apply taps and
 * finish() both hand control back to the presenter.
 */
package ru.bradavik.asko.ui.activities

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.field.GroupFormBuilder
import app.inspection2.LocalizedStrings
import app.model.FormFieldModel
import app.navigation.ResultNavigator2
import app.presenter.InspectionDetailPresenter
import com.google.gson.reflect.TypeToken
import app.scan.ui.InstructionFormView
import app.util.IntentBuilder
import butterknife.BindView
import butterknife.OnClick
import com.google.gson.Gson
import ru.calcul.resoleasing.R
import ui.base.BaseMvpActivity
import javax.inject.Inject

class InstructionFormActivity : BaseMvpActivity<InspectionDetailPresenter, ResultNavigator2,
        InstructionFormView>(), InstructionFormView {

    @Inject lateinit var presenter: InspectionDetailPresenter
    @Inject lateinit var resourceProvider: LocalizedStrings

    @BindView(R.id.applyButtonImage) lateinit var applyButtonImage: ImageView
    @BindView(R.id.applyButtonText) lateinit var applyButtonText: TextView
    @BindView(R.id.contentLayout) lateinit var contentLayout: LinearLayout
    @BindView(R.id.emptyLayout) lateinit var errorLayout: View
    @BindView(R.id.errorText) lateinit var errorText: TextView
    @BindView(R.id.errorTitleText) lateinit var errorTitleText: TextView
    @BindView(R.id.groupLayout) lateinit var groupLayout: LinearLayout
    @BindView(R.id.toolbar) lateinit var mToolbar: Toolbar
    @BindView(R.id.progressBar) lateinit var progressBar: ProgressBar
    @BindView(R.id.repeatLayout) lateinit var repeatLayout: View

    override fun initialize() {
        // Injection comes first because the following lines write to the injected presenter and
        // read resourceProvider.
        getAppComponent().inject(this)
        presenter.inspectionId = intent.getLongExtra("extra_inspection_id", 0)
        // Defaults to offline (true) when the extra is missing, the opposite of the false default
        // that the comment screen uses for the same key.
        presenter.setOffline(intent.getBooleanExtra("extra_is_unsent", true))
        // A missing process hash becomes an empty string, while the title read from
        // "extra_instruction_hash" stays null if that extra is absent.
        presenter.selectedFormId = intent.getStringExtra("extra_process_hash") ?: ""
        presenter.title = intent.getStringExtra("extra_instruction_hash")

        val jsonFields = intent.getStringExtra("extra_instruction_form_fields")
        // The TypeToken keeps the List element type, so Gson builds FormFieldModel objects; the
        // JSON comes from Gson().toJson(list) in createIntent.
        presenter.formSections = Gson().fromJson(jsonFields, object : TypeToken<List<FormFieldModel>>() {}.type)
        // "extra_is_first_edit" fills unsentInspection and "extra_hard_request_fields" fills
        // createMode; both default to false.
        presenter.unsentInspection = intent.getBooleanExtra("extra_is_first_edit", false)
        presenter.createMode = intent.getBooleanExtra("extra_hard_request_fields", false)
        setupToolbar(mToolbar)
        title = resourceProvider.checkList
        enableBackButton()
        initPresenter(presenter, ResultNavigator2(this), this)
    }

    /**
     * Hides the apply icon and labels the button with the save text; showApplyButton is the
     * counterpart that restores the icon and uses the continue text.
     */
    override fun showApplyText() {
        applyButtonImage.visibility = View.GONE
        applyButtonText.text = resourceProvider.save
    }


    override fun hideLoading() {
        errorLayout.visibility = View.GONE
        contentLayout.visibility = View.VISIBLE
        progressBar.visibility = View.GONE
    }

    override fun showLoading() {
        errorLayout.visibility = View.GONE
        contentLayout.visibility = View.GONE
        progressBar.visibility = View.VISIBLE
    }

    /**
     * This two-argument version swaps the content for the full error layout and shows the repeat
     * area.
     */
    override fun showError(title: String, text: String) {
        errorLayout.visibility = View.VISIBLE
        repeatLayout.visibility = View.VISIBLE
        contentLayout.visibility = View.GONE
        progressBar.visibility = View.GONE
        errorTitleText.text = title
        errorText.text = text
    }

    /**
     * Single-message errors go to showErrorMessage and leave the layout visibility as it is.
     */
    override fun showError(message: String) {
        showErrorMessage(message)
    }

    override fun onFieldClicked() {
        hideKeyboard()
    }

    override fun showDynamicUi(dynamicUI: GroupFormBuilder) {
        // Clearing first means each call replaces the form rather than adding a second copy below
        // the old one.
        groupLayout.removeAllViews()
        groupLayout.addView(dynamicUI.createGroupView(this))
    }

    override fun showApplyButton() {
        applyButtonImage.visibility = View.VISIBLE
        applyButtonText.text = resourceProvider.continueText
    }

    // Closing is left to the presenter instead of finishing directly.
    override fun finish() {
        presenter.onCancelClicked()
    }

    @OnClick(R.id.applyLayout)
    fun onApplyLayoutClick() {
        presenter.submitInspection()
    }

    @OnClick(R.id.repeatLayout)
    fun onReloadClick() {

    }

    companion object factory {

        /**
         * The keys written here must match those read in initialize; hardRequestFields defaults to
         * false and arrives as the presenter's createMode.
         */
        fun createIntent(context: Context,
                         inspectionId: Long,
                         isUnsent: Boolean,
                         processHash: String,
                         instructionHash: String,
                         list: List<FormFieldModel>,
                         isFirstEdit: Boolean,
                         hardRequestFields: Boolean = false): Intent {
            return IntentBuilder.build(context, InstructionFormActivity::class.java,
                    "extra_inspection_id" to inspectionId,
                    "extra_is_unsent" to isUnsent,
                    "extra_instruction_hash" to instructionHash,
                    "extra_instruction_form_fields" to Gson().toJson(list),
                    "extra_is_first_edit" to isFirstEdit,
                    "extra_process_hash" to processHash,
                    "extra_hard_request_fields" to hardRequestFields
            )
        }
    }

    override fun getLayoutId(): Int = R.layout.instruction_form_activity
}
