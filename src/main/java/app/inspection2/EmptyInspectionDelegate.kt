package app.inspection2

/**
 * Implements FeedbackService without adding any members of its own.
 */
class EmptyInspectionDelegate : FeedbackService
