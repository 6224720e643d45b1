/*
 * Gives each next-step state its button icon.
 */
package app.gallery

import ru.calcul.resoleasing.R

enum class NextStepState(val icon: Int) {
    DEFAULT(R.drawable.ic_next_inspections),
    /**
     * DISABLED shares DEFAULT's drawable, so only SUCCESS looks different.
     */
    DISABLED(R.drawable.ic_next_inspections),
    SUCCESS(R.drawable.ic_next_step_success)
}
