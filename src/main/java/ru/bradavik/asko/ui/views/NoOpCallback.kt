/*
 * Shared no-argument function object whose invoke returns at once without effect.
 */
package ru.bradavik.asko.ui.views

internal object NoOpCallback : () -> Unit {
    override fun invoke() {}
}
