package res

import ru.calcul.resoleasing.R

/**
 * Sizes of the document scanner's views.
 */
object ResDimen {
    val stroke_size: Int = R.dimen.stroke_size
    val polygonPadding: Int = R.dimen.polygon_padding
    val cropPadding: Int = R.dimen.crop_padding
}
