package app.config

import ru.calcul.resoleasing.R

/**
 * Attribute sets of the app's own views.
 */
object StyleableIds {
    /** TooltipView: left tip, landscape, right tip, text, max text width. */
    val attrIds172: IntArray = R.styleable.TooltipView
}
