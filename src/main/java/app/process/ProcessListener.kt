/*
 * Callback interface covering the lifecycle transitions of a process, plus delivery of scanner
 * events.
 */
package app.process

import app.scanner.Event

interface ProcessListener {
    fun onStart()
    fun onStop()
    fun onPause()
    fun onEvent(event: Event)
    fun onFinish()
    fun onCancel()
    fun onRetry()
    fun onReset()
}
