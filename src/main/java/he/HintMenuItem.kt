package he

/**
 * One entry of the hint screen's "other actions" menu: icon, label and what a tap does.
 */
class HintMenuItem(val drawable: Int, val title: String) {
    var action: (() -> Unit)? = null
}
