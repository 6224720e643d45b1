/*
 * Shows an app update prompt built from an AppUpdateModel passed as Gson JSON in the launch
 * intent. initialize decodes the model onto the presenter before initialising it. The view methods
 * then set the title, the description, and an icon tinted for either an available or a required
 * update, and they show or hide the skip button. Back presses and both buttons are forwarded to
 * presenter methods.
 */
package ru.bradavik.asko.ui.activities

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import ui.base.BaseMvpActivity
import butterknife.BindView
import butterknife.OnClick
import com.google.gson.Gson
import app.model.AppUpdateModel
import app.navigation.ScreenNavigator
import app.presenter.AppUpdatePresenter
import ru.calcul.resoleasing.R
import app.scan.ui.AppUpdateView
import app.util.IntentBuilder
import javax.inject.Inject

class AppUpdateActivity :
    BaseMvpActivity<AppUpdatePresenter, ScreenNavigator, AppUpdateView>(),
    AppUpdateView {

    @BindView(R.id.titleText)
    lateinit var titleText: TextView

    @BindView(R.id.descriptionText)
    lateinit var descriptionText: TextView

    @BindView(R.id.skipButton)
    lateinit var skipButton: View

    @BindView(R.id.imageView)
    lateinit var imageView: ImageView

    @Inject
    lateinit var presenter: AppUpdatePresenter

    override fun initialize() {
        getAppComponent().inject(this)
        // Uses the same "extra_app_update_model" key that createIntent writes.
        presenter.appUpdateModel =
            Gson().fromJson(intent.getStringExtra("extra_app_update_model"), AppUpdateModel::class.java)
        initPresenter(presenter, ScreenNavigator(this), this)
    }

    override fun showUpdateAvailable(title: String, description: String) {
        titleText.text = title
        descriptionText.text = description
        imageView.setImageResource(R.drawable.ic_update_available)
        // Available and required updates differ only in icon and tint colour, which is applied
        // with SRC_IN over the drawable.
        imageView.setColorFilter(ContextCompat.getColor(this, R.color.colorControlActivated), PorterDuff.Mode.SRC_IN)
    }

    override fun showUpdateRequired(title: String, description: String) {
        titleText.text = title
        descriptionText.text = description
        imageView.setImageResource(R.drawable.ic_update_required)
        imageView.setColorFilter(ContextCompat.getColor(this, R.color.inspection_stage_warning), PorterDuff.Mode.SRC_IN)
    }

    override fun hideSkipButton() {
        skipButton.visibility = View.GONE
    }

    override fun showSkipButton() {
        skipButton.visibility = View.VISIBLE
    }

    /**
     * The default back behaviour is replaced; pressing back asks the presenter to skip the update.
     */
    override fun onBackPressed() {
        presenter.skipUpdate()
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick
    fun onUpdateClick() {
        // The update click goes to showUpdateDescription.
        presenter.showUpdateDescription()
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick
    fun onSkipClick() {
        // The skip click goes to openUpdate.
        presenter.openUpdate()
    }

    override fun getLayoutId(): Int {
        return R.layout.app_update_activity
    }

    companion object {

        fun createIntent(
                context: Context,
                appUpdateModel: AppUpdateModel
        ): Intent {
            return sc.a_2.c(context, AppUpdateActivity::class.java,
                    arrayOf("extra_app_update_model" to Gson().toJson(appUpdateModel)))
        }

    }
}
