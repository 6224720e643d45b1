package res

import ru.calcul.resoleasing.R

/**
 * Layouts of the document scanner screens.
 */
object LayoutIds {
    val view_document_progress: Int = R.layout.view_document_progress
    val imageProcessingFragment: Int = R.layout.image_processing_fragment
    val cropFragment: Int = R.layout.crop_fragment
}
