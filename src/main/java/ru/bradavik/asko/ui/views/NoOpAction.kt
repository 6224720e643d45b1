/*
 * Shared do-nothing function object for any spot needing a no-argument callback.
 */
package ru.bradavik.asko.ui.views

internal object NoOpAction : () -> Unit {
    override fun invoke() {}
}
