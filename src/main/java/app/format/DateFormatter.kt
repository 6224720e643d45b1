package app.format

/**
 * The app's date texts (the contract screen shows its dates with it).
 */
typealias DateFormatter = app.util.DateFormatter
