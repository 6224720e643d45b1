/*
 * Shows one gallery page: either a photo loaded into a TouchImageView or a video in an
 * EasyVideoPlayer. refresh chooses between them from the fragment arguments that the two factory
 * methods set. A plain url always loads as an image; otherwise the MediaFileModel's stepType picks
 * loadImage or playVideo, using its hiResUrl. The progress bar stays up until the image loader's
 * callbacks or the player callback hide it. For a model with a non-empty panorama, a hint icon
 * appears after loading, and a tap on the image opens PanoramaViewerActivity.
 */
package ru.bradavik.asko.ui.fragments

import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar

import app.model.MediaFileModel
import app.network.PhotoLoader

import butterknife.BindView
import butterknife.OnClick

import com.afollestad.easyvideoplayer.EasyVideoPlayer

import fragmentargs.withArguments

import com.afollestad.easyvideoplayer.EasyVideoCallback

import ru.calcul.resoleasing.R
import ru.bradavik.asko.ui.activities.PanoramaViewerActivity
import ru.bradavik.asko.ui.views.TouchImageView

import ui.fragment.BaseFragment

class GalleryItemFragment : BaseFragment() {

    @BindView(R.id.progressBar)
    lateinit var progressBar: ProgressBar
    @BindView(R.id.imageView)
    lateinit var imageView: TouchImageView
    @BindView(R.id.panoramaHintImage)
    lateinit var panoramaHintImage: ImageView
    @BindView(R.id.easyVideoPlayer)
    lateinit var easyVideoPlayer: EasyVideoPlayer

    /**
     * Stays null for url-only pages, which therefore never show the panorama hint or open the
     * viewer.
     */
    private var model: MediaFileModel? = null
    // Set once this page's playback has started, so its player is restarted on resume.
    private var shouldResumeVideo = false


    override fun getSize(): Int = R.layout.gallery_item_fragment

    override fun refresh() {
        // arguments!! throws if the fragment was made without arguments; both factory methods set
        // them.
        val url = arguments!!.getString(urlArgKey)
        val model = arguments!!.getSerializable(modelArgKey) as? MediaFileModel

        this.model = model
        progressBar.visibility = View.VISIBLE
        imageView.visibility = View.GONE
        easyVideoPlayer.visibility = View.GONE

        // The url argument wins over the model: it is loaded as an image whatever the model would
        // say.
        if (url != null) {
            loadImage(url)
        } else
            if (model != null) {
                // A stepType that matches neither constant loads nothing, which leaves the
                // progress bar visible and both views hidden.
                when (model.stepType) {
                    MediaFileModel.photoType -> loadImage(model.hiResUrl)
                    MediaFileModel.videoType -> playVideo(model.hiResUrl)
                }
            }
    }

    private fun loadImage(url: String) {
        // Both callbacks hide the progress bar. Only onSuccess reveals the image, and on failure
        // the page shows just the error message.
        PhotoLoader(requireContext()).loadWithCallbacks(url, imageView,
                onSuccess = {
                    model?.let {
                        // For example, a photo model whose panorama field is non-empty gets the
                        // hint icon, and the same check in onImageClick then lets a tap open the
                        // viewer.
                        if (it.panorama.isNotEmpty()) {
                            panoramaHintImage.visibility = View.VISIBLE
                        } else {
                            panoramaHintImage.visibility = View.GONE
                        }
                    }
                    progressBar.visibility = View.GONE
                    imageView.visibility = View.VISIBLE
                },
                onFailed = {
                    progressBar.visibility = View.GONE
                    imageView.visibility = View.GONE
                    showMessage("Ошибка загрузки")
                })
    }

    @OnClick
    fun onImageClick() {
        // The viewer is started only for a model with a non-empty panorama; pages created from a
        // url never reach it.
        if (model?.panorama?.isNotEmpty() == true && model != null) {
            activity?.startActivity(PanoramaViewerActivity.ViewerIntentFactory.createIntent(activity!!, model!!))
        }
    }

    override fun onStop() {
        super.onStop()
        easyVideoPlayer.v()
    }

    override fun onResume() {
        super.onResume()
        // B() is called on resume only after callback b has set the flag.
        if (shouldResumeVideo) {
            easyVideoPlayer.B()
        }
    }

    override fun onPause() {
        super.onPause()
        easyVideoPlayer.C()
        easyVideoPlayer.y()
    }

    private fun playVideo(videoUrl: String) {
        try {
            // The player is made visible before setup. If setup throws IllegalStateException it is
            // hidden again; any other exception is only logged, which leaves the player and the
            // progress bar showing.
            easyVideoPlayer.visibility = View.VISIBLE
            easyVideoPlayer.p()
            easyVideoPlayer.n()
            easyVideoPlayer.setCallback(object : EasyVideoCallback {
                // This callback is the only place in the video path that hides the progress bar.
                override fun d(player: EasyVideoPlayer) {
                    progressBar.visibility = View.GONE
                    if (!easyVideoPlayer.t()) {
                        easyVideoPlayer.o(false)
                        easyVideoPlayer.E()
                    }
                }

                override fun a(ms: Int) {}
                override fun b(player: EasyVideoPlayer) {
                    shouldResumeVideo = true
                }

                override fun c(player: EasyVideoPlayer) {}
                override fun e(player: EasyVideoPlayer, e: Exception) {}
                override fun f(player: EasyVideoPlayer) {}
                override fun g(player: EasyVideoPlayer, source: Uri) {}
                override fun h(player: EasyVideoPlayer, source: Uri) {}
                override fun i(player: EasyVideoPlayer) {}
            })
            easyVideoPlayer.setSource(Uri.parse(videoUrl))
            easyVideoPlayer.setAutoPlay(false)
        } catch (ex: IllegalStateException) {
            ex.printStackTrace()
            easyVideoPlayer.visibility = View.GONE
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }

    companion object {
        private val urlArgKey = "extra_url"
        private val modelArgKey = "extra_model"

        /**
         * Only the url key is set, so refresh takes the url branch and model stays null.
         */
        fun newInstance(url: String) =
                GalleryItemFragment().withArguments(urlArgKey to url)

        /**
         * Only the model key is set, so refresh takes the model branch.
         */
        fun newModelInstance(model: MediaFileModel) =
                GalleryItemFragment().withArguments(modelArgKey to model)
    }
}
