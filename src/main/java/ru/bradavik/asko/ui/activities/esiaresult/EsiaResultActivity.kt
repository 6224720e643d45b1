/*
 * Shows the outcome of an ESIA sign-in for a user model passed in a Serializable Input extra. The
 * screen is inflated from a view binding, then injected. The user model goes to the presenter,
 * which is then bound. The presenter reports back through showPhoto and showError, and a tap on
 * nextLayout goes to onRetryClick.
 */
package ru.bradavik.asko.ui.activities.esiaresult

import android.content.Context
import android.content.Intent
import ui.base.BaseMvpActivity
import app.network.PhotoLoader
import java.io.Serializable
import javax.inject.Inject
import app.model.EsiaUserModel
import app.binding.EsiaResultBinding as EsiaResultActivityBinding
import app.esia.EsiaNavigator as EsiaResultNavigator
import app.esia.EsiaResultPresenter
import app.esia.EsiaResultView
import app.util.IntentBuilder

class EsiaResultActivity : BaseMvpActivity<EsiaResultPresenter, EsiaResultNavigator, EsiaResultView>(), EsiaResultView {

    companion object {

        fun createIntent(context: Context, input: Input): Intent =
            IntentBuilder.build(context, EsiaResultActivity::class.java, "extra_input" to input)
    }

    /**
     * The wrapper travels in the intent extras, so EsiaUserModel must be serializable as well for
     * the intent to be written.
     */
    data class Input(val esiaUserModel: EsiaUserModel) : Serializable

    @Inject
    lateinit var presenter: EsiaResultPresenter

    @Inject
    lateinit var imageLoader: PhotoLoader

    /**
     * The cast assumes the type returned by createBinding.
     */
    private val binding: EsiaResultActivityBinding by lazy { (viewBinding as EsiaResultActivityBinding) }

    override fun createBinding(): EsiaResultActivityBinding = EsiaResultActivityBinding.inflate(layoutInflater)

    override fun getLayoutId(): Int = 0

    override fun initialize() {
        getAppComponent().inject(this)

        // This is set before initPresenter so the presenter already holds the user model when
        // bound. The cast throws if the extra is missing.
        presenter.esiaUserModel = (intent.getSerializableExtra("extra_input") as Input).esiaUserModel

        // The listener is attached before binding, but it only calls into the already injected
        // presenter.
        binding.nextLayout.setOnClickListener {
            presenter.onRetryClick()
        }

        initPresenter(presenter, EsiaResultNavigator(this), this)
    }

    override fun showPhoto(photo: String) {
        // The photo URL is loaded asynchronously by PhotoLoader straight into photoImage.
        imageLoader.loadUrl(photo, binding.photoImage)
    }

    /**
     * Errors reuse the greeting texts instead of a separate error layout.
     */
    override fun showError(title: String, message: String) {
        binding.greetingTitleText.text = title
        binding.greetingMessageText.text = message
    }
}
