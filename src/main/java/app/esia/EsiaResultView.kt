package app.esia

import app.scan.ui.BaseView

/**
 * Screen contract for the greeting shown once ESIA has signed the user in.
 */
interface EsiaResultView : BaseView {
    fun showPhoto(photo: String)
    fun showError(title: String, message: String)
}
