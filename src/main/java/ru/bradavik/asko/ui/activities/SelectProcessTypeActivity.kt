/*
 * Shows an inspection's processes as tappable tiles, with buttons to complete or continue later,
 * and OfflineProcessesPresenter drives all of it. createIntent packs the inspection id, three
 * flags and an optional process list as JSON. initialize unpacks them onto the presenter together
 * with the current orientation, then attaches the view. The presenter calls back to switch between
 * progress, content and error states, to lay tiles out one per line or two per row, and to set the
 * complete button's look. Tile taps, button taps and orientation changes go to the presenter, and
 * finish calls refreshList rather than super.finish.
 */
package ru.bradavik.asko.ui.activities

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import ui.base.BaseMvpActivity
import butterknife.BindView
import butterknife.OnClick
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.network.PhotoLoader
import javax.inject.Inject
import app.model.ProcessModel
import app.navigation.NewProcessNavigator
import app.util.IntentBuilder
import app.presenter.OfflineProcessesPresenter
import ru.calcul.resoleasing.R
import androidx.core.content.res.ResourcesCompat
import app.scan.ui.OfflineProcessView

class SelectProcessTypeActivity
    : BaseMvpActivity<OfflineProcessesPresenter, NewProcessNavigator, OfflineProcessView>(), OfflineProcessView {

    companion object {

        /**
         * processes travel as JSON. A null list becomes "null", which initialize parses back to
         * null, so presenter.items is not set.
         */
        fun createIntent(context: Context, inspectionId: Long,
                         isOffline: Boolean = false, isNew : Boolean = true,
                         processes :List<ProcessModel>? = null, isReadyForExpertise: Boolean = false): Intent {

            val intent = IntentBuilder.build(context, SelectProcessTypeActivity::class.java,
                "extra_inspection_id" to inspectionId,
                "extra_is_offline" to isOffline,
                "extra_is_new" to isNew,
                "extra_processes_json" to Gson().toJson(processes),
                "extra_is_ready_for_expertise" to isReadyForExpertise)

            // With CLEAR_TOP, if this activity is already in the task, the activities above it are
            // removed instead of a second copy being stacked.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            return intent
        }
    }

    @Inject
    lateinit var imageLoader: PhotoLoader

    @Inject
    lateinit var presenter: OfflineProcessesPresenter

    @BindView(R.id.toolbar)
    lateinit var mToolbar: Toolbar

    @BindView(R.id.processItemsLayout)
    lateinit var processItemsLayout: LinearLayout

    @BindView(R.id.completeProcessLayout)
    lateinit var completeProcessView: View

    @BindView(R.id.continueLateLayout)
    lateinit var continueLateView: View

    @BindView(R.id.emptyLayout)
    lateinit var errorLayout: View

    @BindView(R.id.progressBar)
    lateinit var progressBar: ProgressBar

    @BindView(R.id.errorTitleText)
    lateinit var errorTitleText: TextView

    @BindView(R.id.errorText)
    lateinit var errorText: TextView

    @BindView(R.id.scrollView)
    lateinit var scrollView: ScrollView

    override fun getLayoutId(): Int = R.layout.select_process_type_activity

    // A process that is not multi and is ready gets the completed layout, which cannot be clicked.
    // Every other process gets a clickable tile that calls openItem with its list position. The
    // inflated root is cast to LinearLayout, so the cast throws if a layout's root is of another
    // type.
    private fun createProcessView(position: Int, processModel: ProcessModel): LinearLayout? {
        val view: View
        if (!processModel.isMulti && processModel.isReady()) {
            // Inflating with no parent drops the root's layout params, so the caller has to supply
            // them when adding the view.
            view = layoutInflater.inflate(R.layout.select_completed_process_type_view, null, false)
            view.isClickable = false
        } else {
            view = layoutInflater.inflate(R.layout.select_process_type_view, null, false)
            view.isEnabled = true
            view.setOnClickListener {
                presenter.openItem(position)
            }
        }

        val imageView = view.findViewById<ImageView>(R.id.imageView)
        val textView = view.findViewById<TextView>(R.id.textView)

        val icon = processModel.icon
        imageLoader.loadImage(icon, imageView)
        textView.text = processModel.name
        return view as LinearLayout
    }

    override fun initialize() {
        getAppComponent().inject(this)
        setupToolbar(mToolbar)
        enableBackButton()
        title = "Новый осмотр"

        // Receives the orientation constant from Configuration, the same kind of value
        // onConfigurationChanged passes on later.
        presenter.viewMode = resources.configuration.orientation
        presenter.processId = intent.getLongExtra("extra_inspection_id", 0)
        presenter.readOnly = intent.getBooleanExtra("extra_is_offline", false)
        // A missing extra reads as false here, even though createIntent defaults isNew to true.
        presenter.canEdit = intent.getBooleanExtra("extra_is_new", false)
        presenter.needsRefresh = intent.getBooleanExtra("extra_is_ready_for_expertise", false)

        // The TypeToken keeps the generic element type, so each element is parsed as ProcessModel
        // and not as a map.
        val processes : List<ProcessModel>? = Gson().fromJson(intent.getStringExtra("extra_processes_json"), object :TypeToken<List<ProcessModel>>(){}.type)
        if (processes != null)
            presenter.items = processes

        initPresenter(presenter, NewProcessNavigator(this), this)
    }

    // Worked example with three processes A, B, C: A has index 0, so a new row is made and A goes
    // left (index becomes 1). B goes right (index 2). For C, index is reset to 0, a second row is
    // made and C goes left, so an odd count leaves the last right cell empty.
    override fun showProcessRows(processes: List<ProcessModel>) {

        var position = 0
        var index = 0
        var leftLayout: LinearLayout? = null
        var rightLayout: LinearLayout? = null
        // Processes are laid out two per horizontal row: left, then right
        for (process in processes) {
            // position counts across all rows, so each tile's openItem index matches its place in
            // the list.
            val processView = createProcessView(position++, process)
            if (processView != null) {
                processView.weightSum = 1.0f
            }
            // After a right cell is filled, index is 2, and the reset here starts the next row.
            if (index > 1) {
                index = 0;
            }
            if (index == 0) {
                val rowView = layoutInflater.inflate(R.layout.select_process_type_horizontal_layout, null, false)
                processItemsLayout.addView(rowView)
                leftLayout = rowView?.findViewById(R.id.leftLayout)
                rightLayout = rowView?.findViewById(R.id.rightLayout)

            }
            if (index <= 1) {
                if (index == 0) {
                    leftLayout?.addView(processView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f))
                } else if (index == 1) {
                    rightLayout?.addView(processView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f))
                }
                index++;
            }
        }
    }

    // One tile per line, with positions 0 to n-1 in list order, the same indices that
    // showProcessRows gives.
    override fun showProcesses(processes: List<ProcessModel>) {
        var position = 0
        for (processModel in processes)
            processItemsLayout.addView(createProcessView(position++, processModel))
    }

    override fun showContent() {
        scrollView.visibility = View.VISIBLE
        errorLayout.visibility = View.GONE
        progressBar.visibility = View.GONE
    }

    override fun showCompleteButton(visible: Boolean, locked: Boolean) {
        // Visibility and locking are set separately, so a locked button can still be visible.
        if (visible) completeProcessView.visibility = View.VISIBLE else completeProcessView.visibility = View.GONE
        // A locked button stops taking clicks and gets the dimmer alpha and the lock background
        // from resources. Unlocked restores clicks and the normal alpha and background.
        if (locked) {
            completeProcessView.isClickable = false
            completeProcessView.alpha = ResourcesCompat.getFloat(resources, R.dimen.select_process_type_lock_complete_button_alpha)
            completeProcessView.background = resources.getDrawable(R.drawable.select_process_type_lock_complete_button)
        } else {
            completeProcessView.isClickable = true
            completeProcessView.alpha = ResourcesCompat.getFloat(resources, R.dimen.select_process_type_complete_button_alpha)
            completeProcessView.background = resources.getDrawable(R.drawable.select_process_type_complete_process_button)
        }
    }

    // The progress, content and error states each show exactly one of the scroll view, the error
    // layout and the progress bar.
    override fun showProgress() {
        scrollView.visibility = View.GONE
        errorLayout.visibility = View.GONE
        progressBar.visibility = View.VISIBLE
    }

    override fun showError(title: String, textError: String) {
        scrollView.visibility = View.GONE
        errorLayout.visibility = View.VISIBLE
        progressBar.visibility = View.GONE

        errorTitleText.text = title
        errorText.text = textError
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        presenter.applyViewMode(newConfig.orientation)
    }

    override fun clearProcesses() {
        // Removes every tile and row container, so a following showProcesses or showProcessRows
        // starts from an empty layout.
        processItemsLayout.removeAllViews()
    }

    override fun finish() {
        // Does not call super.finish, so this call alone leaves the activity open.
        presenter.refreshList()
    }

    @OnClick(R.id.completeProcessLayout)
    fun onCompleteProcessClick() {
        // The complete button only forwards to loadEdits. Its clickable flag from
        // showCompleteButton decides whether taps arrive.
        presenter.loadEdits()
    }

    @OnClick(R.id.continueLateLayout)
    fun onContinueLateClick() {
        presenter.refreshDetails()
    }

    @OnClick(R.id.repeatLayout)
    fun onReloadClick() {
        presenter.reload()
    }
}
