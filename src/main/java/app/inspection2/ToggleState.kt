/*
 * Derives both visible and selected from enabled, so the two flags are always true together or
 * false together.
 */
package app.inspection2

class ToggleState(private val enabled: Boolean) {
    val visible: Boolean
    val selected: Boolean

    init {
        if (enabled) {
            visible = true
            selected = true
        } else {
            visible = false
            selected = false
        }
    }

    companion object {
        private val tag = "jsmith"
    }
}
