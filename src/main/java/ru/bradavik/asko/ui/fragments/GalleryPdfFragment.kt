/*
 * Shows a media file as a PDF in the gallery, driven by a MediaFilePresenter. newInstance stores
 * the model in the arguments. refresh reads it back, hands it to the presenter and then attaches
 * the presenter, a navigator and this view. The presenter then calls the ExportView methods below,
 * each of which shows only one of the progress bar, the PDF view and the error layout, or hides
 * all three.
 */
package ru.bradavik.asko.ui.fragments

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import ui.fragment.MvpFragment
import butterknife.BindView
import butterknife.OnClick
import com.github.barteksc.pdfviewer.PDFView
import fragmentargs.withArguments
import java.io.File
import java.io.InputStream
import app.model.MediaFileModel
import app.navigation.EmptyNavigator
import app.presenter.MediaFilePresenter
import ru.calcul.resoleasing.R
import app.scan.ui.ExportView

class GalleryPdfFragment : MvpFragment<MediaFilePresenter, EmptyNavigator, ExportView>(), ExportView {

    @BindView(R.id.errorText) lateinit var errorText: TextView
    @BindView(R.id.errorTitleText) lateinit var errorTitleText: TextView
    @BindView(R.id.emptyLayout) lateinit var errorLayout: View
    @BindView(R.id.progressBar) lateinit var progressBar: ProgressBar
    @BindView(R.id.pdfView) lateinit var pdfView: PDFView

    lateinit var presenter: MediaFilePresenter

    override fun getSize(): Int {
        return R.layout.gallery_pdf_fragment
    }

    override fun refresh() {
        getAppComponent().inject(this)

        // arguments!! and the cast throw unless the fragment was built through newInstance, which
        // is what puts a MediaFileModel under extraModelKey.
        val mediaFileModel = arguments!!.getSerializable(extraModelKey) as MediaFileModel
        presenter.mediaFileModel = mediaFileModel

        // The model is set first, so the presenter already holds it when initPresenter gives it
        // the navigator and the view.
        initPresenter(presenter, EmptyNavigator(getBaseActivity()), this)
    }

    override fun hideLoading() {
        progressBar.visibility = View.GONE
        pdfView.visibility = View.GONE
        errorLayout.visibility = View.GONE
    }

    override fun showLoading() {
        progressBar.visibility = View.VISIBLE
        pdfView.visibility = View.GONE
        errorLayout.visibility = View.GONE
    }

    /**
     * The title line receives error and the body line receives fileUrl, so a null fileUrl leaves
     * the body without text.
     */
    override fun showFileSaved(error: String, fileUrl: String?) {
        progressBar.visibility = View.GONE
        pdfView.visibility = View.GONE
        errorLayout.visibility = View.VISIBLE
        errorTitleText.text = error
        errorText.text = fileUrl
    }

    /**
     * Both PDF loaders hide the other two views before rendering, so the PDF view is the only
     * thing visible. This one reads from a stream, and shareFile reads from a file on disk.
     */
    override fun writeStream(stream: InputStream?) {
        errorLayout.visibility = View.GONE
        progressBar.visibility = View.GONE
        pdfView.visibility = View.VISIBLE
        pdfView.fromStream(stream).load()
    }

    override fun shareFile(file: File) {
        errorLayout.visibility = View.GONE
        progressBar.visibility = View.GONE
        pdfView.visibility = View.VISIBLE
        pdfView.fromFile(file).load()
    }

    @OnClick
    fun onRepeatClick() {
        presenter.retryDownload()
    }

    companion object {

        private val extraModelKey = "extra_model"

        fun newInstance(mediaFileModel: MediaFileModel): GalleryPdfFragment {
            return GalleryPdfFragment().withArguments(
                    extraModelKey to mediaFileModel)
        }
    }

}
