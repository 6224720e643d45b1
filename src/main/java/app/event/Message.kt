package app.event

/**
 * Anything posted on app.di.MessageBus.
 */
interface Message
