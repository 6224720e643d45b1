package app.presenter

import app.domain.error.RequestException
import app.domain.error.ServerErrorException
import app.filter.SchedulerProvider
import app.inspection2.AuthInteractor
import app.inspection2.InspectionSyncInteractor
import app.inspection2.InspectionsPresenter
import app.inspection2.LocalizedStrings
import app.inspection2.PermissionHelper
import app.model.FieldValueModel
import app.navigation.ProfileNavigator
import app.network.PhotoLoader
import app.scan.ui.PreviewView2
import app.session.SessionManager

/**
 * Profile form presenter that also handles account deletion. errorShown and hasLoadError decide
 * what back and continue do.
 */
class LoginFormPresenter(
    private val appState: SessionManager,
    private val resourceProvider: LocalizedStrings,
    private val authorizationInteractor: AuthInteractor,
    private val presenterConfig: SchedulerProvider,
    private val dynamicFieldInteractor: InspectionSyncInteractor,
    private val imageLoader: PhotoLoader,
    private val permissionInteractor: PermissionHelper,
    private val inspectionsProvider: InspectionsPresenter
) :
    DynamicFieldPresenter<PreviewView2, ProfileNavigator>(
        dynamicFieldInteractor,
        presenterConfig,
        imageLoader,
        permissionInteractor
    ) {
    /**
     * True while a deletion error is shown in the preview. Back then only clears the preview, and
     * continue retries the request.
     */
    private var errorShown = false
    /**
     * True after a failed save. Continue then only hides progress and clears this flag.
     */
    private var hasLoadError = false

    override fun onStart() {
        super.onStart()
        view.showProgress()
        val accountData = appState.getProfile()
        val dynamicFields = accountData?.getProfileData()
        // A missing or empty profile field list shows the loading error instead of a form.
        if (dynamicFields != null && dynamicFields.isNotEmpty()) {
            view.hideProgress()
            view.showForm(
                buildForm(
                    dynamicFields,
                    0,
                    true,
                    true
                )
            )
        } else {
            view.showErrorMessage(resourceProvider.getError(), resourceProvider.getErrorLoadingData())
        }
    }

    private fun requestAuthorization() {
        view.showProgress()
        // Sends the account deletion request. Success opens the delete-account screen.
        val authorizationSubscription =
            authorizationInteractor.deleteAccount()
                .x0(presenterConfig.getSubscribeThread())
                .b0(presenterConfig.getObserveThread())
                .t0(
                    { data: Any? -> this.onAuthorizationSuccess(data) },
                ) { error -> this.onAuthorizationError(error) }
        addSubscription(authorizationSubscription)
    }

    private fun onAuthorizationSuccess(data: Any?) {
        view.hideProgress()
        router.openDeleteAccount()
    }

    private fun onAuthorizationError(error: Throwable) {
        view.hideProgress()
        // Error text is chosen in this order: server error text, then request error text, then the
        // generic loading message.
        var errorText: String? = null
        if (error is ServerErrorException) {
            errorText = error.text
        } else if (error is RequestException) {
            errorText = error.errorText
        }
        if (errorText == null) {
            errorText = resourceProvider.getErrorLoadingData()
        }
        errorShown = true
        view.showPreviewPair(resourceProvider.getError(), errorText)
    }

    private fun onDataSaved(data: Boolean?) {
        // Provider state is reset before the screen refreshes after a successful save.
        inspectionsProvider.resetState()
        router.refreshScreen()
    }

    private fun onDataSaveError(error: Throwable) {
        error.printStackTrace()
        hasLoadError = true
        if (error is ServerErrorException) {
            val text = (error as ServerErrorException).text
            if (text != null) {
                view.showErrorMessage(resourceProvider.getError(), text)
                return
            }
        }
        view.showErrorMessage(resourceProvider.getError(), resourceProvider.getErrorLoadingData())
    }

    private fun hideProgressAndClearError() {
        view.hideProgress()
        hasLoadError = false
    }

    private fun retryAuthorization() {
        errorShown = false
        requestAuthorization()
    }

    fun openInspection() {
        val form = getCurrentForm()
        val errorText = form?.firstErrorText()
        // Only the first invalid required field is reported. Nothing is sent until the form has no
        // errors.
        if (errorText != null) {
            router.showConfirmDialog(
                resourceProvider.getWarning(),
                resourceProvider.getGroupEditNeedCompleteRequiredField(errorText),
                resourceProvider.getOk(),
                cancelable = false
            )
        } else {
            view.clearErrors()
            view.showProgress()
            val values: List<FieldValueModel> = getFieldValues()
            val dataSubscription = authorizationInteractor.sendFieldsUpdate(values)
                .x0(presenterConfig.getSubscribeThread())
                .b0(presenterConfig.getObserveThread())
                .t0({ data: Boolean? -> this.onDataSaved(data) })
                { error -> this.onDataSaveError(error) }
            addSubscription(dataSubscription)
        }
    }

    fun onBackPressed() {
        if (errorShown) {
            errorShown = false
            view.clearPreview()
        } else {
            view.close()
        }
    }

    fun showExitDialog() {
        router.showConfirmDialog(
            resourceProvider.getDeleteAccountDialogTitle(),
            resourceProvider.getDeleteAccountDialogMessage(),
            resourceProvider.getDeleteAccountDialogPositive(),
            {
                // The deletion request runs only when the positive button is pressed.
                requestAuthorization()
            },
            negativeText = resourceProvider.getDeleteAccountDialogNegative()
        )
    }

    fun checkBackgroundRefresh() {
        val accountData = appState.getProfile()
        if (accountData != null && accountData.isAskProfile()) {
            val singleSubscription =
                authorizationInteractor.checkSession()
                    .x0(presenterConfig.getSubscribeThread())
                    .b0(presenterConfig.getSubscribeThread())
            // The session check is handed to logout and the main screen opens at once, without
            // waiting for the check to finish.
            addSubscription(appState.logout(singleSubscription))
            router.openMainScreen()
        } else {
            router.refreshScreen()
        }
    }

    fun onContinueClick() {
        // A shown deletion error takes priority over a save error. With neither, the screen is
        // refreshed.
        if (errorShown) {
            retryAuthorization()
        } else if (hasLoadError) {
            hideProgressAndClearError()
        } else {
            router.refreshScreen()
        }
    }
}
