package app.model

/**
 * The process opened last (ProcessOfflineInteractor.openProcess keeps it in SessionManager): its
 * inspection, whether that id is the inner one, the process type, its data and inner process id.
 */
data class CurrentProcessState(
    val inspectionId: Long,
    val isReal: Boolean,
    val processType: String,
    val processData: ProcessData,
    val innerProcessId: Long
)
