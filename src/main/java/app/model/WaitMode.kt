/*
 * Two wait modes, either waiting on a timer or repeating.
 */
package app.model

enum class WaitMode {
    waitTimer,
    repeat
}
