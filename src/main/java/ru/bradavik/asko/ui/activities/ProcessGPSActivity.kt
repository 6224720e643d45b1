/*
 * A screen that hands its launch parameters to a LocationPresenter and then shows either a
 * progress layout or an error layout with a repeat control. createIntent turns the objects into
 * JSON with Gson, and initialize decodes them under the same keys. initialize has to run
 * dependency injection before it touches the presenter. It then fills the presenter's fields and
 * calls initPresenter last. After that the presenter drives the screen through showTextEmpty,
 * showTextHint and showText, and a tap on repeatLayout goes back to the presenter as onRetry.
 */
package ru.bradavik.asko.ui.activities

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import ui.base.BaseMvpActivity
import butterknife.BindView
import butterknife.OnClick
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.network.PhotoLoader
import app.util.IntentBuilder
import javax.inject.Inject
import app.model.ProcessData
import app.model.ProcessModel
import app.navigation.InspectionFixingNavigator
import app.presenter.LocationPresenter
import app.inspection2.LocalizedStrings
import ru.calcul.resoleasing.R
import app.scan.ui.TextView2

class ProcessGPSActivity: BaseMvpActivity<LocationPresenter, InspectionFixingNavigator, TextView2>(),
    TextView2 {

    companion object {
        /**
         * Each key is written by createIntent and read back in initialize. If only one side
         * changes, the read silently returns its default value.
         */
        private val extraId = "extra_id"
        private val extraHashes = "extra_hashes"
        private val extraIsNewInspection = "extra_is_new_inspection"
        private val extraIsOffline = "extra_is_offline"
        private val extraProcessData = "extra_process_data"
        private val extraProcessModel = "extra_process_model"
        private val extraIsRetake = "extra_is_retake"
        private val extraRequiredStepsJson = "extra_required_steps_json"
        private val extraGpsLowDemand = "extra_gps_low_demand"
        private val extraIsFirstTry = "extra_is_first_try"

        /**
         * Objects travel as JSON strings and are decoded in initialize under the same keys. A null
         * processData is written as the JSON literal null and decodes back to null.
         */
        fun createIntent(
            context: Context,
            id: Long,
            hashes: Array<String>?,
            isNewInspection: Boolean,
            isOffline: Boolean,
            processData: ProcessData?,
            processModel: ProcessModel,
            isRetake: Boolean,
            requiredSteps: List<String>,
            gpsLowDemand: Boolean,
            isFirstTry: Boolean
        ): Intent = IntentBuilder
            .build(context, ProcessGPSActivity::class.java,
                extraId to id,
                extraHashes to hashes,
                extraIsNewInspection to isNewInspection,
                extraIsOffline to isOffline,
                extraProcessData to Gson().toJson(processData),
                extraProcessModel to Gson().toJson(processModel),
                extraIsRetake to isRetake,
                extraRequiredStepsJson to Gson().toJson(requiredSteps),
                extraGpsLowDemand to gpsLowDemand,
                extraIsFirstTry to isFirstTry
            )
    }

    @BindView(R.id.toolbar)
    lateinit var mToolbar: Toolbar
    @BindView(R.id.progressLayout)
    lateinit var progressLayout: View
    @BindView(R.id.errorLayout)
    lateinit var errorView: View
    @BindView(R.id.repeatLayout)
    lateinit var repeatLayout: View
    @BindView(R.id.errorText)
    lateinit var errorText: TextView
    @Inject
    lateinit var imageLoader: PhotoLoader

    @Inject
    lateinit var resourceProvider: LocalizedStrings

    @Inject
    lateinit var presenter: LocationPresenter

    override fun initialize() {
        // This must come first: presenter, resourceProvider and imageLoader are lateinit, so
        // reading any of them before injection throws UninitializedPropertyAccessException.
        getAppComponent().inject(this)
        setupToolbar(mToolbar)
        enableBackButton()
        presenter.processModel = Gson().fromJson(intent.getStringExtra(extraProcessModel), ProcessModel::class.java)
        // Extras map to presenter fields by position, not by name: id becomes timeout, hashes
        // requiredSensors, isNewInspection isGpsRequired and isOffline isNetworkRequired. Absent
        // extras fall back to 0L or false, and to null for the array.
        presenter.timeout = intent.getLongExtra(extraId, 0L)
        presenter.requiredSensors = intent.getStringArrayExtra(extraHashes)
        presenter.isGpsRequired = intent.getBooleanExtra(extraIsNewInspection, false)
        presenter.isNetworkRequired = intent.getBooleanExtra(extraIsOffline, false)
        // If the extra is missing altogether, getStringExtra returns null and Gson also returns
        // null, so locationSettings can be null whether or not processData was passed.
        presenter.locationSettings = Gson().fromJson(intent.getStringExtra(extraProcessData), ProcessData::class.java)
        presenter.processModel = Gson().fromJson(intent.getStringExtra(extraProcessModel), ProcessModel::class.java)
        // Likewise isRetake feeds isPermissionsChecked, gpsLowDemand feeds isRetry and isFirstTry
        // feeds isFromCache.
        presenter.isPermissionsChecked = intent.getBooleanExtra(extraIsRetake, false)
        // The anonymous TypeToken subclass keeps the generic List<String> type for Gson. An empty
        // requiredSteps travels as [] and comes back as an empty list, while a missing extra
        // yields null.
        presenter.missingPermissions = Gson().fromJson(intent.getStringExtra(extraRequiredStepsJson), object : TypeToken<List<String>>() {}.type)
        presenter.isRetry = intent.getBooleanExtra(extraGpsLowDemand, false)
        presenter.isFromCache = intent.getBooleanExtra(extraIsFirstTry, false)
        // Attached only after every field is set, so the presenter sees the full launch state from
        // its first call.
        initPresenter(presenter, InspectionFixingNavigator(this), this)
    }

    override fun getLayoutId() = R.layout.process_gps_activity

    /**
     * Loading state: the progress layout is on and the error layout is off.
     */
    override fun showTextEmpty() {
        progressLayout.visibility = View.VISIBLE
        errorView.visibility = View.GONE
    }

    /**
     * The toolbar title becomes the generic localized error string, and the specific message goes
     * into errorText. For example, showTextHint("timeout") leaves the title as
     * resourceProvider.error and the body as "timeout".
     */
    override fun showTextHint(error: String) {
        showText(resourceProvider.error)

        errorText.text = error
        progressLayout.visibility = View.GONE
        errorView.visibility = View.VISIBLE
    }

    /**
     * Changes only the activity title. showTextHint also uses it.
     */
    override fun showText(title: String) {
        setTitle(title)
    }

    @OnClick(R.id.repeatLayout)
    fun onRepeatClick() {
        // The view does not switch back to the progress layout itself, so the screen changes only
        // when the presenter calls one of the show methods again.
        presenter.onRetry()
    }
}
