/*
 * Presents the hint screen for one photo step of an inspection: example pages in a pager, facts
 * about the step as wrapping chips, a Continue button and an optional second action. All input
 * arrives as a CameraHintParam, which CameraHintRouter.getParam reads from the launch Intent.
 * Every exit that carries a decision goes out through CameraHintRouter.navigate with a
 * CameraHintResult (DO_STEP, HINT_LIST or SKIP_STEP), followed by finish(). The second button
 * either skips directly or opens a bottom-sheet menu built from the same param, and skipping may
 * first ask for confirmation depending on SessionManager state. The view binding is kept in a
 * field so showSnackbar can reach it, and is dropped in onDestroy.
 */
package ru.bradavik.asko.ui.activities.camerahint

import app.names.*
import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayoutMediator
import app.session.SessionManager
import he.CameraHintParam
import he.CameraHintResult
import he.HintMenuItem
import he.HintPagesAdapter
import he.HintStepItem
import he.Orientation
import he.StepItemsAdapter
import javax.inject.Inject
import kotlin.math.abs
import app.model.InstructionCommentModel
import app.names.CameraHintDimensions as DimensionUtils
import ru.calcul.resoleasing.R
import ru.bradavik.asko.App
import ru.bradavik.asko.ui.activities.SelectNextInspectionActivity
import app.util.IntentBuilder
import app.binding.CameraHintActionMenuBinding
import app.binding.CameraHintActionMenuItemBinding
import app.binding.CameraHintActivityBinding
import app.binding.TechsupportSnackbarBinding
import app.ui.dialog.CancelableBottomSheetDialog
import ve.CameraHintRouter
import app.inspection2.LocalizedStrings

class CameraHintActivity : AppCompatActivity() {

  companion object {
    /**
     * Snackbar duration in milliseconds, passed straight to Snackbar.make as a custom length.
     */
    private const val SNACKBAR_DURATION = 5000

    /**
     * Stores param in the Intent through CameraHintRouter; onCreate reads it back with
     * CameraHintRouter.getParam.
     */
    fun createIntent(context: Context, param: CameraHintParam): Intent =
        CameraHintRouter.putParam(IntentBuilder.build(context, CameraHintActivity::class.java), param)
  }

  @Inject
  lateinit var resourceProvider: LocalizedStrings
  @Inject
  lateinit var appState: SessionManager

  private var activityBinding: CameraHintActivityBinding? = null

  @SuppressLint("SetTextI18n")
  override fun onCreate(savedInstanceState: Bundle?) {
    (application as App).component.inject(this)
    // Dependencies are injected just above, before this call, so resourceProvider and appState are
    // usable throughout onCreate.
    super.onCreate(savedInstanceState)

    val param: CameraHintParam = CameraHintRouter.getParam(this)

    // Applies the requested orientation before any view is inflated.
    applyOrientation(param)

    val binding = CameraHintActivityBinding.inflate(layoutInflater)
    activityBinding = binding
    setContentView(binding.root)

    // The toolbar comes from an optional included binding, so it, its title and its listener are
    // all set null-safely.
    val toolbar = binding.toolbar?.toolbar
    setSupportActionBar(toolbar)

    supportActionBar?.setDisplayHomeAsUpEnabled(true)
    supportActionBar?.setDisplayShowTitleEnabled(false)

    toolbar?.title = resourceProvider.getString(R.string.camera_hint_title)
    toolbar?.setNavigationOnClickListener(::onNavigationClicked)

    binding.buttonContinue.setOnClickListener(::onDoStepClicked)

    // More than one available action opens the menu, otherwise the button skips the step directly
    val secondActionVisible = listOf(param.canSelectStep, param.inspectionId != 0L, param.step.optional).count { it } > 1
    // Example: canSelectStep true, inspectionId 0 and step optional gives two of three conditions
    // true, so the button reads other_actions and opens the menu. With only optional true it reads
    // skip_step; with no conditions, or a single non-optional one, the button is hidden.
    if (secondActionVisible) {
      binding.buttonSecondAction.setText(R.string.other_actions)
    } else if (param.step.optional) {
      binding.buttonSecondAction.setText(R.string.skip_step)
    } else {
      binding.buttonSecondAction.visibility = View.GONE
    }
    binding.buttonSecondAction.setOnClickListener { onSecondActionClicked(secondActionVisible, param, it) }

    // Swiping is disabled when there is only one page; the tabs and the counter below are hidden
    // in the same case.
    binding.pager.isUserInputEnabled = param.pages.size > 1
    binding.pager.adapter = HintPagesAdapter(param.pages, this)
    binding.pager.setPageTransformer { page, position -> applyPageTransform(page, position) }

    val stepsAdapter = StepItemsAdapter()
    binding.recycler.adapter = stepsAdapter
    binding.recycler.layoutManager =
        FlexboxLayoutManager(this).apply {
          flexDirection = FlexDirection.ROW
          flexWrap = FlexWrap.WRAP
        }

    binding.tabs.visibility = if (param.pages.size > 1) View.VISIBLE else View.GONE
    binding.photoCounter.visibility = if (param.pages.size > 1) View.VISIBLE else View.GONE

    // The tab configuration callback is empty, so the tabs carry no text and only mark the current
    // page.
    TabLayoutMediator(binding.tabs, binding.pager) { _, _ -> }.attach()

    // Set once here from the current item, e.g. "1/3" for three pages; nothing in this class
    // updates it when the page changes.
    binding.photoCounter.text = "${binding.pager.currentItem + 1}/${param.pages.size}"
    binding.title.text = param.step.title
    binding.hint.text = param.step.text

    binding.warning.visibility = if (param.step.needRetake) View.VISIBLE else View.GONE
    // A null retakeMessage becomes empty text and, like an empty message, hides the reason line.
    binding.warningReason.text = param.step.retakeMessage ?: ""
    binding.warningReason.visibility = if (param.step.retakeMessage.isNullOrEmpty()) View.GONE else View.VISIBLE

    stepsAdapter.submitList(buildStepItems(param.stepNumber, param.stepsCount, param.step))

    // A skippedStepIndex of 0 or below shows nothing; a positive value is formatted into
    // step_skipped.
    if (param.skippedStepIndex > 0) showSnackbar(getString(R.string.step_skipped, param.skippedStepIndex))
  }

