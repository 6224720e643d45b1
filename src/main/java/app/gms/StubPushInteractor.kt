package app.gms

import app.inspection2.PickerCallback

/**
 * Push interactor used with Play services and when no push service is present: the user's push
 * topic is not subscribed here (showMessage on login, showError on logout), so both do nothing.
 */
class StubPushInteractor : PickerCallback {

    override fun showMessage(message: String) {
    }

    override fun showError(error: String) {
    }
}
