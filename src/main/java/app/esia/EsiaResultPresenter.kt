package app.esia

import app.inspection2.AuthInteractor
import app.model.EsiaUserModel
import app.presenter.BasePresenter

/**
 * Greets the user ESIA has signed in; going on stores the session ESIA returned and opens the
 * main screen.
 */
class EsiaResultPresenter(
    private val authorizationInteractor: AuthInteractor
) : BasePresenter<EsiaResultView, EsiaNavigator>() {

    /**
     * Must be assigned before onStart; reading an unset lateinit throws.
     */
    lateinit var esiaUserModel: EsiaUserModel

    override fun onStart() {
        super.onStart()
        view.showPhoto(esiaUserModel.userModel.photo)
        view.showError(esiaUserModel.greetingModel.title, esiaUserModel.greetingModel.message)
    }

    fun onRetryClick() {
        val user = esiaUserModel.userModel
        authorizationInteractor.saveTtl(esiaUserModel.ttl)
        authorizationInteractor.saveUserModel(user, user.needAgreement, user.phone, esiaUserModel.token)
        router.openMainScreen()
    }
}