  override fun onDestroy() {
    super.onDestroy()
    // showSnackbar dereferences activityBinding with !!, so it must only run between onCreate and
    // this point.
    activityBinding = null
  }

  /**
   * Menu entries appear in a fixed order (select inspection, select step, skip step), and each is
   * present only when its condition in param holds; the same three conditions feed the count in
   * onCreate.
   */
  private fun buildMenuItems(param: CameraHintParam): List<HintMenuItem> =
      buildList {
        if (param.inspectionId != 0L) {
          add(
              HintMenuItem(R.drawable.ic_camera_hint_back, getString(R.string.select_inspection))
                  .also { item -> item.action = {
                    startActivity(SelectNextInspectionActivity.createIntent(this@CameraHintActivity, param.inspectionId))
                  }})
        }

        if (param.canSelectStep) {
          // Selecting a step returns HINT_LIST and closes this screen, whereas selecting an
          // inspection above opens SelectNextInspectionActivity and leaves this screen open.
          add(
              HintMenuItem(R.drawable.ic_step_choice_back, getString(R.string.select_step))
                  .also { item -> item.action = {
                    CameraHintRouter.navigate(this@CameraHintActivity, CameraHintResult(CameraHintResult.Action.HINT_LIST))
                    finish()
                  }})
        }

        if (param.step.optional) {
          add(
              HintMenuItem(R.drawable.ic_skip_step, getString(R.string.skip_step))
                  .also { item -> item.action = { requestSkipStep() }})
        }
      }

  private fun onMenuItemClicked(item: HintMenuItem, dialog: CancelableBottomSheetDialog) {
    // The action runs before the sheet is cancelled, so actions that call finish() still reach
    // dialog.cancel().
    item.action?.invoke()
    dialog.cancel()
  }

  private fun applyOrientation(param: CameraHintParam) {
    // Any other orientation value leaves the requested orientation unchanged.
    when (param.orientation) {
      Orientation.PORTRAIT -> requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
      Orientation.LANDSCAPE -> requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
      else -> {}
    }
  }

  // Pages stay in place and cross-fade instead of sliding
  private fun applyPageTransform(page: View, position: Float) {
    // Offsetting by width * -position cancels the pager's own slide; e.g. position 0.5 on a 1000
    // px page gives -500 px.
    page.translationX = page.width * -position
    // Alpha falls linearly with distance: position 0.25 or -0.25 gives 0.75, and ±1 or beyond
    // gives 0.
    page.alpha =
        if (position <= -1.0f || position >= 1.0f) 0.0f
        else if (position == 0.0f) 1.0f
        else 1.0f - abs(position)
  }

