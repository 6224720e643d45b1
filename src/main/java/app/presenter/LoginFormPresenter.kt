/*
 * Drives a profile form built from dynamic fields stored in the session, saving edited values and
 * handling account deletion and logout. onStart renders the saved profile fields through the
 * inherited dynamic-field support, or shows a loading error when there are none. openInspection
 * blocks saving until every required field is filled, then sends the field values. showExitDialog
 * asks for confirmation before requestAuthorization sends the account deletion request. Two flags,
 * errorShown for a failed deletion and hasLoadError for a failed save, decide what the back and
 * continue actions do.
 */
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
import app.names.*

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
    // Set while a deletion error preview is on screen; back then dismisses that preview, and
    // continue retries the deletion.
    private var errorShown = false
    // Set after a failed save; continue then only hides the loading state and clears the flag.
    private var hasLoadError = false

    override fun onStart() {
        super.onStart()
        view.showLoading()
        val accountData = appState.getPreferences()
        val dynamicFields = accountData?.profileData
        if (dynamicFields != null && dynamicFields.isNotEmpty()) {
            view.hideLoading()
            view.showDynamicContent(
                initDynamicUIWithInspection(
                    dynamicFields,
                    0,
                    true,
                    true
                )
            )
        } else {
            view.showError(resourceProvider.error, resourceProvider.errorLoadingData)
        }
    }

    private fun requestAuthorization() {
        view.showLoading()
        // The request sent is deleteAccount, and success routes to the delete-account screen.
        val authorizationSubscription =
            authorizationInteractor.deleteAccount()
                .subscribeOn(presenterConfig.subscribeThread)
                .observeOn(presenterConfig.observeThread)
                .subscribe(
                    { data: Any? -> this.onAuthorizationSuccess(data) },
                ) { error -> this.onAuthorizationError(error) }
        addSubscription(authorizationSubscription)
    }

    private fun onAuthorizationSuccess(data: Any?) {
        view.hideLoading()
        router.openDeleteAccount()
    }

    private fun onAuthorizationError(error: Throwable) {
        view.hideLoading()
        var errorText: String? = null
        // Server errors are checked before request errors; a null text from either, or any other
        // error type, falls back to the generic loading-error message.
        if (error is ServerErrorException) {
            errorText = error.getText()
        } else if (error is RequestException) {
            errorText = error.getErrorText()
        }
        if (errorText == null) {
            errorText = resourceProvider.errorLoadingData
        }
        errorShown = true
        view.showPreviewPair(resourceProvider.error, errorText)
    }

    private fun onDataSaved(data: Boolean?) {
        // resetState runs before refreshScreen, so the refresh happens with the inspections state
        // already reset.
        inspectionsProvider.resetState()
        router.refreshScreen()
    }

    private fun onDataSaveError(error: Throwable) {
        error.printStackTrace()
        hasLoadError = true
        // Only a server error with non-null text shows its own message; everything else shows the
        // generic one.
        if (error is ServerErrorException) {
            val text = (error as ServerErrorException).getText()
            if (text != null) {
                view.showError(resourceProvider.error, text)
                return
            }
        }
        view.showError(resourceProvider.error, resourceProvider.errorLoadingData)
    }

    private fun hideProgressAndClearError() {
        view.hideLoading()
        hasLoadError = false
    }

    private fun retryAuthorization() {
        errorShown = false
        requestAuthorization()
    }

    fun openInspection() {
        val form = dynamicUI
        // firstErrorText is null both when the form is valid and when no form is built yet, so a
        // missing form goes straight to saving.
        val errorText = form?.firstErrorText()
        if (errorText != null) {
            router.showConfirmDialog(
                resourceProvider.warning,
                resourceProvider.group_edit_need_complete_required_field_with_field_name_arg(errorText),
                resourceProvider.ok,
                cancellable = false
            )
        } else {
            // Any deletion error preview is cleared before the save starts.
            view.clearPreview()
            view.showLoading()
            val values: List<FieldValueModel> = getFieldItems()
            val dataSubscription = authorizationInteractor.sendFieldsUpdate(values)
                .subscribeOn(presenterConfig.subscribeThread)
                .observeOn(presenterConfig.observeThread)
                .subscribe({ data: Boolean? -> this.onDataSaved(data) })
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
            resourceProvider.deleteAccountDialogTitle,
            resourceProvider.deleteAccountDialogMessage,
            resourceProvider.deleteAccountDialogPositive,
            {
                requestAuthorization()
            },
            negativeTitle = resourceProvider.deleteAccountDialogNegative
        )
    }

    fun checkBackgroundRefresh() {
        val accountData = appState.getPreferences()
        // With askProfile set, the logout request goes to the session for subscription and the
        // user is sent to the main screen at once, without waiting for it; otherwise the screen
        // just refreshes.
        if (accountData != null && accountData.askProfile) {
            val singleSubscription =
                authorizationInteractor.logout()
                    .subscribeOn(presenterConfig.subscribeThread)
                    .observeOn(presenterConfig.subscribeThread)
            addSubscription(appState.logout(singleSubscription))
            router.openMainScreen()
        } else {
            router.refreshScreen()
        }
    }

    fun onContinueClick() {
        // A pending deletion error takes priority and retries; a save error is cleared next;
        // otherwise the screen refreshes.
        if (errorShown) {
            retryAuthorization()
        } else if (hasLoadError) {
            hideProgressAndClearError()
        } else {
            router.refreshScreen()
        }
    }
}
