package app.util

import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Date texts of the app. format gives the machine form stored with queries and logs and sent as
 * offlineMoment ("2024-01-31 14:05:09"); formatDate gives the form shown to the user
 * ("31 янв. 2024 14:05"). A new SimpleDateFormat per call, as it is not thread-safe.
 */
object DateFormatter {

    fun format(date: Date): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(date)

    fun formatDate(date: Date): String = SimpleDateFormat("dd MMM yyyy HH:mm", Locale("ru")).format(date)

    /**
     * Reads the machine form back (also "2024-1-5 00:00:00" as the date pickers build it); null when
     * the text is not such a date.
     */
    fun parse(date: String): Date? =
        try { SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(date) } catch (e: java.text.ParseException) { null }

    /**
     * A machine-form date text as the day shown to the user ("31.01.2024"); other text is returned as is.
     */
    fun format(date: String): String = parse(date)?.let { SimpleDateFormat("dd.MM.yyyy", Locale.US).format(it) } ?: date

    /**
     * A machine-form date text in the form shown to the user (formatDate(Date)); other text is
     * returned as is.
     */
    fun formatDate(date: String): String = parse(date)?.let { formatDate(it) } ?: date

    /**
     * SHA-256 of the text as 64 lowercase hex digits; RequestSigner signs requests with it.
     */
    fun hash(text: String): String =
        MessageDigest.getInstance("SHA-256").digest(text.toByteArray(Charsets.UTF_8)).joinToString("") { "%02x".format(it) }
}
