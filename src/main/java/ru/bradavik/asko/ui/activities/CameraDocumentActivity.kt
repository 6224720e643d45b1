/*
 * Opens a camera screen whose only control is a photo tap that asks the presenter to capture a
 * picture. The target file path comes from the launch intent and is handed to the presenter, along
 * with an EmptyInspectionDelegate as its camera interactor, before the presenter is initialised
 * with a FinishNavigator3.
 */
package ru.bradavik.asko.ui.activities

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import ui.base.BaseMvpActivity
import butterknife.OnClick
import app.navigation.FinishNavigator3
import app.inspection2.EmptyInspectionDelegate
import app.util.IntentBuilder
import app.presenter.CameraPresenter
import ru.calcul.resoleasing.R
import app.scan.ui.CameraView
import javax.inject.Inject

class CameraDocumentActivity :
    BaseMvpActivity<CameraPresenter, FinishNavigator3, CameraView>(),
    CameraView {


    @Inject
    lateinit var presenter: CameraPresenter

    override fun initialize() {
        getAppComponent().inject(this)
        // Reads the key that createIntent writes; a missing path becomes an empty string.
        presenter.filePath = intent.getStringExtra("extra_file_path") ?: ""
        // The interactor is set before initPresenter, so it is in place when the presenter starts.
        presenter.cameraInteractor = EmptyInspectionDelegate()

        initPresenter(presenter, FinishNavigator3(this), this)

    }

    @SuppressLint("NonConstantResourceId")
    @OnClick(R.id.photoImage)
    fun onPhotoImageClick() {
        presenter.capturePhoto()
    }


    override fun getLayoutId(): Int {
        return R.layout.camera_documet_activity
    }


    companion object {

        fun createIntent(
                context: Context,
                filePath: String
        ): Intent {

            return sc.a_2.c(
                context,
                CameraDocumentActivity::class.java,
                    arrayOf("extra_file_path" to filePath)
            )
        }

    }
}
