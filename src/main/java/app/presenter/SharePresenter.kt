/*
 * Collects a phone number and full name to share an inspection, optionally filled from a device
 * contact. Contact picking runs permission request, router picker, then pickContact, which reads
 * the contact and either fills the form or asks which of several numbers to use. Submitting sends
 * the personal data with the current formatted date; success ends in a dialog that closes the
 * screen, and failure shows per-field errors, a single reason dialog or a network warning.
 */
package app.presenter

import android.content.ContentResolver
import android.content.Intent
import api.response.ErrorsResponse
import api.response.Error as FieldError
import app.config.ShareTarget
import app.domain.error.ServerErrorException
import app.filter.SchedulerProvider
import app.inspection2.ContactReader
import app.inspection2.PermissionHelper
import app.inspection2.PersonalDataUpdater
import app.inspection2.LocalizedStrings as ResourceProvider
import app.model.UserContactModel
import app.navigation.ContactsNavigator
import app.scan.ui.ContactsView
import app.util.DateFormatter
import java.util.Date
import javax.inject.Inject

class SharePresenter
@Inject
constructor(private val shareInspectionInteractor: PersonalDataUpdater,
            private val presenterConfiguration: SchedulerProvider,
            private val permissionInteractor: PermissionHelper,
            private val contactsInteractor: ContactReader,
            private val resourceProvider: ResourceProvider) : BasePresenter<ContactsView, ContactsNavigator>() {

    // Identifies the inspection sent with updatePersonalData; stays 0 until the caller sets it.
    var inspectionId: Long = 0

    override fun onStart() {
        super.onStart()
        // The form starts with the configured default phone prefix.
        view.setPhoneNumber(ShareTarget.defaultPhonePrefix())
        view.showContent()
    }

    fun pickContact(data: Intent?, contentResolver: ContentResolver) {
        // A null result Intent shows the load-contact error without querying contacts.
        if (data != null) {
            addSubscription(contactsInteractor.getContact(data, contentResolver)
                    .subscribeOn(presenterConfiguration.subscribeThread)
                    .observeOn(presenterConfiguration.observeThread)
                    .subscribe({ userContactModel -> this.onContactsLoaded(userContactModel) }) { throwable -> this.showLoadError(throwable) })
        } else {
            view.showErrorMessage(resourceProvider.shareInspectionLoadContactError)
        }
    }

    private fun showShareFallback() {
        view.showError(
                resourceProvider.warning,
                resourceProvider.checkNetworkConnection
        )
    }

    fun checkPermission(requestCode: Int) {
        // No schedulers are applied here, so results arrive on whatever thread the permission
        // observable emits on.
        addSubscription(permissionInteractor.requestContacts()
                .subscribe({ aBoolean -> onPermissionResult(requestCode, aBoolean) }) { throwable -> onPermissionError(throwable) })
    }

    // The granted value is not checked: any emission opens the contact picker with the given
    // request code, and only an error shows the no-access message.
    private fun onPermissionResult(requestCode: Int, aBoolean: Boolean?) {
        router.pickContact(requestCode)
    }

    private fun onPermissionError(throwable: Throwable) {
        view.showErrorMessage(resourceProvider.shareInspectionNoAccessRight)
    }

    private fun showLoadError(throwable: Throwable) {
        view.showErrorMessage(resourceProvider.shareInspectionLoadContactError)
    }

    private fun onContactsLoaded(contact: UserContactModel) {
        // More than one number asks the user to choose; zero or one fills the form directly.
        if (contact.availableNumbers.size > 1) {
            view.pickPhoneNumber(contact)
        } else {
            view.fillUserContact(contact)
        }
    }

    fun shareInspection(phoneNumber: String, lastName: String, firstName: String, middleName: String) {
        // The loader is hidden and progress shown, then all four field errors are cleared so only
        // errors from this attempt remain.
        view.hideLoader()
        view.showProgress()

        view.setPhoneError(null)
        view.setLastNameError(null)
        view.setFirstNameError(null)
        view.setMiddleNameError(null)
        // The current time is formatted at submission and sent with the data.
        val date = DateFormatter.format(Date())
        addSubscription(shareInspectionInteractor.updatePersonalData(inspectionId, phoneNumber, lastName, firstName, middleName, date)
                .subscribeOn(presenterConfiguration.subscribeThread)
                .observeOn(presenterConfiguration.observeThread)
                .subscribe({ response -> onShareSuccess(response) }) { e -> onShareError(e) })
    }

    private fun onShareSuccess(response: ErrorsResponse) {
        view.showContent()
        // The response body is not read on success; confirming the dialog closes the screen.
        router.showConfirmDialog(
                resourceProvider.warning,
                resourceProvider.operationWasSuccessful,
                resourceProvider.ok,
                { router.closeScreen() },
                false
        )
    }

    fun hideLoading() {
        view.showContent()
    }

    // Traced order: a server error whose action is an ErrorsResponse with a non-empty reasons list
    // marks the matching fields; with null or empty reasons, a non-null reason gets a dialog;
    // every other case, including non-server errors, falls back to the network warning. Example:
    // reasons [phone: message] sets only the phone error.
    private fun onShareError(e: Throwable) {
        view.showContent()
        if (e is ServerErrorException) {
            val action = e.getAction()
            if (action != null && action is ErrorsResponse) {
                if (action.reasons == null || action.reasons!!.isEmpty()) {
                    if (action.reason != null) {
                        router.showConfirmDialog(
                                resourceProvider.warning,
                                action.reason!!.toString(),
                                positiveAction = {}
                        )
                    } else {
                        showShareFallback()
                    }
                } else {
                    if (action.reasons != null) {
                        // Each reason's field is matched against the four known fields; unknown
                        // fields are skipped, and a later reason for the same field overwrites the
                        // earlier message.
                        for (fieldError in action.reasons!!) {
                            if (fieldError.field == FieldError.phone) {
                                view.setPhoneError(fieldError.message)
                            } else if (fieldError.field == FieldError.lastName) {
                                view.setLastNameError(fieldError.message)
                            } else if (fieldError.field == FieldError.firstName) {
                                view.setFirstNameError(fieldError.message)
                            } else if (fieldError.field == FieldError.middleName) {
                                view.setMiddleNameError(fieldError.message)
                            }
                        }
                    }
                }
            } else {
                showShareFallback()
            }
        } else {
            showShareFallback()
        }
    }
}
