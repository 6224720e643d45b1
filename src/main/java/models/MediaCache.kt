package models

/**
 * The inspection agreement (title, hint, file) the agreement screen shows.
 */
typealias MediaCache = app.model.InspectionAgreementModel
