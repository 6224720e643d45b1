package app.model

/**
 * The inspection agreement (title, hint, file) the agreement screen shows.
 */
typealias MediaCache = InspectionAgreementModel
