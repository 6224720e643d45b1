/*
 * Marks a row's action button as the emphasized or the secondary style.
 */
package app.presenter

enum class ButtonStyle {
    PRIMARY,
    SECONDARY
}
