/*
 * Enumerates fourteen actions, and the camelCase constant names are exactly the strings name()
 * returns and valueOf() accepts.
 */
package app.model

enum class ProcessAction {
    create,
    editForm,
    approveForm,
    createProcess,
    editProcessSteps,
    repeatSteps,
    makeAgreement,
    share,
    archive,
    gpsLowDemand,
    noDeleteWarning,
    sendToReview,
    notPossible,
    notPossibleProcess
}
