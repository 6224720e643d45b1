/*
 * Shared function object that accepts a string and ignores it entirely.
 */
package ru.bradavik.asko.ui.views

internal object NoOpStringConsumer : (String) -> Unit {
    override fun invoke(it: String) {}
}
