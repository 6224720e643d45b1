/*
 * A RecyclerView adapter that shows one card row for each InstructionResultModel, followed by a
 * single trailing row for the buttons. Binding a card row fills in the instruction text, enables
 * or disables the action radio buttons, adds media cards whose images are loaded through
 * PhotoLoader, and inserts an optional dynamic form. A radio change made by the user reaches
 * onStateChanged, a tap on a photo reaches onPhotoClick, and a tap on the skip area reaches
 * onSkipClick. updateItems only replaces the stored state and does not notify the RecyclerView, so
 * the caller must trigger a refresh before any row rebinds with the new data.
 */
package ru.bradavik.asko.ui.adapters

import android.content.res.ColorStateList
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.inspection2.LocalizedStrings
import app.filter.SchedulerProvider
import app.model.InstructionResultModel
import app.model.InstructionResultModel.ResultAction
import app.model.MediaFileModel
import app.network.PhotoLoader
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import androidx.core.widget.CompoundButtonCompat
import util.DimensionUtils
import ru.calcul.resoleasing.R
import rx.Subscription

/**
 * Subscriptions returned by PDF page loads are handed to addSubscriptionCompletion, so their
 * lifetime is managed by whoever supplies that callback.
 */
class ProcessFileRecyclerAdapter(
        private val layoutInflater: LayoutInflater,
        private var items: List<InstructionResultModel> = emptyList(),
        private val imageLoader: PhotoLoader,
        private val onPhotoClick: (Int, Int) -> Unit,
        private val onSkipClick: () -> Unit,
        private val resourceProvider: LocalizedStrings,
        private val presenterConfiguration: SchedulerProvider,
        private val addSubscriptionCompletion: (Subscription) -> Unit,
        private var hasPendingFlag: Boolean = false) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    // Set while binding so that programmatic radio changes do not reach onStateChanged
    private var suppressStateChange = false

    /**
     * Decides whether the skip layout in the trailing buttons row is shown. It is set from
     * showFinishButton in updateItems.
     */
    private var showButtons = false
    /**
     * Receives the whole current list, the position of the row and the chosen action. The default
     * does nothing until a listener is assigned.
     */
    var onStateChanged: (List<InstructionResultModel>, Int, ResultAction) -> Unit = { _, _, _ -> }

    /**
     * The two view type values only need to differ from each other. getItemViewType and
     * onCreateViewHolder both depend on them.
     */
    private val titleViewType = 2
    private val buttonsViewType = 3

    /**
     * When true, the header layout is shown, but only on the row at position 0.
     */
    private var showTitleLayout = true
    /**
     * Applies to every card row and toggles its switchLayout.
     */
    private var showSwitch = true

    /**
     * A disabled button stays visible, but it is half transparent and cannot be clicked. Binding
     * can still check it programmatically.
     */
    private fun enableButton(button: RadioButton) {
        button.isClickable = true
        button.alpha = 1.0f
    }

    private fun disableButton(button: RadioButton) {
        button.isClickable = false
        button.alpha = 0.5f
    }

    /**
     * Turns the checked id into an action. Any id not listed here, stepCompletedRadioButton
     * included, falls back to completed. For example, checking resumeRadioButton sends resume with
     * the bound position.
     */
    private fun onStepChecked(position: Int, radioGroup: RadioGroup, checkedRadioButton: Int) {
        // This is true during onBindViewHolder, so checks made while binding, including ones that
        // reach a listener left over from an earlier bind, are dropped.
        if (suppressStateChange) {
            return
        }
        var action = ResultAction.completed
        when (checkedRadioButton) {
            R.id.addPhotoRadioButton -> action = ResultAction.addPhoto
            R.id.resumeRadioButton -> action = ResultAction.resume
            R.id.reshootStepRadioGroup -> action = ResultAction.reshootStep
        }
        onStateChanged(items, position, action)
    }

    /**
     * Forwards the row position and the index of the photo within that row's files.
     */
    private fun onPhotoClicked(position: Int, finalPhotoIndex: Int, view: View) {
        onPhotoClick.invoke(position, finalPhotoIndex)
    }

    /**
     * Checks the button that matches the action. The RadioGroup clears the others, so exactly one
     * button ends up checked after binding.
     */
    private fun checkStateRadio(titleHolder: TitleViewHolder, activeAction: ResultAction) {
        when (activeAction) {
            ResultAction.completed -> titleHolder.stepCompletedRadioButton.isChecked = true
            ResultAction.addPhoto -> titleHolder.addPhotoRadioButton.isChecked = true
            ResultAction.resume -> titleHolder.resumeRadioButton.isChecked = true
            ResultAction.reshootStep -> titleHolder.reshootStepRadioGroup.isChecked = true
        }
    }

    /**
     * Stores the new list and flags together, without calling any notify method.
     */
    fun updateItems(items: List<InstructionResultModel>, showTitle: Boolean, hasPending: Boolean, showSwitch: Boolean,
                    showFinishButton: Boolean) {
        this.items = items
        this.showTitleLayout = showTitle
        this.hasPendingFlag = hasPending
        this.showSwitch = showSwitch
        this.showButtons = showFinishButton
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Positions below items.size are card rows. Anything else falls through to the buttons
        // branch below.
        if (position < items.size) {
            val item = items[position]
            if (getItemViewType(position) == titleViewType) {
                val titleHolder = holder as TitleViewHolder
                // Only the first row can show the header, and only when showTitleLayout is set.
                titleHolder.titleLayout.visibility = if (position == 0 && showTitleLayout) View.VISIBLE else View.GONE
                // item.index is zero-based, so index 0 gets the number drawable for 1.
                titleHolder.numberImage.setImageDrawable(resourceProvider.getNumberDrawable(item.index + 1))
                titleHolder.instructionText.text = item.text

                // Held true from here until the radio state is fully restored, so recycled holders
                // don't report stale changes.
                suppressStateChange = true

                if (item.retakeMessage.isNotEmpty()) {
                    titleHolder.retakeMessageText.visibility = View.VISIBLE
                    titleHolder.retakeMessageText.text = item.retakeMessage
                } else {
                    titleHolder.retakeMessageText.visibility = View.GONE
                }



                if (showSwitch) {
                    titleHolder.switchLayout.visibility = View.VISIBLE
                } else {
                    titleHolder.switchLayout.visibility = View.GONE
                }

                // completed and reshootStep depend only on availableActions. addPhoto and resume
                // below also require isOptionalActionActive.
                if (item.availableActions.contains(ResultAction.completed)) {
                    enableButton(titleHolder.stepCompletedRadioButton)
                } else {
                    disableButton(titleHolder.stepCompletedRadioButton)
                }

                if (item.availableActions.contains(ResultAction.addPhoto) && item.isOptionalActionActive) {
                    enableButton(titleHolder.addPhotoRadioButton)
                } else {
                    disableButton(titleHolder.addPhotoRadioButton)
                }

                if (item.availableActions.contains(ResultAction.resume) && item.isOptionalActionActive) {
                    enableButton(titleHolder.resumeRadioButton)
                } else {
                    disableButton(titleHolder.resumeRadioButton)
                }

                if (item.availableActions.contains(ResultAction.reshootStep)) {
                    enableButton(titleHolder.reshootStepRadioGroup)
                } else {
                    disableButton(titleHolder.reshootStepRadioGroup)
                }

                // A retake warning tints the reshoot button with the warning color in both its
                // checked and unchecked states. Otherwise the button is dark when unchecked and
                // colorControlActivated when checked. The tint is applied both directly and
                // through CompoundButtonCompat.
                if (item.retakeMessage.isNotEmpty() && item.isRetakeWarning) {
                    val colorStates = arrayOf(intArrayOf(-android.R.attr.state_checked), intArrayOf(android.R.attr.state_checked))

                    val colorList = intArrayOf(
                            layoutInflater.context.resources.getColor(R.color.warning),
                            layoutInflater.context.resources.getColor(R.color.warning)
                    )
                    val colorStateList = ColorStateList(colorStates, colorList)
                    titleHolder.reshootStepRadioGroup.setButtonTintList(colorStateList)
                    CompoundButtonCompat.setButtonTintList(titleHolder.reshootStepRadioGroup, ColorStateList.valueOf(layoutInflater.context.resources.getColor(R.color.warning)))

                } else {
                    val colorStates = arrayOf(intArrayOf(-android.R.attr.state_checked), intArrayOf(android.R.attr.state_checked))

                    val colorList = intArrayOf(
                            layoutInflater.context.resources.getColor(R.color.dark_text_color),
                            layoutInflater.context.resources.getColor(R.color.colorControlActivated)
                    )
                    val colorStateList = ColorStateList(colorStates, colorList)
                    titleHolder.reshootStepRadioGroup.setButtonTintList(colorStateList)
                    CompoundButtonCompat.setButtonTintList(titleHolder.reshootStepRadioGroup, colorStateList)
                }

                // This runs before the new listener is attached, so the only listener that can
                // fire is the earlier one, which is muted by suppressStateChange.
                checkStateRadio(titleHolder, item.activeAction)

                // The listener captures the position of this bind and is replaced each time the
                // holder is rebound.
                titleHolder.radioGroup.setOnCheckedChangeListener { radioGroup, checkedRadioButton -> onStepChecked(position, radioGroup, checkedRadioButton) }

                // addPhoto and resume share one slot, so exactly one of the two buttons is
                // visible.
                if (item.availableActions.contains(ResultAction.addPhoto)) {
                    titleHolder.addPhotoRadioButton.visibility = View.VISIBLE
                    titleHolder.resumeRadioButton.visibility = View.GONE
                } else {
                    titleHolder.resumeRadioButton.visibility = View.VISIBLE
                    titleHolder.addPhotoRadioButton.visibility = View.GONE
                }

                // Cleared only after every programmatic check, so any later change comes from the
                // user.
                suppressStateChange = false

                // The holder may be recycled, so the previous cards are removed first to stop them
                // from piling up.
                titleHolder.imagesLayout.removeAllViews()
                titleHolder.imagesContainer.visibility = View.VISIBLE
                // A row with no files shows one placeholder card instead.
                if (item.files.isEmpty()) {
                    val cardView = CardView(layoutInflater.context)
                    cardView.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    cardView.radius = DimensionUtils.dpToPx(layoutInflater.context, 4).toFloat()
                    cardView.addView(layoutInflater.inflate(R.layout.process_result_empty_item, null, false))
                    titleHolder.imagesLayout.addView(cardView)
                } else {
                    // Spacers of 8dp separate the cards but never come first. For example, three
                    // files produce card, space, card, space, card, which is five children.
                    item.files.forEachIndexed { finalPhotoIndex, photo ->
                        if (finalPhotoIndex > 0) {
                            val spaceView = View(layoutInflater.context)
                            spaceView.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimensionUtils.dpToPx(spaceView.context, 8))
                            titleHolder.imagesLayout.addView(spaceView)
                        }

                        val cardView = CardView(layoutInflater.context)
                        cardView.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        cardView.radius = DimensionUtils.dpToPx(layoutInflater.context, 4).toFloat()
                        // A non-empty panorama gives the card a fixed height of 175dp with center
                        // crop and a 96dp touch icon centered over the image. Otherwise the image
                        // fits its width with wrap_content height.
                        val haveIntegrated = photo.panorama.isNotEmpty()

                        val imageView = ImageView(layoutInflater.context)
                        val imageViewLayoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, if (haveIntegrated) DimensionUtils.dpToPx(layoutInflater.context, 175f).toInt() else ViewGroup.LayoutParams.WRAP_CONTENT)
                        imageView.adjustViewBounds = true
                        imageView.layoutParams = imageViewLayoutParams
                        imageView.scaleType = if (haveIntegrated) ImageView.ScaleType.CENTER_CROP else ImageView.ScaleType.FIT_CENTER
                        cardView.addView(imageView)
                        if (haveIntegrated) {
                            val processClickSize = DimensionUtils.dpToPx(layoutInflater.context, 96f)

                            val processClick = ImageView(layoutInflater.context)
                            processClick.layoutParams = LinearLayout.LayoutParams(processClickSize.toInt(), processClickSize.toInt())
                            processClick.scaleType = ImageView.ScaleType.CENTER_CROP
                            imageLoader.loadResource(R.drawable.ic_touch_app, processClick)
                            val processClickLayoutParams = FrameLayout.LayoutParams(processClickSize.toInt(), processClickSize.toInt())
                            processClickLayoutParams.gravity = Gravity.CENTER
                            cardView.addView(processClick, processClickLayoutParams)
                        }
                        // The click listener is on the image only, and it reports the index within
                        // item.files.
                        imageView.setOnClickListener { view -> onPhotoClicked(position, finalPhotoIndex, view) }
                        titleHolder.imagesLayout.addView(cardView)
                        // For video, the thumbnail at url is used, or a frame from hiResUrl when
                        // url is empty. A photo loads from url. An enabled file renders a PDF page
                        // from hiResUrl, and a disabled file loads from url. Any other stepType
                        // leaves the image empty.
                        if (photo.stepType == MediaFileModel.videoType) {
                            if (photo.url.isEmpty()) {
                                imageLoader.loadVideoFrame(photo.hiResUrl, imageView)
                            } else {
                                imageLoader.loadImage(photo.url, imageView)
                            }
                        } else if (photo.stepType == MediaFileModel.photoType) {
                            imageLoader.loadImage(photo.url, imageView)
                        } else if (photo.stepType == MediaFileModel.fileType) {
                            if (photo.enabled) {
                                addSubscriptionCompletion(imageLoader.loadPdfPage(photo.hiResUrl, imageView, presenterConfiguration))
                            } else {
                                imageLoader.loadImage(photo.url, imageView)
                            }
                        }


                    }
                }
                // The forms layout is cleared in both branches, and dynamicUi builds a new view on
                // every bind.
                val dynamicUi = item.dynamicUi
                if (dynamicUi != null) {
                    titleHolder.formsLayout.removeAllViews()
                    val formsContainer = dynamicUi.createNoCardGroupView(layoutInflater.context)
                    titleHolder.formsLayout.addView(formsContainer)
                } else {
                    titleHolder.formsLayout.removeAllViews()
                }
            }
        } else if (getItemViewType(position) == buttonsViewType) {
            // The trailing row after the last item. Its skip area follows showButtons.
            val buttonsHolder = holder as ButtonsViewHolder
            if (showButtons) {
                buttonsHolder.skipLayout.visibility = View.VISIBLE
            } else {
                buttonsHolder.skipLayout.visibility = View.GONE
            }
            buttonsHolder.marginForNextButtonView.visibility = View.VISIBLE
        }
    }

    /**
     * Inflates the layout that matches the type from getItemViewType. Only the title and buttons
     * types are handled.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when {
            viewType == titleViewType -> {
                val view = layoutInflater.inflate(R.layout.inspection_result_title_recycler_item, parent, false)
                TitleViewHolder(view)
            }
            viewType == buttonsViewType -> {
                val view = layoutInflater.inflate(R.layout.inspection_result_buttons_recycler_item, parent, false)
                // The skip tap is wrapped so that the holder calls the current onSkipClick.
                ButtonsViewHolder(view, { onSkipClick() })
            }
            else -> null!!
        }

    }

    /**
     * An empty list produces no rows at all, not even the buttons row. For example, three items
     * give four rows, with positions 0 to 2 as cards and position 3 as the buttons row.
     */
    override fun getItemCount(): Int {
        return if (items.isEmpty()) {
            0
        } else items.size + 1
    }

    /**
     * Every position from items.size onward is the buttons type, so only the position equal to
     * items.size is reached in practice.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position < items.size) {
            titleViewType
        } else buttonsViewType
    }

    /**
     * The views are bound by ButterKnife in init. Reading any lateinit field before that binding
     * would throw.
     */
    internal inner class TitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        @BindView(R.id.titleLayout)
        lateinit var titleLayout: View

        @BindView(R.id.numberImage)
        lateinit var numberImage: ImageView

        @BindView(R.id.instructionText)
        lateinit var instructionText: TextView

        @BindView(R.id.retakeMessageText)
        lateinit var retakeMessageText: TextView

        @BindView(R.id.switchLayout)
        lateinit var switchLayout: View

        @BindView(R.id.imagesContainer)
        lateinit var imagesContainer: LinearLayout

        @BindView(R.id.formsLayout)
        lateinit var formsLayout: LinearLayout

        @BindView(R.id.imagesLayout)
        lateinit var imagesLayout: LinearLayout

        @BindView(R.id.radioGroup)
        lateinit var radioGroup: RadioGroup

        @BindView(R.id.stepCompletedRadioButton)
        lateinit var stepCompletedRadioButton: RadioButton

        @BindView(R.id.addPhotoRadioButton)
        lateinit var addPhotoRadioButton: RadioButton

        @BindView(R.id.resumeRadioButton)
        lateinit var resumeRadioButton: RadioButton

        @BindView(R.id.reshootStepRadioGroup)
        lateinit var reshootStepRadioGroup: RadioButton

        init {
            ButterKnife.bind(this, itemView)
        }
    }

    inner class PhotoViewHolder protected constructor(itemView: View) : RecyclerView.ViewHolder(itemView)

    inner class FlexboxViewHolder protected constructor(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * ButterKnife binds both views and routes clicks on skipLayout to onLaterClick, which runs the
     * action passed in.
     */
    inner internal class ButtonsViewHolder(itemView: View, onLaterClick: () -> Unit) : RecyclerView.ViewHolder(itemView) {

        @BindView(R.id.skipLayout)
        lateinit var skipLayout: View

        @BindView(R.id.marginForNextButtonView)
        lateinit var marginForNextButtonView: View

        private val laterClickAction: () -> Unit = onLaterClick

        init {
            ButterKnife.bind(this, itemView)
        }

        @OnClick(R.id.skipLayout)
        fun onLaterClick() {
            laterClickAction.invoke()
        }
    }
}