  /**
   * Produces two to four chips: the step number label (the label text followed by " 3" for step
   * 3), the step type with its icon, an optional marker when step.optional is true, and maxSize
   * when it is not null. listOfNotNull drops the absent entries.
   */
  private fun buildStepItems(stepNumber: Int, stepsCount: Int, step: InstructionCommentModel) =
      listOfNotNull(
          HintStepItem(
              getString(R.string.inspection_fixing_step) + " " + stepNumber),
          HintStepItem(
              getString(step.type.title), step.type.drawable),
          if (step.optional) HintStepItem(getString(R.string.camera_hint_step_optional)) else null,
          step.maxSize?.let { maxSize -> HintStepItem(maxSize) }
      )

  private fun showMenuDialog(param: CameraHintParam) {
    // Each item's click listener captures this dialog so it can cancel the dialog after running
    // the action.
    var dialog = CancelableBottomSheetDialog(this)
    val menuBinding = CameraHintActionMenuBinding.inflate(layoutInflater)
    buildMenuItems(param).forEach { item ->
      val itemBinding = CameraHintActionMenuItemBinding.inflate(layoutInflater)
      itemBinding.icon.setImageResource(item.drawable)
      itemBinding.title.text = item.title
      itemBinding.root.setOnClickListener { onMenuItemClicked(item, dialog) }
      menuBinding.root.addView(itemBinding.root)
    }
    dialog.setContentView(menuBinding.root)
    dialog.show()
  }

  private fun showSnackbar(text: String) {
      // The Snackbar's own text is empty and its background transparent; the visible content is
      // the inflated TechsupportSnackbarBinding, placed at top centre 56 dp below the top edge.
      Snackbar.make(activityBinding!!.scrollView, "", SNACKBAR_DURATION)
          .apply {
            view.setBackgroundColor(Color.TRANSPARENT)
            view.layoutParams =
                (view.layoutParams as FrameLayout.LayoutParams).apply {
                  gravity = Gravity.TOP or Gravity.CENTER
                  topMargin = DimensionUtils.dpToPx(this@CameraHintActivity, 56.0f)
                }
          }
          .also { snackbar ->
            val snackbarBinding =
                TechsupportSnackbarBinding.inflate(layoutInflater)
                    .also { it.title.text = text }
            val view = snackbar.view as FrameLayout

            // Inserted at index 0, ahead of the Snackbar's existing child views in the frame.
            view.addView(snackbarBinding.root, 0)
            snackbar.show()
          }
  }


  /**
   * Leaves without sending any CameraHintResult through the router.
   */
  private fun onNavigationClicked(view: View) = finish()

  private fun onDoStepClicked(view: View) {
    CameraHintRouter.navigate(this, CameraHintResult(CameraHintResult.Action.DO_STEP))
    finish()
  }

  private fun onSecondActionClicked(showMenu: Boolean, param: CameraHintParam, view: View) {
    // showMenu is the secondActionVisible flag from onCreate. When it is false, the button is
    // visible only for an optional step, and that check is repeated here.
    if (showMenu) {
      showMenuDialog(param)
    } else {
      if (param.step.optional) requestSkipStep()
    }
  }

  private fun skipConfirmed(activity: CameraHintActivity, dialog: DialogInterface, which: Int) {
    // Clears biometricSet in the session before reporting SKIP_STEP.
    activity.appState.biometricSet = false

    CameraHintRouter.navigate(activity, CameraHintResult(CameraHintResult.Action.SKIP_STEP))
    activity.finish()
  }

  private fun skipCancelled(dialog: DialogInterface, which: Int) = dialog.cancel()

  private fun requestSkipStep() {
    // The confirmation dialog appears only when isTutorialShown is true; otherwise the step is
    // skipped at once. Both paths send SKIP_STEP and finish, the dialog path through
    // skipConfirmed.
    if (appState.isTutorialShown) {
      AlertDialog.Builder(this)
          .setTitle(R.string.skip_step_alert_title)
          .setMessage(R.string.skip_step_alert_subtitle)
          .setPositiveButton(R.string.skip) { dialog, which -> skipConfirmed(this, dialog, which) }
          .setNegativeButton(R.string.cancel) { dialog, which -> skipCancelled(dialog, which) }
          .show()
    } else {
      CameraHintRouter.navigate(this, CameraHintResult(CameraHintResult.Action.SKIP_STEP))
      finish()
    }
  }
}
