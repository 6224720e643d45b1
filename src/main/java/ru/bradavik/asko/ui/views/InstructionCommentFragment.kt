/*
 * Fragment that shows one InstructionCommentModel in one of two visual styles. create packs the
 * style int and the model as Gson JSON into the arguments bundle, and refresh decodes both and
 * styles the title and body. Style 0 hides the title and centres larger body text; style 1 shows
 * the title with start-aligned text.
 */
package ru.bradavik.asko.ui.views

import android.view.Gravity
import android.view.View
import android.widget.TextView
import butterknife.BindView
import com.google.gson.Gson
import app.model.InstructionCommentModel
import extensions.createBundle
import extensions.tintTextView
import ru.calcul.resoleasing.R
import ui.fragment.BaseFragment

class InstructionCommentFragment : BaseFragment() {

    companion object factory {
        fun create(viewStyle: Int, instructionCommentModel: InstructionCommentModel): InstructionCommentFragment {
            val gson = Gson()
            return InstructionCommentFragment::class.java.newInstance().apply {
                // The model travels as a JSON string, so refresh must parse it back with the same
                // class.
                arguments = createBundle(
                    "extra_view_style" to viewStyle,
                    "extra_instruction_comment_model_json" to gson.toJson(instructionCommentModel)
                )
            }
        }
    }

    @BindView(R.id.titleText)
    lateinit var titleText: TextView

    @BindView(R.id.textView)
    lateinit var textView: TextView

    override fun getSize(): Int {
        return R.layout.instruction_comment_fragment
    }

    override fun refresh() {
        // When arguments are missing this is null, and no branch of the when below matches, so
        // only the texts are set.
        val viewStyle = arguments?.getInt("extra_view_style", 0)
        val gson = Gson()
        val instructionCommentModel = gson.fromJson(
            arguments?.getString("extra_instruction_comment_model_json"),
            InstructionCommentModel::class.java
        )

        titleText.text = instructionCommentModel.title
        textView.text = instructionCommentModel.text

        // Any style other than 0 or 1 leaves the layout's default visibility, gravity and size
        // untouched.
        when (viewStyle) {
            0 -> {
                titleText.visibility = View.GONE
                textView.gravity = Gravity.CENTER
                textView.textSize = 16F
                if (instructionCommentModel.style == InstructionCommentModel.InstructionStyle.comment) {
                    // For comments in the compact style, a non-null retake message replaces the
                    // body text set above; the title is hidden, so only that message shows.
                    instructionCommentModel.retakeMessage?.let { retakeMessage ->
                        textView.text = retakeMessage
                    }
                    textView.tintTextView(resources.getColor(R.color.expert_comment))
                } else if (instructionCommentModel.style == InstructionCommentModel.InstructionStyle.text) {
                    textView.tintTextView(resources.getColor(R.color.white))
                }
            }
            1 -> {
                textView.gravity = Gravity.START
                titleText.visibility = View.VISIBLE
                titleText.textSize = 15F
                textView.textSize = 15F
                // Text colour depends on the model style; a style that is neither comment nor text
                // keeps the layout's default colours.
                if (instructionCommentModel.style == InstructionCommentModel.InstructionStyle.comment) {
                    titleText.tintTextView(resources.getColor(R.color.inspection_stage_warning))
                    textView.tintTextView(resources.getColor(R.color.inspection_stage_warning))
                } else if (instructionCommentModel.style == InstructionCommentModel.InstructionStyle.text) {
                    titleText.tintTextView(resources.getColor(R.color.text))
                    textView.tintTextView(resources.getColor(R.color.text))
                }
            }
        }
    }

    /**
     * Requests a new layout pass so size changes from refresh take effect.
     */
    override fun refreshLayout() {
        super.refreshLayout()
        view?.requestLayout()
    }

}
