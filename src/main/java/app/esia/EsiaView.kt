/*
 * Screen contract for ESIA: shows an error dialog or loads a URL.
 */
package app.esia

import app.scan.ui.BaseView

interface EsiaView : BaseView {
    fun showError(title: String, message: String)
    fun loadUrl(url: String)
}
