package res

import ru.calcul.resoleasing.R

/**
 * View ids that code outside the screens looks up.
 */
object ViewIds {
    val progressLayout: Int = R.id.progressLayout
}
