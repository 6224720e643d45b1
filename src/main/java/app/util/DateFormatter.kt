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

    /**
     * A day as the date pickers of the form fields write it ("2024-01-05", also with a time) in the
     * form shown to the user ("05 янв. 2024"); other text is returned as is.
     */
    fun formatIssuedDate(date: String): String =
        readDay(date)?.let { SimpleDateFormat("dd MMM yyyy", Locale("ru")).format(it) } ?: date

    /**
     * Reads a picked day or date-time ("2024-01-05", "2024-01-05 14:5:7"); text that is not a date
     * gives the current moment, as the pickers fall back to it.
     */
    fun parseDate(date: String): Date = readDay(date) ?: Date()

    private fun readDay(date: String): Date? =
        parse(date) ?: try { SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date) } catch (e: java.text.ParseException) { null }

    /**
     * MD5 of the file's bytes as 32 lowercase hex digits: the hash sent with a captured file
     * (ScreenshotSaver, FeedbackService.createAttachment, CameraPresenter).
     */
    fun fileHash(file: java.io.File): String {
        val digest = MessageDigest.getInstance("MD5")
        file.inputStream().use { input ->
            val buffer = ByteArray(8192)
            var read = input.read(buffer)
            while (read > 0) {
                digest.update(buffer, 0, read)
                read = input.read(buffer)
            }
        }
        return digest.digest().joinToString("") { "%02x".format(it) }
    }

    /**
     * Pads a day or month number to two characters with pad ("5" -> "05").
     */
    fun padLeft(text: String, pad: String): String = text.padStart(2, pad[0])

    /**
     * A fix is usable when both coordinates are within their ranges and it is not the empty 0,0
     * point a provider reports before it has a fix.
     */
    fun isLocationValid(location: app.model.LatLon): Boolean =
        location.lat in -90.0..90.0 && location.lon in -180.0..180.0 && !(location.lat == 0.0 && location.lon == 0.0)

    /**
     * The colour with its alpha scaled by factor (0.5f halves it), for lighter tints of a colour.
     */
    fun applyAlpha(color: Int, factor: Float): Int =
        (Math.round(android.graphics.Color.alpha(color) * factor) shl 24) or (color and 0x00FFFFFF)

    /**
     * Turns each link text found in the TextView's text into a link that runs its listener; a
     * link text that the text does not contain is left out. The sign-in screens mark the privacy
     * rules and the licence agreement this way.
     */
    fun setClickableText(textView: android.widget.TextView, vararg links: Pair<String, android.view.View.OnClickListener>) {
        val text = textView.text.toString()
        val spannable = android.text.SpannableString(textView.text)
        for ((linkText, listener) in links) {
            val start = text.indexOf(linkText)
            if (start < 0) continue
            spannable.setSpan(object : android.text.style.ClickableSpan() {
                override fun onClick(widget: android.view.View) = listener.onClick(widget)
            }, start, start + linkText.length, android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        textView.movementMethod = android.text.method.LinkMovementMethod.getInstance()
        textView.setText(spannable, android.widget.TextView.BufferType.SPANNABLE)
    }
}
