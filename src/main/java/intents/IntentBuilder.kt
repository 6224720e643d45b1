package intents

/**
 * The intent builder of the screens (agreement screens import it from here).
 */
typealias IntentBuilder = app.util.IntentBuilder
