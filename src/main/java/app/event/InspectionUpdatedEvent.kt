package app.event

/**
 * An inspection changed: the one with inspectionId, or every inspection when isForAll is set (a
 * sending run that ended is such an event for the detail screen).
 */
data class InspectionUpdatedEvent(val inspectionId: Long, val isForAll: Boolean = false) : Message
