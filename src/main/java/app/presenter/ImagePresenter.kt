/*
 * Displays one media file's high-resolution bitmap. setImageModel stores the model, and each
 * onStart clears the view and then, if a model is set, has the loader deliver its bitmap to the
 * view; load failures are ignored.
 */
package app.presenter

import app.model.MediaFileModel
import app.navigation.NoOpNavigator
import app.network.PhotoLoader
import app.scan.ui.BitmapView

class ImagePresenter(imageLoader: PhotoLoader) : BasePresenter<BitmapView, NoOpNavigator>() {
    private val imageLoader: PhotoLoader
    private var imageModel: MediaFileModel? = null

    init {
        this.imageLoader = imageLoader
    }

    override fun onStart() {
        (view.clearBitmap())
        val imageModel1 = imageModel ?: return
        imageLoader.loadBitmap(imageModel1.hiResUrl, {
            view.showBitmap(it)
        }, {
        })
    }

    fun setImageModel(mediaFileModel: MediaFileModel?) {
        imageModel = mediaFileModel
    }
}
