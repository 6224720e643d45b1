/*
 * Feeds a RecyclerView with inspection rows built from a list of InspectionModel, plus an optional
 * search-results header row and a progress footer row. getItemViewType maps each adapter position
 * to one of four row kinds, onCreateViewHolder inflates the matching layout, and onBindViewHolder
 * fills it: bindInspection draws full cards and bindStage draws compact stage rows. Items live in
 * the adapter's own list, which setItems replaces. When a search header is shown every item sits
 * one position lower, and getItem and both click handlers undo that shift. Binding the progress
 * row asks the owner for the next page, at most once per setItems call. Group titles appear above
 * the first item of each type or status group, chosen by the grouping field.
 */
package ru.bradavik.asko.ui.adapters

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import app.util.DateFormatter
import app.network.PhotoLoader
import app.ui.list.ClickableAdapter
import app.model.GroupingMode
import app.model.InspectionModel
import ru.calcul.resoleasing.R
import app.inspection2.LocalizedStrings
import app.inspection2.TimeTextFormatter
import util.DimensionUtils

/**
 * The items list passed in is used directly, so setItems clears and refills that same list. style
 * decides whether stage rows and group titles on cards can appear. nextPageListener is called when
 * a progress row is bound.
 */
class InspectionsRecyclerAdapter(
    private val layoutInflater: LayoutInflater,
    private val imageLoader: PhotoLoader,
    private val resourceProvider: LocalizedStrings,
    private val textFormatter: TimeTextFormatter,
    private val nextPageListener: () -> Unit,
    private val items: MutableList<InspectionModel> = mutableListOf(),
    private val style: ListStyle = ListStyle.inspections
) : ClickableAdapter<RecyclerView.ViewHolder>() {

    /**
     * View type ids returned by getItemViewType and switched on by onCreateViewHolder and
     * onBindViewHolder.
     */
    companion object {
        private const val VIEW_TYPE_PROGRESS = 0
        private const val VIEW_TYPE_INSPECTION = 1
        private const val VIEW_TYPE_STAGE = 2
        private const val VIEW_TYPE_SEARCH_HEADER = 3

        /**
         * Pins a stage row's group title 16dp below the top of its rootLayout. It clones the
         * current constraints, changes that one connection and applies them back. Row 0 keeps the
         * layout's own top spacing, so the first title in the list is not pushed down.
         */
        private fun adjustTitleMargin(
            position: Int,
            view: InspectionStageView,
            adapter: InspectionsRecyclerAdapter
        ) {
            if (position >= 1) {
                val layout = view.itemView.findViewById<ConstraintLayout>(R.id.rootLayout)
                val set = ConstraintSet().apply { clone(layout) }
                set.connect(
                    view.inspectionTitleText.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID,
                    ConstraintSet.TOP, DimensionUtils.dpToPx(adapter.layoutInflater.context, 16)
                )
                set.applyTo(layout)
            }
        }
    }

    /**
     * With inspections every item row is a full card. With nestedInspections, getItemViewType may
     * choose compact stage rows, and bindInspection may show group titles.
     */
    enum class ListStyle {
        inspections,
        nestedInspections
    }

    /**
     * While true, getItemViewType turns every row into a progress row, header included, and
     * requestNextPage does nothing.
     */
    var loading: Boolean = false
    /**
     * Makes getItemCount add one row after the items, which getItemViewType treats as the progress
     * footer.
     */
    var footerVisible: Boolean = false
    /**
     * Changed only by setItems. When true, position 0 is the header and item i sits at position i
     * + 1.
     */
    var hasSearchHeader = false
        private set
    /**
     * Set once the next page has been requested, so later binds of the progress row don't request
     * it again. setItems clears it.
     */
    private var nextPageRequested = false

    /**
     * Chooses the key that isGroupStart compares and the title text that is shown: the insure type
     * title for byTypes, the status name for byStatuses.
     */
    var grouping: GroupingMode = GroupingMode.withoutGrouping

    inner class ProgressViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    inner class SearchHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @BindView(R.id.searchResultText)
        lateinit var searchResultText: TextView

        init {
            ButterKnife.bind(this, itemView)
        }
    }

    /**
     * Holds a full inspection card. Clicks on rootLayout report the item index rather than the
     * adapter position: with a search header, adapter position 3 is reported as 2.
     */
    open inner class InspectionViewHolder(itemView: View, listener: (View, Int) -> Unit) :
        RecyclerView.ViewHolder(itemView) {

        init {
            // The bind must run before rootLayout is used below. The lateinit fields declared
            // further down have no initializers, so their declaration order does not overwrite
            // what ButterKnife set.
            ButterKnife.bind(this, itemView)
            rootLayout.setOnClickListener { view ->
                if (hasSearchHeader) {
                    listener.invoke(itemView, this@InspectionViewHolder.adapterPosition - 1)
                } else {
                    listener.invoke(itemView, this@InspectionViewHolder.adapterPosition)
                }
            }
        }

        @BindView(R.id.inspectionTitleText)
        lateinit var inspectionTitleText: TextView

        @BindView(R.id.rootLayout)
        lateinit var rootLayout: ConstraintLayout

        @BindView(R.id.mainCard)
        lateinit var mainCard: CardView

        @BindView(R.id.inspectionMultiGroup)
        lateinit var inspectionMultiGroup: View

        @BindView(R.id.inspectionMultiText)
        lateinit var inspectionMultiText: TextView

        @BindView(R.id.inspectionMultiProgressText)
        lateinit var inspectionMultiProgressText: TextView

        @BindView(R.id.deadLineGroup)
        lateinit var deadLineGroup: View

        @BindView(R.id.deadlineIcon)
        lateinit var deadlineIcon: ImageView

        @BindView(R.id.deadlineText)
        lateinit var deadlineText: TextView

        @BindView(R.id.notPossibleGroup)
        lateinit var notPossibleGroup: View

        @BindView(R.id.notPossibleIcon)
        lateinit var notPossibleIcon: ImageView

        @BindView(R.id.notPossibleText)
        lateinit var notPossibleText: TextView

        @BindView(R.id.statusDateText)
        lateinit var statusDateText: TextView

        @BindView(R.id.inspectionIdGroup)
        lateinit var inspectionIdGroup: View

        @BindView(R.id.inspectionIdText)
        lateinit var inspectionIdText: TextView

        @BindView(R.id.titleText)
        lateinit var titleText: TextView

        @BindView(R.id.descriptionText)
        lateinit var descriptionText: TextView

        @BindView(R.id.statusTitleText)
        lateinit var statusTitleText: TextView

        @BindView(R.id.statusDescriptionText)
        lateinit var statusDescriptionText: TextView

        @BindView(R.id.mainImage)
        lateinit var mainImage: ImageView

        @BindView(R.id.noMainImage)
        lateinit var noMainImage: View

        @BindView(R.id.companyLogoCard)
        lateinit var companyLogoCard: View

        @BindView(R.id.companyLogoImage)
        lateinit var companyLogoImage: ImageView
    }

    /**
     * Holds a compact stage row. getItemViewType returns this type only for nestedInspections
     * lists without a search header. Its click handler converts the adapter position to an item
     * index the same way InspectionViewHolder does.
     */
    inner class InspectionStageView(itemView: View, listener: (View, Int) -> Unit) :
        RecyclerView.ViewHolder(itemView) {

        init {
            ButterKnife.bind(this, itemView)
            cardView.setOnClickListener { view ->
                if (hasSearchHeader) {
                    listener.invoke(itemView, this@InspectionStageView.adapterPosition - 1)
                } else {
                    listener.invoke(itemView, this@InspectionStageView.adapterPosition)
                }
            }
            // These visibilities never change per item, so they are set once here rather than on
            // every bindStage call.
            iconImage.visibility = View.VISIBLE
            titleText.visibility = View.VISIBLE
            descriptionText.visibility = View.VISIBLE
            optionalDescriptionText.visibility = View.GONE
            imageButton.visibility = View.GONE
        }

        @BindView(R.id.inspectionTitleText)
        lateinit var inspectionTitleText: TextView

        @BindView(R.id.cardView)
        lateinit var cardView: CardView

        @BindView(R.id.iconImage)
        lateinit var iconImage: ImageView

        @BindView(R.id.titleText)
        lateinit var titleText: TextView

        @BindView(R.id.optionalDescriptionText)
        lateinit var optionalDescriptionText: TextView

        @BindView(R.id.descriptionText)
        lateinit var descriptionText: TextView

        @BindView(R.id.inspectionIdText)
        lateinit var inspectionIdText: TextView

        @BindView(R.id.imageButton)
        lateinit var imageButton: ImageView

        /**
         * Rearranges the row's constraints once its title has been laid out. A title that wraps to
         * several lines gets the icon and button aligned with the title. A one-line title gets
         * them centered in the whole row. In both cases a visible ID line has the description
         * anchored 4dp above it. Callers must set the ID view's visibility first, because that
         * visibility decides the branch.
         */
        fun bindStageViews(
            textView: TextView,
            descriptionView: TextView,
            idView: TextView,
            view: View,
            iView: ImageView,
            buttonView: ImageView
        ) {
            val adapter = this@InspectionsRecyclerAdapter
            // The constraints depend on the title's line count, known only after layout.
            textView.post {
                // The constraints are edited on a copy of the layout's current set, and applyTo
                // applies all the changes together at the end.
                val layout = view.findViewById<ConstraintLayout>(R.id.constraintLayout)
                val set = ConstraintSet().apply { clone(layout) }
                if (textView.lineCount > 1) {
                    if (idView.visibility == View.VISIBLE) {

                        set.connect(
                            descriptionView.id, ConstraintSet.BOTTOM,
                            idView.id, ConstraintSet.TOP,
                            DimensionUtils.dpToPx(adapter.layoutInflater.context, 4)
                        )

                        set.connect(
                            descriptionView.id, ConstraintSet.BOTTOM,
                            idView.id, ConstraintSet.TOP,
                            DimensionUtils.dpToPx(adapter.layoutInflater.context, 4)
                        )

                        // The icon spans from the title's top to the description's bottom, so it
                        // lines up with the whole text block above the ID.
                        set.connect(iView.id, ConstraintSet.TOP, textView.id, ConstraintSet.TOP, 0)
                        set.connect(
                            iView.id,
                            ConstraintSet.BOTTOM,
                            descriptionView.id,
                            ConstraintSet.BOTTOM,
                            0
                        )
                    } else {
                        // With no ID line, the icon is aligned with the title text alone.
                        set.connect(
                            iView.id, ConstraintSet.TOP, R.id.titleText,
                            ConstraintSet.TOP, 0
                        )
                        set.connect(
                            iView.id, ConstraintSet.BOTTOM, R.id.titleText,
                            ConstraintSet.BOTTOM, 0
                        )
                    }
                    // A wrapped title keeps the button aligned with the title rather than with the
                    // whole row.
                    set.connect(
                        buttonView.id, ConstraintSet.TOP, R.id.titleText,
                        ConstraintSet.TOP, 0
                    )
                    set.connect(
                        buttonView.id, ConstraintSet.BOTTOM,
                        R.id.titleText, ConstraintSet.BOTTOM, 0
                    )
                } else {
                    if (idView.visibility == View.VISIBLE) {
                        set.connect(
                            descriptionView.id, ConstraintSet.BOTTOM,
                            idView.id, ConstraintSet.TOP,
                            DimensionUtils.dpToPx(adapter.layoutInflater.context, 4)
                        )

                        set.connect(
                            descriptionView.id, ConstraintSet.BOTTOM,
                            idView.id, ConstraintSet.TOP,
                            DimensionUtils.dpToPx(adapter.layoutInflater.context, 4)
                        )

                        set.connect(iView.id, ConstraintSet.TOP, textView.id, ConstraintSet.TOP, 0)
                        set.connect(
                            iView.id,
                            ConstraintSet.BOTTOM,
                            descriptionView.id,
                            ConstraintSet.BOTTOM,
                            0
                        )
                    } else {
                        // One line and no ID: the description stops 16dp from the right edge, and
                        // the icon is centered vertically in the whole row.
                        set.connect(
                            descriptionView.id, ConstraintSet.END, ConstraintSet.PARENT_ID,
                            ConstraintSet.END, DimensionUtils.dpToPx(adapter.layoutInflater.context, 16)
                        )
                        set.connect(iView.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 0)
                        set.connect(
                            iView.id,
                            ConstraintSet.BOTTOM,
                            ConstraintSet.PARENT_ID,
                            ConstraintSet.BOTTOM,
                            0
                        )
                    }
                    // For a one-line title the button is centered vertically in the row, matching
                    // the icon.
                    set.connect(
                        buttonView.id, ConstraintSet.TOP,
                        ConstraintSet.PARENT_ID, ConstraintSet.TOP, 0
                    )
                    set.connect(
                        buttonView.id, ConstraintSet.BOTTOM,
                        ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0
                    )
                }
                set.applyTo(layout)
            }
        }
    }

    /**
     * Fills a stage row from the item at position. The group title is hidden first so a recycled
     * row does not keep an old title. It is shown again only when the item starts a group and its
     * grouping key is not null.
     */
    private fun bindStage(view: InspectionStageView, position: Int) {
        val item = getItem(position)
        view.inspectionTitleText.visibility = View.GONE
        // The icon is loaded only when the item has an insureType; otherwise the icon view is left
        // as it was.
        item.insureType?.let {
            imageLoader.loadImage(it.getIconUrl(), view.iconImage)
        }

        view.titleText.text = item.objectName
        view.descriptionText.text = item.serviceName

        // Only unverified items show their id, formatted by textFormatter. The visibility must be
        // set before bindStageViews, whose posted block reads it to pick constraints.
        if (item.isVerified.not()) {
            view.inspectionIdText.text = "ID  " + textFormatter.formatGrouped(item.id)
            view.inspectionIdText.visibility = View.VISIBLE
        } else {
            view.inspectionIdText.visibility = View.GONE
        }

        view.bindStageViews(
            view.titleText,
            view.descriptionText,
            view.inspectionIdText,
            view.itemView,
            view.iconImage,
            view.imageButton
        )

        if (isGroupStart(position)) {
            if (grouping == GroupingMode.byTypes) {
                val insureType = item.insureType
                if (insureType != null) {
                    view.inspectionTitleText.visibility = View.VISIBLE
                    view.inspectionTitleText.text = insureType.title
                    adjustTitleMargin(position, view, this)
                }
            } else if (grouping == GroupingMode.byStatuses) {
                val status = item.status
                if (status != null) {
                    view.inspectionTitleText.visibility = View.VISIBLE
                    view.inspectionTitleText.text = status.name
                    adjustTitleMargin(position, view, this)
                }
            }
        }
    }

    /**
     * Fills a full card. Margins are set again on every bind because holders are recycled. With a
     * logo, at position 3 and starting a group, the root gets 12dp, the card 12dp and the title
     * 8dp. Without a logo, a row that does not start a group gets a 16dp root margin at position 0
     * and 8dp after it. A group start without a logo gets 24dp, with its title 8dp lower, or 0 at
     * position 0.
     */
    private fun bindInspection(holder: InspectionViewHolder, position: Int) {
        val item = getItem(position)
        val context = layoutInflater.context
        // These casts expect rootLayout to sit in a LinearLayout and mainCard in a
        // ConstraintLayout. Any other parent makes them throw ClassCastException.
        val rootParams = holder.rootLayout.layoutParams as LinearLayout.LayoutParams
        val cardParams = holder.mainCard.layoutParams as ConstraintLayout.LayoutParams
        // Group titles on full cards appear only in nestedInspections lists.
        val isGroupStart = style == ListStyle.nestedInspections && isGroupStart(position)

        // With a logo, the card always gets 12dp of top margin. The root gets 12dp at position 0
        // and 4dp after it, unless a group start changes that below.
        if (item.logoIcon != null) {
            if (position == 0) {
                rootParams.topMargin = DimensionUtils.dpToPx(context, 12)
                cardParams.topMargin = DimensionUtils.dpToPx(context, 12)
            } else {
                rootParams.topMargin = DimensionUtils.dpToPx(context, 4)
                cardParams.topMargin = DimensionUtils.dpToPx(context, 12)
            }
            if (isGroupStart) {
                val titleParams = holder.inspectionTitleText.layoutParams as LinearLayout.LayoutParams
                if (position == 0) {
                    titleParams.topMargin = 0
                } else {
                    rootParams.topMargin = DimensionUtils.dpToPx(context, 12)
                    titleParams.topMargin = DimensionUtils.dpToPx(context, 8)
                }
                holder.inspectionTitleText.layoutParams = titleParams
            }
            imageLoader.loadImage(item.logoIcon, holder.companyLogoImage)
            // The logo card becomes visible only once the image has loaded. A failed load does
            // nothing.
            imageLoader.loadWithCallbacks(
                item.logoIcon, holder.companyLogoImage,
                { holder.companyLogoCard.visibility = View.VISIBLE },
                {})
        } else {
            // Without a logo, the logo card is hidden and the card sits at the top of the root
            // with no margin.
            holder.companyLogoCard.visibility = View.GONE
            cardParams.topMargin = 0
            if (isGroupStart) {
                rootParams.topMargin = DimensionUtils.dpToPx(context, 24)
                val titleParams = holder.inspectionTitleText.layoutParams as LinearLayout.LayoutParams
                if (position == 0) {
                    titleParams.topMargin = 0
                } else {
                    titleParams.topMargin = DimensionUtils.dpToPx(context, 8)
                }
                holder.inspectionTitleText.layoutParams = titleParams
            } else {
                if (position == 0) {
                    rootParams.topMargin = DimensionUtils.dpToPx(context, 16)
                } else {
                    rootParams.topMargin = DimensionUtils.dpToPx(context, 8)
                }
            }
        }
        // The last item gets 16dp below its card, and every other item gets 8dp. The check takes
        // off the search header row, if any.
        if ((if (hasSearchHeader) position - 1 else position) == items.size - 1) {
            cardParams.bottomMargin = DimensionUtils.dpToPx(context, 16)
        } else {
            cardParams.bottomMargin = DimensionUtils.dpToPx(context, 8)
        }
        holder.rootLayout.layoutParams = rootParams
        holder.mainCard.layoutParams = cardParams
        // Hidden on every bind, then shown below only for a group start whose key is not null.
        holder.inspectionTitleText.visibility = View.GONE
        val status = item.status

        if (isGroupStart) {
            if (grouping == GroupingMode.byTypes) {
                val insureType = item.insureType
                if (insureType != null) {
                    holder.inspectionTitleText.visibility = View.VISIBLE
                    holder.inspectionTitleText.text = insureType.title
                }
            } else if (grouping == GroupingMode.byStatuses) {
                if (status != null) {
                    holder.inspectionTitleText.visibility = View.VISIBLE
                    holder.inspectionTitleText.text = status.name
                }
            }
        }
        // A missing status or date sets empty text, so the previous item's value is not left
        // behind.
        holder.statusDateText.text = status?.date?.let { DateFormatter.formatDate(it) } ?: ""
        holder.titleText.text = item.objectName
        holder.statusTitleText.text = status?.name ?: ""
        holder.descriptionText.text = item.serviceName
        // Stricter than bindStage: the id must also be above zero to be shown.
        if (item.isVerified.not() && item.id > 0) {
            holder.inspectionIdText.text = "ID " + textFormatter.formatGrouped(item.id)
            holder.inspectionIdGroup.visibility = View.VISIBLE
        } else {
            holder.inspectionIdGroup.visibility = View.GONE
        }
        // Colors arrive without a leading '#', and empty strings keep the current color. A
        // non-empty string that Color.parseColor cannot read throws IllegalArgumentException.
        status?.listShortColor?.let {
            if (it.isNotEmpty()) holder.statusTitleText.setTextColor(Color.parseColor("#$it"))
        }
        status?.listDescriptionColor?.let {
            if (it.isNotEmpty()) holder.statusDescriptionText.setTextColor(Color.parseColor("#$it"))
        }
        val statusDescription = status?.message ?: ""
        if (statusDescription.isNotEmpty()) {
            holder.statusDescriptionText.visibility = View.VISIBLE
            holder.statusDescriptionText.text = status?.message
        } else {
            holder.statusDescriptionText.visibility = View.GONE
        }
        // The placeholder is shown first so that a recycled card hides the previous image until
        // the new one has loaded. The success callback then swaps the two views.
        holder.noMainImage.visibility = View.VISIBLE
        holder.mainImage.visibility = View.GONE
        val image = item.image
        if (image != null) {
            imageLoader.loadWithCallbacks(image, holder.mainImage,
                {
                    holder.noMainImage.visibility = View.GONE
                    holder.mainImage.visibility = View.VISIBLE
                },
                {})
        } else {
            holder.noMainImage.visibility = View.VISIBLE
            holder.mainImage.visibility = View.GONE
        }
        val deadline = item.deadline
        // Both null and empty deadlines hide the deadline group.
        if (deadline != null && deadline.isNotEmpty()) {
            holder.deadLineGroup.visibility = View.VISIBLE
            holder.deadlineText.text = deadline
        } else {
            holder.deadLineGroup.visibility = View.GONE
        }
        if (item.isNotPossible) {
            holder.notPossibleGroup.visibility = View.VISIBLE
        } else {
            holder.notPossibleGroup.visibility = View.GONE
        }
        // Counts from changesModel take priority over those on multi. Example: with changesModel
        // null, multi.doneCount 2 and totalCount 5, the text is "2/5".
        val multi = item.multi
        val changesModel = multi?.changesModel
        if (multi != null && multi.isRootOrNested()) {
            val doneCount = changesModel?.doneCount ?: multi.doneCount
            val totalCount = changesModel?.totalCount ?: multi.totalCount
            holder.inspectionMultiGroup.visibility = View.VISIBLE
            holder.inspectionMultiProgressText.text = "$doneCount/$totalCount"
            when (style) {
                ListStyle.inspections -> holder.inspectionMultiText.text =
                    resourceProvider.inspectionMulti
                ListStyle.nestedInspections -> holder.inspectionMultiText.text =
                    resourceProvider.nestedInspections
                else -> {
                }
            }
            // A nested item with a total of exactly 1 hides the group again after it was filled.
            if (totalCount == 1 && multi.relation == "nested") {
                holder.inspectionMultiGroup.visibility = View.GONE
            }
        } else {
            holder.inspectionMultiGroup.visibility = View.GONE
        }
    }

    /**
     * Called on each bind of a progress row. It returns at once while loading. After one call it
     * waits for setItems to reset nextPageRequested, so scrolling back over the footer does not
     * request the same page twice.
     */
    private fun requestNextPage() {
        if (loading) {
            return
        }

        if (nextPageRequested.not()) {
            nextPageListener.invoke()
            nextPageRequested = true
        }
    }

    // The search header takes the first row, shifting items by one.
    private fun getItem(position: Int): InspectionModel {
        // Indexing outside the list throws, and isGroupStart relies on that for the first item.
        return if (hasSearchHeader) items[position - 1] else items[position]
    }

    /**
     * Returns true when the item's grouping key, getTypeId() for byTypes or alias for byStatuses,
     * differs from the previous item's. It returns false in withoutGrouping mode or when the key
     * is null.
     */
    private fun isGroupStart(position: Int): Boolean {
        val result = false

        val item = getItem(position)
        // For the first item getItem throws, so previousItem is null and any non-null key starts a
        // group. The exception is printed and then ignored. Example: byTypes with type ids 5, 5, 7
        // gives true, false, true.
        val previousItem: InspectionModel? = try {
            getItem(position - 1)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        val insureType = item.insureType
        val status = item.status

        if (grouping == GroupingMode.byTypes && insureType != null) {
            if (previousItem?.insureType?.getTypeId() != insureType.getTypeId()) return true
        }

        if (grouping == GroupingMode.byStatuses && status != null) {
            if (previousItem?.status?.alias != status.alias) return true
        }

        return result
    }

    /**
     * Replaces the contents of the adapter's list in place and sets whether row 0 is a search
     * header. Resetting nextPageRequested lets the next progress-row bind request another page.
     */
    fun setItems(items: List<InspectionModel>, withSearchHeader: Boolean = false) {
        this.hasSearchHeader = withSearchHeader
        this.items.clear()
        this.items.addAll(items)
        nextPageRequested = false
    }

    /**
     * One extra row is added when any of footerVisible, loading or hasSearchHeader is true; with a
     * header, that row is the header itself. Example: 10 items with footerVisible gives 11 rows,
     * and the last one is the progress footer.
     */
    override fun getItemCount(): Int {
        var progressCount = 0
        if (footerVisible || loading || hasSearchHeader) progressCount = 1
        return items.size + progressCount
    }

    /**
     * With a header, row 0 is the header and the rest are full cards, unless loading turns every
     * row into progress. Without a header, position items.size is the footer. In
     * nestedInspections, an item is a full card when its changesModel has a total above 1 or is
     * stated. Otherwise it is a stage row, including when changesModel is null. Example: a total
     * of 1 and not stated gives VIEW_TYPE_STAGE.
     */
    override fun getItemViewType(position: Int): Int {
        return if (hasSearchHeader) {
            when {
                loading -> VIEW_TYPE_PROGRESS
                position == 0 -> VIEW_TYPE_SEARCH_HEADER
                position == items.size + 1 -> VIEW_TYPE_PROGRESS
                else -> VIEW_TYPE_INSPECTION
            }
        } else {
            if (position == items.size) {
                VIEW_TYPE_PROGRESS
            } else if (loading) {
                VIEW_TYPE_PROGRESS
            } else {
                if (style == ListStyle.inspections) {
                    VIEW_TYPE_INSPECTION
                } else {
                    val item = getItem(position)
                    val multiModel = item.multi
                    val changesModel = multiModel?.changesModel
                    val isStated = changesModel?.isStated ?: false
                    val itemCount = changesModel?.totalCount ?: 0
                    if (itemCount > 1 || isStated) {
                        VIEW_TYPE_INSPECTION
                    } else {
                        VIEW_TYPE_STAGE
                    }
                }
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Binding the progress row is what triggers the next page request. The casts hold because
        // onCreateViewHolder built each holder for the same view type.
        when (getItemViewType(position)) {
            VIEW_TYPE_PROGRESS -> requestNextPage()
            VIEW_TYPE_SEARCH_HEADER -> bindSearchHeader(holder as SearchHeaderViewHolder)
            VIEW_TYPE_INSPECTION -> bindInspection(holder as InspectionViewHolder, position)
            VIEW_TYPE_STAGE -> bindStage(holder as InspectionStageView, position)
            else -> {
            }
        }

    }

    /**
     * Any type other than header, progress or stage, including VIEW_TYPE_INSPECTION, gets a full
     * card. Both item holders receive the adapter's clickListener.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when {
            viewType == VIEW_TYPE_SEARCH_HEADER -> {
                val view = layoutInflater.inflate(R.layout.search_header_recycler_item, parent, false)
                SearchHeaderViewHolder(view)
            }
            viewType == VIEW_TYPE_PROGRESS -> {
                val view = layoutInflater.inflate(R.layout.progress_recycler_item, parent, false)
                ProgressViewHolder(view)
            }
            viewType == VIEW_TYPE_STAGE -> {
                val view = layoutInflater.inflate(R.layout.inspection_stage_view, parent, false)
                InspectionStageView(view, clickListener)
            }
            else -> {
                val view = layoutInflater.inflate(R.layout.inspection_recycler_item, parent, false)
                InspectionViewHolder(view, clickListener)
            }
        }
    }

    private fun bindSearchHeader(holder: SearchHeaderViewHolder) {
        // search_results is formatted with items.size, so the header always shows the count from
        // the latest setItems call.
        holder.searchResultText.text = layoutInflater.context.resources.getString(R.string.search_results, items.size)
    }
}
