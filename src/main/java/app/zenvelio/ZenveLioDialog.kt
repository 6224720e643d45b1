/*
 * A bottom sheet that lists phone numbers. Tapping one calls numberSelectedListener and closes the
 * sheet. The numbers go through the fragment arguments under "params", so they are still there
 * when the fragment is recreated. They are loaded in onViewCreated, after onCreateView has
 * attached the adapter. The sheet opens expanded, skips the collapsed state, and is not cancelled
 * by touches outside it.
 */
package app.zenvelio

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ZenveLioBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ru.calcul.resoleasing.R
import app.names.*

class ZenveLioDialog : BottomSheetDialogFragment() {
    companion object {
        fun newInstance(availableNumbers: List<String>): ZenveLioDialog =
            ZenveLioDialog().apply {
                arguments =
                    Bundle().apply {
                        // Bundle stores string lists only as ArrayList, so the list is copied into
                        // one.
                        putStringArrayList("params", ArrayList(availableNumbers))
                    }
            }
    }

    private lateinit var binding: ZenveLioBinding
    private val adapter = PhoneNumberAdapter()

    var numberSelectedListener: Function1<String, Unit>? = null

    init {
        // Set in init, before the adapter creates any view holder, so every row gets this handler.
        adapter.setOnNumberClick { number ->
            numberSelectedListener?.invoke(number)
            this.dismiss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding =
            ZenveLioBinding.inflate(
                LayoutInflater.from(context),
            )

        binding.itemList.layoutManager = LinearLayoutManager(context)
        binding.itemList.adapter = adapter
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        arguments
            ?.getStringArrayList("params")
            ?.let(adapter::setItems)

        // design_bottom_sheet is the FrameLayout that the bottom sheet dialog puts the content in.
        // Its BottomSheetBehavior controls height and state.
        dialog?.let { currentDialog ->
            val container = currentDialog.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout

            val sheetBehavior: BottomSheetBehavior<FrameLayout> = BottomSheetBehavior.from(container)

            val density =
                requireContext()
                    .resources.displayMetrics.density

            // The visible height is the content height minus an 8dp margin
            val peekHeight = binding.root.height - (8 * density).toInt()

            sheetBehavior.setPeekHeight(peekHeight)

            // With collapsing skipped, the sheet moves straight between expanded and hidden.
            sheetBehavior.setSkipCollapsed(true)
            sheetBehavior.setHideable(true)
            sheetBehavior.setPeekHeight(peekHeight)
            sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED)
        }
    }

    override fun getTheme(): Int = R.style.Theme_BottomSheetDialog

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Touches outside the sheet do not close it, so it closes by a number tap or by hiding the
        // sheet.
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }
}
