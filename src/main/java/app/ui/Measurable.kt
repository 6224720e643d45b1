/*
 * Contract for a component that can be refreshed and can report a size.
 */
package app.ui

interface Measurable {

    fun refresh()
    fun getSize(): Int
}
