/*
 * Shows a vehicle's registration number, vehicle passport and VIN fields and passes edits and
 * button clicks to an injected NewInspectionPresenter4. refresh must run first: it injects the
 * presenter and attaches it with a ProcessTypeSelectionNavigator and this fragment as the
 * CropView. It then hooks each field's apply-edit callback and input filter. The presenter updates
 * the screen through the CropView methods, which fill field titles or switch sections on and off.
 */
package ru.bradavik.asko.ui.fragments

import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView

import app.navigation.ProcessTypeSelectionNavigator

import app.presenter.NewInspectionPresenter4

import app.scan.ui.CropView

import butterknife.BindView
import butterknife.OnClick

import javax.inject.Inject

import ru.calcul.resoleasing.R
import ru.bradavik.asko.ui.views.EditInputField

import ui.fragment.MvpFragment

class NewInspectionObjectCarFragment : MvpFragment<NewInspectionPresenter4, ProcessTypeSelectionNavigator, CropView>(), CropView  {

    override fun getSize(): Int = R.layout.new_inspection_object_car_fragment

    @BindView(R.id.carBrandModelText)
    lateinit var carBrandModelText: TextView

    @BindView(R.id.editText)
    lateinit var editText: EditText

    @BindView(R.id.carYearText)
    lateinit var carYearText: TextView

    @BindView(R.id.registrationNumberField)
    lateinit var registrationNumberField: EditInputField

    @BindView(R.id.vehiclePassportField)
    lateinit var vehiclePassportField: EditInputField

    @BindView(R.id.vinCodeField)
    lateinit var vinCodeField: EditInputField

    @BindView(R.id.progressBar)
    lateinit var progressBar: ProgressBar

    @BindView(R.id.activeButtonsLayout)
    lateinit var activeButtonsLayout: LinearLayout

    @BindView(R.id.buttonsLayout)
    lateinit var buttonsLayout:LinearLayout

    @BindView(R.id.scrollView)
    lateinit var scrollView: ScrollView

    @BindView(R.id.reasonLayout)
    lateinit var reasonLayout: LinearLayout

    lateinit var vehiclePassportLayout: LinearLayout

    @OnClick(R.id.startInspectionLayout)
    fun onStartInspectionClick() {
        presenter.onNextClick()
    }

    @OnClick(R.id.draftButton)
    fun onDraftClick() {
        presenter.submitNewInspection()
    }

    @OnClick(R.id.nextStepLayout)
    fun onNextStepClick() {
        // The next-step button calls navigateBack on the presenter rather than onNextClick.
        presenter.navigateBack()
    }

    @Inject
    lateinit var presenter: NewInspectionPresenter4

    override fun refresh() {
        // Injection must come before initPresenter, because presenter is lateinit and reading it
        // before assignment throws UninitializedPropertyAccessException.
        getAppComponent().inject(this)
        initPresenter(presenter, ProcessTypeSelectionNavigator(getBaseActivity()), this)
        // Each field sends its applied text to its own presenter setter, and the vehicle passport
        // field goes to updateWitnessStatement.
        registrationNumberField.onApplyEditListener = { text: String -> presenter.updateRegistrationNumber(text) }
        vehiclePassportField.onApplyEditListener = { text: String -> presenter.updateWitnessStatement(text) }
        vinCodeField.onApplyEditListener = { text: String -> presenter.updateVin(text) }
        // Each field gets a different filter from EditInputField: Latin for VIN, alphanumeric for
        // the registration number and digits for the passport.
        vinCodeField.setLatinFilter()
        registrationNumberField.setAlphanumericFilter()
        vehiclePassportField.setDigitsFilter()
    }

    /**
     * The VIN field shows the crop preview text, and the next two methods do the same for the
     * passport and registration fields.
     */
    override fun showCropPreview(text: String, description: String) {
        vinCodeField.setTitleAndDescription(text, description)
    }

    override fun showCropRegion(text: String, description: String) {
        vehiclePassportField.setTitleAndDescription(text, description)
    }

    override fun showCropInfo(text: String, description: String) {
        registrationNumberField.setTitleAndDescription(text, description)
    }

    override fun resetCrop() {
        // This hides the whole form and shows the reason section in its place.
        scrollView.visibility = View.GONE
        reasonLayout.visibility = View.VISIBLE
    }

    /**
     * This and hideProgress set the scroll view and progress bar to opposite visibilities, so
     * only one of them shows.
     */
    override fun showProgress() {
        scrollView.visibility = View.GONE
        progressBar.visibility = View.VISIBLE
    }

    override fun applyCrop() {
        // The active button row replaces the default row.
        activeButtonsLayout.visibility = View.VISIBLE
        buttonsLayout.visibility = View.GONE
    }

    override fun hideProgress() {
        // The scroll view becomes visible even if resetCrop hid it earlier, so calling this after
        // resetCrop shows the form again.
        scrollView.visibility = View.VISIBLE
        progressBar.visibility = View.GONE
    }


}
