package app.event

/**
 * Posted on app.di.MessageBus by SendingPresenter when a sending run has ended (everything queued
 * was sent); lists reload on it.
 */
data class SendingFinishedEvent(val finished: Boolean) : Message
