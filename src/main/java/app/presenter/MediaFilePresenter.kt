/*
 * Presents one media file for export: when the model is enabled its high-resolution URL is treated
 * as a local file URI and shared directly, otherwise the file is downloaded and its byte stream
 * handed to the view to write. mediaFileModel must be assigned before onStart, and retryDownload
 * repeats the same download path.
 */
package app.presenter

import app.names.*
import android.net.Uri
import app.domain.error.ServerErrorException
import app.filter.SchedulerProvider
import app.inspection2.LocalizedStrings as ResourceProvider
import app.model.MediaFileModel
import app.navigation.EmptyNavigator
import app.network.FileDownloader
import app.scan.ui.ExportView
import okhttp3.ResponseBody
import java.io.File
import javax.inject.Inject

class MediaFilePresenter
@Inject
constructor(private val presenterConfiguration: SchedulerProvider,
            private val fileDownloaderClient: FileDownloader,
            private val resourceProvider: ResourceProvider) : BasePresenter<ExportView, EmptyNavigator>() {

    // Read in onStart; if it is not assigned by then, access throws
    // UninitializedPropertyAccessException.
    lateinit var mediaFileModel: MediaFileModel

    private val viewState get() = view
    // Download subscriptions are added to this composite, which is itself registered through
    // addSubscription on construction, so it is handled together with the presenter's other
    // subscriptions.
    private val compositeSubscription = rx.subscriptions.CompositeSubscription().also { addSubscription(it) }


    override fun onStart() {
        super.onStart()
        if(mediaFileModel.enabled) {
            try {
                // Only the path part of the parsed URI is used; a URI with no path or a failing
                // File construction lands in the catch and shows the exception message.
                viewState.shareFile(File(Uri.parse(mediaFileModel.hiResUrl).path))
            }
            catch (e: Exception) {
                viewState.showFileSaved(resourceProvider.error, e.localizedMessage)
            }
        }
        else {
            loadFile()
        }
    }

    private fun loadFile() {
        viewState.showLoading()
        compositeSubscription.add(
                fileDownloaderClient.downloadFile(mediaFileModel.hiResUrl)
                        .subscribeOn(presenterConfiguration.subscribeThread)
                        .observeOn(presenterConfiguration.observeThread)
                        .subscribe({ onDownloadSuccess(it) }, { onDownloadError(it) }))
    }

    private fun onDownloadError(it: Throwable) {
        it.printStackTrace()
        viewState.hideLoading()
        // Server errors show their own text; other failures show the exception message.
        if (it is ServerErrorException) {
            viewState.showFileSaved(resourceProvider.error, it.text)
        } else {
            viewState.showFileSaved(resourceProvider.error, it.localizedMessage)
        }
    }

    private fun onDownloadSuccess(it: ResponseBody) {
        // The stream is passed on unread; the view does the writing.
        viewState.writeStream(it.byteStream())
    }

    fun retryDownload() {
        loadFile()
    }
}
