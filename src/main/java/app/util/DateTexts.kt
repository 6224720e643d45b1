package app.util

import java.util.Date

/**
 * The current moment as the agreement screens send it along with an SMS code
 * (DateFormatter.formatDate).
 */
fun formatDate(date: Date): String = DateFormatter.formatDate(date)
