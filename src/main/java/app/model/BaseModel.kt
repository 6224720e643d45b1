package app.model

/**
 * Common supertype of the events and results passed through the inspection list buses.
 */
abstract class BaseModel
