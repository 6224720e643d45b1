package api.response

/**
 * A field error of a response (the field and its reason), as the SMS screens name it.
 */
typealias FieldError = Error
