/*
 * Shows the info screen for one new-inspection action and hands its decisions to the presenter.
 * initialize parses the action from the intent and gives it to the presenter before starting it.
 * The presenter then calls the view methods here to fill three title/subtitle pairs, the top and
 * bottom buttons, the action list and a column of content blocks. Taps on the buttons and on
 * actions go back to the presenter. Several view methods do something other than their names
 * suggest: showTitle and showEmpty show and hide the top button, and showSubtitle and refreshList
 * show and hide the bottom button.
 */
package ru.bradavik.asko.ui.activities

import android.content.Context
import android.content.Intent
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import ui.base.BaseMvpActivity
import butterknife.BindView
import butterknife.OnClick
import com.google.gson.Gson
import app.network.PhotoLoader
import app.model.ActionModel
import app.model.ImageModel
import app.model.InfoContentBlockModel
import app.model.NewInspectionAction
import app.navigation.DefaultNavigator
import app.presenter.NewInspectionPresenter2
import ru.calcul.resoleasing.R
import ru.bradavik.asko.ui.views.ActionsView
import sc.a_2
import app.scan.ui.ListView

class NewInspectionInfoActivity :
    BaseMvpActivity<NewInspectionPresenter2, DefaultNavigator, ListView>(), ListView {

    lateinit var presenter: NewInspectionPresenter2

    @BindView(R.id.toolbar)
    lateinit var mToolbar: Toolbar

    @BindView(R.id.nextButtonFullLayout)
    lateinit var nextButtonFullLayout: View

    @BindView(R.id.actionsView)
    lateinit var actionsView: ActionsView


    @BindView(R.id.preMainSubtitleText)
    lateinit var preMainSubtitleText: TextView

    @BindView(R.id.nextButtonText)
    lateinit var nextButtonText: TextView

    @BindView(R.id.topButtonText)
    lateinit var topButtonText: TextView

    @BindView(R.id.primaryTitleText)
    lateinit var primaryTitleText: TextView

    @BindView(R.id.preMainTitleText)
    lateinit var preMainTitleText: TextView

    @BindView(R.id.secondarySubtitleText)
    lateinit var secondarySubtitleText: TextView

    @BindView(R.id.progressView)
    lateinit var progressView: View

    @BindView(R.id.secondaryTitleText)
    lateinit var secondaryTitleText: TextView

    @BindView(R.id.marginForNextButtonView)
    lateinit var marginForNextButtonView: View

    @BindView(R.id.primarySubtitleText)
    lateinit var primarySubtitleText: TextView

    @BindView(R.id.contentScreeView)
    lateinit var contentScreeView: View

    @BindView(R.id.tobButtonLayout)
    lateinit var tobButtonLayout: View

    @BindView(R.id.contentLayout)
    lateinit var contentLayout: LinearLayout

    // Hides the last line when it holds only whitespace
    private fun dropEmptyLastLine(textView: TextView) {
        // layout is read here, so this must run after the text has been laid out. For example,
        // three lines whose last holds only spaces give maxLines 2, while a single line is never
        // touched.
        if (textView.lineCount > 1 && textView.text.subSequence(
                textView.layout.getLineStart(
                    textView.lineCount - 1
                ),
                textView.layout.getLineEnd(textView.lineCount - 1)
            ).trim().length == 0
        ) {
            // Only one trailing line is dropped; blank lines above it stay.
            textView.maxLines = textView.lineCount - 1;
        }
    }


    override fun showDocuments(documents: List<InfoContentBlockModel>) {
        // An empty list hides the container and returns before removeAllViews, so any old children
        // stay attached but hidden.
        if (documents.isEmpty()) {
            contentLayout.visibility = View.GONE
            return
        }

        contentLayout.visibility = View.VISIBLE
        // Clears blocks from an earlier call so repeated calls don't stack content.
        contentLayout.removeAllViews()

        documents.forEach {
            // Only the formats "html" and "image" are rendered; blocks in any other format are
            // skipped without notice.
            if (it.format == "html") {
                val view = layoutInflater.inflate(R.layout.info_content_text_item, null, false)
                val textView = view.findViewById<TextView>(R.id.textView)

                // Makes links inside the rendered HTML respond to taps.
                textView.movementMethod = LinkMovementMethod.getInstance()

                val htmlString: String = it.text

                // By default '.' does not match a line break, so "<div>a</div>" matches but a div
                // whose body spans lines does not. Only a match leads to trimming the trailing
                // blank line.
                val re = Regex("<div.*</div>")
                val isEnd = re.containsMatchIn(htmlString)

                val r = Html.fromHtml(htmlString)

                textView.text = Html.fromHtml(htmlString, Html.FROM_HTML_MODE_COMPACT)

                if (isEnd) {
                    // Posting defers the trim until the TextView has laid out the new text, so
                    // that its layout and lineCount are set.
                    textView.post {
                        dropEmptyLastLine(textView)
                    }
                }

                contentLayout.addView(view)
            } else if (it.format == "image") {
                // The block's data field carries the image as JSON, and only its url is used here.
                val imageModel = Gson().fromJson(it.data, ImageModel::class.java)

                val view = layoutInflater.inflate(R.layout.info_content_image_item, null, false)
                val imageView = view.findViewById<ImageView>(R.id.imageView)

                imageLoader.loadImage(imageModel.url, imageView)

                contentLayout.addView(view)
            }
        }

    }

    /**
     * Each text is shown only when non-empty and otherwise set to GONE. For example, ("Car", "")
     * shows the first view and hides the second.
     */
    private fun bindTitlePair(
        first: TextView,
        firstText: String,
        second: TextView,
        secondText: String
    ) {
        if (firstText.isNotEmpty()) {
            first.visibility = View.VISIBLE
            first.text = firstText
        } else {
            first.visibility = View.GONE
        }

        if (secondText.isNotEmpty()) {
            second.visibility = View.VISIBLE
            second.text = secondText
        } else {
            second.visibility = View.GONE
        }
    }

    /**
     * The presenter field is first read after inject. The action model and the actions click
     * listener are set before initPresenter hands the presenter this view.
     */
    override fun initialize() {
        getAppComponent().inject(this)

        setupToolbar(mToolbar)
        enableBackButton()

        // If the extra is absent, Gson returns null for a null string, so the presenter receives a
        // null model.
        val actionModel = Gson().fromJson(
            intent.getStringExtra(EXTRA_DATA), NewInspectionAction::class.java
        )

        presenter.newInspectionActionModel = actionModel

        actionsView.onClickListener = {
            presenter.applyAction(it)
        }

        initPresenter(presenter, DefaultNavigator(this), this)
    }

    /**
     * This is lateinit, so showDocuments or showPages throws if it runs before a value is
     * assigned.
     */
    lateinit var imageLoader: PhotoLoader

    /**
     * The progress view and the content view are always toggled opposite to each other.
     */
    override fun hideProgress() {
        progressView.visibility = View.GONE
        contentScreeView.visibility = View.VISIBLE
    }

    override fun showProgress() {
        progressView.visibility = View.VISIBLE
        contentScreeView.visibility = View.GONE
    }

    override fun showTitle(title: String) {
        tobButtonLayout.visibility = View.VISIBLE
        topButtonText.text = title
    }

    override fun showSubtitle(subtitle: String) {
        marginForNextButtonView.visibility = View.VISIBLE
        nextButtonFullLayout.visibility = View.VISIBLE
        nextButtonText.text = subtitle
    }

    override fun refreshList() {
        marginForNextButtonView.visibility = View.GONE
        nextButtonFullLayout.visibility = View.GONE
    }

    /**
     * The three title pairs map to the pre-main, secondary and primary text views, through
     * showRenamed, showItemDetails and showPair.
     */
    override fun showRenamed(title: String, subtitle: String) {
        bindTitlePair(preMainTitleText, title, preMainSubtitleText, subtitle)
    }

    override fun showPages(pages: List<ActionModel>) {
        actionsView.bindActions(imageLoader, pages)
    }

    override fun showEmpty() {
        tobButtonLayout.visibility = View.GONE
    }

    override fun showItemDetails(title: String, subtitle: String) {
        bindTitlePair(secondaryTitleText, title, secondarySubtitleText, subtitle)
    }

    override fun showPair(title: String, subtitle: String) {
        bindTitlePair(primaryTitleText, title, primarySubtitleText, subtitle)
    }

    /**
     * The bottom button calls applyDraft and the top button calls applyActive.
     */
    @OnClick(R.id.nextButtonFullLayout)
    fun onNextButtonClick() {
        presenter.applyDraft()
    }

    @OnClick(R.id.tobButtonLayout)
    fun onTopButtonClick() {
        presenter.applyActive()
    }

    override fun getLayoutId(): Int {
        return R.layout.new_inspection_info_activity
    }

    /**
     * The action model travels as a Gson JSON string under one key and is parsed again in
     * initialize.
     */
    companion object InfoIntentFactory {
        private const val EXTRA_DATA = "extra_data"

        fun createIntent(context: Context, newInspectionActionModel: NewInspectionAction): Intent =
            a_2.c(context,
                NewInspectionInfoActivity::class.java,
                arrayOf(EXTRA_DATA to Gson().toJson(newInspectionActionModel))
            )
    }

}
