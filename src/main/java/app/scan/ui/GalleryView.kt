/*
 * Contract for the gallery screen: items, optionally with WaitMode data, plus a nullable title and
 * order, an empty state and errors.
 */
package app.scan.ui

import app.model.WaitMode

interface GalleryView : BaseView {
    fun showGalleryItem(item: String)
    fun showGalleryItemData(item: String, data: WaitMode)
    fun showGalleryTitle(title: String?)
    fun showGalleryEmpty()
    fun showGalleryOrder(order: String?)
    fun hideGallery()
    /**
     * The default showError forwards here, so implementing this method also covers showError.
     */
    fun showErrorMessage(message: String)

    // SmsConfirmPresenter's name; showErrorMessage is BaseActivity's.
    fun showError(error: String) = showErrorMessage(error)
}
