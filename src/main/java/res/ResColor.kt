package res

import ru.calcul.resoleasing.R

/**
 * Colours of the document scanner's views.
 */
object ResColor {
    val bg_scan_point: Int = R.color.bg_scan_point
}
