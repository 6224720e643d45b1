package ru.bradavik.asko.ui.fragments

import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView

import app.navigation.ProcessTypeSelectionNavigator

import presenter.NewInspectionPresenter2

import app.scan.ui.CropView

import butterknife.BindView
import butterknife.OnClick

import javax.inject.Inject

import ru.calcul.resoleasing.R
import ru.bradavik.asko.ui.views.EditInputField

import ui.fragment.MvpFragment

class NewInspectionObjectCarFragment : MvpFragment<NewInspectionPresenter2, ProcessTypeSelectionNavigator, CropView>(), CropView  {

    override val size: Int
        get() = R.layout.new_inspection_object_car_fragment

    @BindView(R.id.car_brand_model)
    lateinit var carBrandModelText: TextView

    @BindView(R.id.edit_Text)
    lateinit var editText: EditText

    @BindView(R.id.car_year)
    lateinit var carYearText: TextView

    @BindView(R.id.registration_number_field)
    lateinit var registrationNumberField: EditInputField

    @BindView(R.id.vehicle_passport_field)
    lateinit var vehiclePassportField: EditInputField

    @BindView(R.id.vin_code_field)
    lateinit var vinCodeField: EditInputField

    @BindView(R.id.progressLayout)
    lateinit var progressBar: ProgressBar

    @BindView(R.id.activeButtons)
    lateinit var activeButtonsLayout: LinearLayout

    @BindView(R.id.buttons)
    lateinit var buttonsLayout:LinearLayout

    @BindView(R.id.cropLayout)
    lateinit var scrollView: ScrollView

    @BindView(R.id.layout)
    lateinit var reasonLayout: LinearLayout

    @OnClick(R.id.start_inspection)
    fun onStartInspectionClick() {
        presenter.onNextClick()
    }

    @OnClick(R.id.draft_btn)
    fun onDraftClick() {
        presenter.submitNewInspection()
    }

    @OnClick(R.id.positive_btn)
    fun onNextStepClick() {
        presenter.navigateBack()
    }

    @Inject
    lateinit var presenter: NewInspectionPresenter2

    override fun refresh() {
        // The presenter is a lateinit field, so injection must run before initPresenter reads it;
        // reversing the two throws UninitializedPropertyAccessException.
        appComponent.inject(this)
        initPresenter(presenter, ProcessTypeSelectionNavigator(baseActivity), this)
        // Each field pushes its applied text to its own presenter update. The passport field feeds
        // updateWitnessStatement.
        registrationNumberField.setOnApplyEditListener { text: String -> presenter.updateRegistrationNumber(text) }
        vehiclePassportField.setOnApplyEditListener { text: String -> presenter.updateWitnessStatement(text) }
        vinCodeField.setOnApplyEditListener { text: String -> presenter.updateVin(text) }
        // Input filters differ per field: Latin letters for VIN, alphanumeric for the registration
        // number, digits only for the passport.
        vinCodeField.setLatinFilter()
        registrationNumberField.setAlphanumericFilter()
        vehiclePassportField.setDigitsFilter()
    }

    /**
     * The three CropView text callbacks each target one field: preview goes to VIN, region to the
     * vehicle passport, info to the registration number.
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
        scrollView.visibility = View.GONE
        reasonLayout.visibility = View.VISIBLE
    }

    /**
     * This and showCropLoading set the scroll view and progress bar to opposite visibilities, so
     * only one of them shows.
     */
    override fun hideCropLoading() {
        scrollView.visibility = View.GONE
        progressBar.visibility = View.VISIBLE
    }

    /**
     * Swaps the two button rows so only the active set is visible.
     */
    override fun applyCrop() {
        activeButtonsLayout.visibility = View.VISIBLE
        buttonsLayout.visibility = View.GONE
    }

    override fun showCropLoading() {
        scrollView.visibility = View.VISIBLE
        progressBar.visibility = View.GONE
    }


}
