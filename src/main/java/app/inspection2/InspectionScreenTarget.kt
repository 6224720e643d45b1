/*
 * A closed set of two screen targets, Review and Confirm, that carry no data.
 */
package app.inspection2

sealed interface InspectionScreenTarget {
    object Review : InspectionScreenTarget
    object Confirm : InspectionScreenTarget
}
