package app.scan.ui

import app.model.UserContactModel

/**
 * The share screen: a contact's name and phone typed in or picked, the person's fields errors, and
 * the form, progress and error states.
 */
interface ContactsView : BaseView {
    fun fillUserContact(userContactModel: UserContactModel)
    /**
     * The contact has several numbers: the user picks one before the form is filled.
     */
    fun pickPhoneNumber(userContactModel: UserContactModel)
    fun showError(title: String, message: String)
    fun showContent()
    fun showProgress()
    fun setPhoneNumber(phoneNumber: String)
    fun hideLoader()
    fun showErrorMessage(message: String)
    /**
     * A null error clears the message under the field.
     */
    fun setMiddleNameError(error: String?)
    fun setFirstNameError(error: String?)
    fun setLastNameError(error: String?)
    fun setPhoneError(error: String?)
}
