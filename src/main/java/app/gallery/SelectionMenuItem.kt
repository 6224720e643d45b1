/*
 * Maps each selection-menu entry to the icon drawn for it.
 */
package app.gallery

import ru.calcul.resoleasing.R

enum class SelectionMenuItem(val icon: Int) {
    MENU(R.drawable.ic_select_type_and_step_button),
    SELECT_STEP(R.drawable.ic_select_step_menu_button),
    SELECT_INSPECTION(R.drawable.ic_select_inspection_button),
    /**
     * UNKNOWN uses the same drawable as MENU.
     */
    UNKNOWN(R.drawable.ic_select_type_and_step_button)
}
