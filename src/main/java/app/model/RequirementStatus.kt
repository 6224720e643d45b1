package app.model

/**
 * Whether an app update is offered or must be installed. Gson maps any other value to null.
 */
enum class RequirementStatus {
    available,
    required
}
