/*
 * Shows a bottom sheet dialog that hosts a SelectNextInspectionFragment and points that fragment's
 * presenter at the inspection id passed in the arguments. newInstance stores the id in the bundle,
 * and onCreateView inflates the layout and assigns binding, which onViewCreated then reads.
 * onViewCreated wires the close control, expands the sheet to full height with the collapsed state
 * skipped, and then sets up the child presenter and loads its data. The presenter's predicate
 * opens a confirm dialog built from its dialogModel, passes the given callback as the confirm
 * action and returns false.
 */
package ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import app.binding.CloseNextButtonBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ru.calcul.resoleasing.R
import ru.bradavik.asko.ui.fragments.SelectNextInspectionFragment
import app.names.*

@Suppress("DEPRECATION")
class SelectNextInspectionSheet : BottomSheetDialogFragment()  {

    lateinit var binding: CloseNextButtonBinding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val sheet = this
        // Tapping closeLayout dismisses the dialog through dismissDialog.
        binding.closeLayout.setOnClickListener { dismissDialog(sheet, it) }

        // dialog is null when the fragment is not shown as a dialog, and then the whole height
        // setup is skipped.
        dialog?.let { dialog ->
            val bottomSheet = dialog.findViewById<View>(
                R.id.design_bottom_sheet
            ) as FrameLayout
            val behavior = BottomSheetBehavior.from(bottomSheet)
            val densityDpi = requireContext().resources.displayMetrics.density
            // Peek height is the root height minus 8dp scaled by screen density; for example, a
            // root of 800px at density 2.0 gives 800 - 16 = 784px.
            val heightInPixels = binding.root.height - (8 * densityDpi).toInt()
            behavior.setPeekHeight(heightInPixels)

            // With collapse skipped and hiding allowed, dragging the sheet down hides it instead
            // of stopping at the peek height.
            behavior.setSkipCollapsed(true)
            behavior.setHideable(true)
            behavior.setPeekHeight(heightInPixels)

            // The sheet opens fully expanded, and its container is then stretched to MATCH_PARENT
            // height.
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
            setFullHeight(bottomSheet)
        }

        // Missing arguments fall back to an id of 0L.
        val selectNextInspectionInFixingFragment =
            arguments?.let { it.getLong("extra_inspection_id") } ?: run { 0L }
        with(childFragmentManager){
            // The child is looked up by its container id; if it is absent or of another type,
            // nothing is configured and no data loads.
            val fragmentById = this.findFragmentById(R.id.selectNextInspectionInFixingFragment)
            if(fragmentById != null) {
                when (fragmentById) {
                    is SelectNextInspectionFragment -> {
                        val presenter = fragmentById.presenter
                        // The id is set before loadData so that the load uses the id from the
                        // arguments.
                        presenter.inspectionId = selectNextInspectionInFixingFragment
                        // The predicate routes the selection through a confirm dialog and returns
                        // false, leaving changeInspectionSelected to the dialog's confirm action.
                        presenter.predicate = { changeInspectionSelected ->
                            presenter.router.showConfirmDialog(
                                presenter.dialogModel.title,
                                presenter.dialogModel.message,
                                presenter.dialogModel.confirmText,
                                { changeInspectionSelected() },
                                false,
                                presenter.dialogModel.cancelText
                            )
                            false
                        }
                        fragmentById.optionalMargin.setVisibility(View.VISIBLE)
                        presenter.loadData(false)
                    }
                }
            }
        }
    }

    private fun dismissDialog(sheet: SelectNextInspectionSheet, view: View?) {
        sheet.dialog?.let {
            it.dismiss()
        }
    }

    // Setting MATCH_PARENT on the sheet container's layout params lets the expanded sheet fill the
    // parent's height.
    private fun setFullHeight(bottomSheet: View) {
        val layoutParams = bottomSheet.layoutParams
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        bottomSheet.layoutParams = layoutParams
    }

    companion object {
        fun newInstance(inspectionId: Long): SelectNextInspectionSheet {
            val args = bundleOf("extra_inspection_id" to inspectionId)
            // The sheet is created by reflection, and the id travels in the arguments bundle,
            // which the fragment keeps when it is recreated.
            val sheet = SelectNextInspectionSheet::class.java.newInstance().apply {
                arguments = args
            }
            return sheet
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val layoutId = R.layout.select_next_inspection_in_fixing_bottom_sheet
        val view = inflater.inflate(layoutId, container)
        // binding is assigned here, before onViewCreated reads closeLayout and root from it.
        binding = CloseNextButtonBinding.bind(view)
        return binding.root
    }

    override fun getTheme(): Int {
        // Supplies the dialog style used for this sheet.
        return R.style.AppBottomSheetDialogTheme
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

}
