/*
 * Contract for a view that can show or hide its toggle.
 */
package app.scan.ui

interface ToggleView : BaseView {
    fun hideToggle()
    fun showToggle()
}
