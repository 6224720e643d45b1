/*
 * Displays a panorama image that pans with the device's gyroscope. initialize wires the gyroscope
 * observer into the image view and passes the media model from the intent to the presenter. The
 * presenter answers with showBitmap once an image is ready, or clearBitmap to return to the
 * spinner. Sensor listening runs only between onResume and onPause.
 */
package ru.bradavik.asko.ui.activities

import app.names.*
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.widget.ProgressBar
import ui.base.BaseMvpActivity
import butterknife.BindView
import com.gjiazhe.panoramaimageview.GyroscopeObserver
import com.gjiazhe.panoramaimageview.PanoramaImageView
import app.model.MediaFileModel
import app.navigation.NoOpNavigator
import app.presenter.ImagePresenter
import ru.calcul.resoleasing.R
import sc.a_2
import app.scan.ui.BitmapView

class PanoramaViewerActivity :
    BaseMvpActivity<ImagePresenter, NoOpNavigator, BitmapView>(), BitmapView {
    lateinit var presenter: ImagePresenter

    @BindView(R.id.panoramaImageView)
    lateinit var panoramaImageView: PanoramaImageView

    @BindView(R.id.progressBar)
    lateinit var progressBar: ProgressBar

    private val gyroscopeObserver = GyroscopeObserver()

    override fun initialize() {
        getAppComponent().inject(this)

        // The spinner stays up until the presenter delivers a bitmap.
        progressBar.visibility = View.VISIBLE

        panoramaImageView.setGyroscopeObserver(gyroscopeObserver)

        // as? yields null when the extra is missing or is not a MediaFileModel, while intent!!
        // throws if there is no intent.
        presenter.setImageModel(intent!!.getSerializableExtra(EXTRA_MODEL) as? MediaFileModel)

        initPresenter(
            presenter,
            NoOpNavigator(this),
            this
        )
    }

    override fun showBitmap(bitmap: Bitmap) {
        progressBar.visibility = View.GONE
        panoramaImageView.visibility = View.VISIBLE
        panoramaImageView.setImageBitmap(bitmap)
    }

    override fun clearBitmap() {
        progressBar.visibility = View.VISIBLE
        panoramaImageView.visibility = View.GONE
    }

    override fun onPause() {
        super.onPause()

        // Unregistering here pairs with the register in onResume, so the sensor is not watched
        // while the screen is paused.
        gyroscopeObserver.unregister()
    }

    override fun onResume() {
        super.onResume()

        gyroscopeObserver.register(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.panorama_viewer_activity
    }

    companion object ViewerIntentFactory {
        private val EXTRA_MODEL = "extra_model"

        /**
         * The model goes into the intent as is, not as JSON, and initialize reads it back with
         * getSerializableExtra.
         */
        fun createIntent(
            context: Context,
            mediaFileModel: MediaFileModel
        ): Intent = a_2.c(
            context,
            PanoramaViewerActivity::class.java,
            arrayOf(EXTRA_MODEL to mediaFileModel)
        )
    }
}
