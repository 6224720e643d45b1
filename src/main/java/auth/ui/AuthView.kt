package auth.ui

import app.scan.ui.BaseView

interface AuthView : BaseView {
    fun showLoading()
    /**
     * Either the title or the message may be null.
     */
    fun showError(title: String?, message: String?)
    fun closeScreen()
}
