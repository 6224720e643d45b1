package app.scanner

/**
 * An event the document scanner reports while a process runs; ProcessListener.onEvent receives
 * every one of them. It carries no members of its own.
 */
interface Event
