package app.event

/**
 * An inspection changed: the one with inspectionId, or every inspection when isForAll is set.
 */
data class InspectionUpdatedEvent(val inspectionId: Long, val isForAll: Boolean = false) : Message
