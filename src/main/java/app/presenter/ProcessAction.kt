/*
 * Actions that the process screen's buttons send to onEventAction in the presenter.
 */
package app.presenter

enum class ProcessAction {
    NEXT_STAGE,
    ADD,
    EDIT,
    SKIP,
    BACK_TO_INSPECTION
}
