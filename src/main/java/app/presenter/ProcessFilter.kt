/*
 * Status buckets and list views used to group the process result rows.
 */
package app.presenter

enum class ProcessFilter {
    ALL,
    FINISH_UP,
    EXECUTE,
    COMPLETED,
    NOT_POSSIBLE,
    FOUND
}
