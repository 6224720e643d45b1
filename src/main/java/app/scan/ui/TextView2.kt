/*
 * Contract for a view that shows text, an empty state or a hint.
 */
package app.scan.ui

interface TextView2 : BaseView {
    fun showText(text: String)
    fun showTextEmpty()
    fun showTextHint(hint: String)
}
