package dates

/**
 * The app's date texts (the date picker reads the given date with it).
 */
typealias DateFormatter = app.util.DateFormatter
