/*
 * Lists four grouping choices, one of which applies no grouping.
 */
package app.model

enum class GroupingMode {
    withoutGrouping, byReletions, byTypes, byStatuses
}
