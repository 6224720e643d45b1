package app.model

/**
 * Marker of the progress events sent on the sending and service loading streams.
 */
interface ProgressEvent
