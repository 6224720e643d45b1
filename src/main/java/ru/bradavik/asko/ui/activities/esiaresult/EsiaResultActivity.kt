package ru.bradavik.asko.ui.activities.esiaresult

import android.content.Context
import android.content.Intent
import ui.base.BaseMvpActivity
import app.network.PhotoLoader
import java.io.Serializable
import javax.inject.Inject
import app.model.EsiaUserModel
import org.jetbrains.anko.intentFor
import ru.bradavik.asko.databinding.EsiaResultActivityBinding

class EsiaResultActivity : BaseMvpActivity<EsiaResultPresenter, EsiaResultNavigator, EsiaResultView>(), EsiaResultView {

    companion object {

        fun createIntent(context: Context, input: Input): Intent =
            context.intentFor<EsiaResultActivity>("extra_input" to input)
    }

    /**
     * Serializable so it can travel as an intent extra, which means EsiaUserModel has to be
     * serializable too.
     */
    data class Input(val esiaUserModel: EsiaUserModel) : Serializable

    @Inject
    lateinit var presenter: EsiaResultPresenter

    @Inject
    lateinit var imageLoader: PhotoLoader

    /**
     * The cast assumes the type returned by inflateBinding.
     */
    private val binding: EsiaResultActivityBinding by lazy { (viewBinding() as EsiaResultActivityBinding) }

    override fun inflateBinding(): EsiaResultActivityBinding = EsiaResultActivityBinding.inflate(layoutInflater)

    override fun getLayoutId(): Int = 0

    override fun initView() {
        appComponent().inject(this)

        // This is set before bindPresenter so the presenter already holds the user model when
        // bound. The cast throws if the extra is missing.
        presenter.esiaUserModel = (intent.getSerializableExtra("extra_input") as Input).esiaUserModel

        binding.nextLayout.setOnClickListener {
            presenter.onRetryClick()
        }

        bindPresenter(presenter, EsiaResultNavigator(this), this)
    }

    override fun showPhoto(photo: String) {
        imageLoader.loadUrl(photo, binding.photoImage)
    }

    override fun showError(title: String, message: String) {
        binding.greetingTitleText.text = title
        binding.greetingMessageText.text = message
    }
}
