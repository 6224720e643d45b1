package ru.bradavik.asko.ui.activities

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import ui.base.BaseMvpActivity
import butterknife.OnClick
import navigation.CameraDocumentNavigator
import app.presenter.CameraPresenter
import ru.calcul.resoleasing.R
import app.scan.ui.CameraView
import javax.inject.Inject

class CameraDocumentActivity :
    BaseMvpActivity<CameraPresenter, CameraDocumentNavigator, CameraView>(),
    CameraView {


    @Inject
    lateinit var presenter: CameraPresenter

    override fun initView() {
        appComponent.inject(this)
        // A missing extra becomes an empty path rather than null.
        presenter.filePath = intent.getStringExtra("extra_file_path") ?: ""

        initPresenter(presenter, CameraDocumentNavigator(this), this)

    }

    @SuppressLint("NonConstantResourceId")
    @OnClick
    fun onPhotoImageClick() {
        presenter.capturePhoto()
    }


    override fun getLayoutId(): Int {
        return R.layout.camera_documet_activity
    }


    companion object {

        /**
         * The extra key must match the one read in initView.
         */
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
