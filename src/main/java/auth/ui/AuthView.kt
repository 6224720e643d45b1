/*
 * Screen contract that LoginPresenter drives: a loading state, an error with title and message,
 * and closing the screen.
 */
package auth.ui

import app.scan.ui.BaseView

interface AuthView : BaseView {
    fun showLoading()
    fun showError(title: String, message: String)
    fun closeScreen()
}
