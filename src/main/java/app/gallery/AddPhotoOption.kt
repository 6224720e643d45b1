/*
 * Maps each add-photo option to the drawable resource shown for it.
 */
package app.gallery

import ru.calcul.resoleasing.R

enum class AddPhotoOption(val icon: Int) {
    MENU(R.drawable.ic_add_from_menu_button),
    FROM_GALLERY(R.drawable.ic_add_from_gallery_button),
    FROM_PDF(R.drawable.ic_add_from_pdf_button),
    FROM_SCAN(R.drawable.ic_scan_document_button),
    /**
     * UNKNOWN reuses the MENU icon rather than having its own drawable.
     */
    UNKNOWN(R.drawable.ic_add_from_menu_button)
}
