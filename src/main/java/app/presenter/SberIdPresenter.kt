package app.presenter

import app.navigation.SberIdResultRouter
import app.scan.ui.SberIdResultView
import app.model.SberAuthModel
import app.model.SberIdPersonDataModel
import app.filter.SchedulerProvider
import app.inspection2.AuthInteractor
import app.inspection2.InspectionRepository
import app.inspection2.LocalizedStrings
import app.inspection2.SberIdAuthInteractor

/**
 * Presenter for sber id authorization resolver.
 * Shows person data, then opens person data screen, inspection or next step
 */
class SberIdPresenter(private val presenterConfiguration: SchedulerProvider, private val sberIdInteractor: SberIdAuthInteractor,
                      private val sberAuthModel: SberAuthModel, private val authorizationInteractor: AuthInteractor,
                      private val newInspectionInteractor: InspectionRepository,
                      private val resourceProvider: LocalizedStrings) : BasePresenter<SberIdResultView, SberIdResultRouter>() {

    /**
     * Is activity restoring
     */
    var isRestoring: Boolean = false

    /**
     * SberId string from deep link
     */
    var sberId: String? = null
    /**
     * SberToken string from deep link
     */
    var sberToken: String? = null

    /**
     * sber id person data
     */
    private lateinit var sberPersonDataModel: SberIdPersonDataModel

    /**
     * Show title, then show retry button or start data loading
     */
    override fun onStart() {
        super.onStart()
        view.setScreenTitle(resourceProvider.error)
        // On restore, the deep link values are read back from sberAuthModel, where a previous
        // start stored them.
        if (isRestoring) {
            sberId = sberAuthModel.authCode
            sberToken = sberAuthModel.state
        }
        // If either value is missing, or a returned state differs from the one sent with the
        // sign-in request, no request is made and only retry is offered.
        if (sberId == null || sberToken == null || (!isRestoring && sberToken != sberAuthModel.state)) {
            view.showError()
        } else {
            // The !! is needed because mutable properties cannot be smart-cast after the null
            // check. Storing the values lets a restored activity recover them.
            sberAuthModel.authCode = sberId!!
            sberAuthModel.state = sberToken!!
            loadPersonData(sberId!!)
        }
    }

    /**
     * Fetch person data after sber id authorization
     */
    private fun loadPersonData(sberId: String) {
        view.showProgress()
        // The auth code is sent together with the session and codeVerifier already held in
        // sberAuthModel.
        val subscription = sberIdInteractor.fetchSberIdPersonData(sberAuthModel.session,
                sberAuthModel.codeVerifier, sberId)
                .subscribeOn(presenterConfiguration.subscribeThread)
                .observeOn(presenterConfiguration.observeThread)
                .subscribe({ onPersonDataLoaded(it) }, { onPersonDataError(it) })
        addSubscription(subscription)
    }

    /**
     * Show person photo and enter text
     */
    private fun onPersonDataLoaded(model: SberIdPersonDataModel) {
        view.showUserHello()
        // This is the only place sberPersonDataModel is set; onNextClick before it runs throws
        // UninitializedPropertyAccessException.
        sberPersonDataModel = model
        view.showPhoto(model.user.photo)
        view.showWelcome(resourceProvider.enterBySberIdUser(model.user.firstName))
    }

    /**
     * Show retry button on error
     */
    private fun onPersonDataError(e: Throwable) {
        e.printStackTrace()
        view.showError()
    }

    /**
     * Open created inspection
     */
    private fun onInspectionCreated(inspectionId: Long) {
        // extras is cleared once the inspection exists, so a later onNextClick goes to
        // openNextStep instead of creating it again.
        sberAuthModel.extras = null
        router.openInspection(inspectionId)
    }

    /**
     * Open error screen on inspection loading error
     */
    private fun onInspectionError(e: Throwable) {
        e.printStackTrace()
        view.showUserHello()
        // The error is stored in sberAuthModel before the error screen is opened.
        sberAuthModel.error = e
        router.showErrorScreen()
    }

    /**
     * Open person data screen if phone number is needed.
     * Otherwise save user and token, then create inspection from extras or navigate next
     */
    fun onNextClick() {
        if (sberPersonDataModel.isNeedPhone) {
            router.openPersonData(sberPersonDataModel)
        } else {
            // The user and token are saved before branching, so both the inspection path and the
            // next-step path run with the user stored.
            authorizationInteractor.saveUserModel(sberPersonDataModel.user, true, sberPersonDataModel.user.phone, sberPersonDataModel.token)
            val extras = sberAuthModel.extras
            if (extras != null) {
                view.showProgress()
                val subscription = newInspectionInteractor.createInspectionFromParams(extras)
                        .subscribeOn(presenterConfiguration.subscribeThread)
                        .observeOn(presenterConfiguration.observeThread)
                        .subscribe({ onInspectionCreated(it) }, { onInspectionError(it) })
                addSubscription(subscription)
            } else {
                router.openNextStep()
            }
        }
    }


    /**
     * Close screen on cancel click
     */
    fun onCancel() {
        router.finishScreen()
    }

}
