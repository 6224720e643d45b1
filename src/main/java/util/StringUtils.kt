package util

import app.util.DateFormatter
import java.util.Date

/**
 * The string helpers ProcessOfflineInteractor calls: the machine date form its stored queries are
 * stamped with (yyyy-MM-dd HH:mm:ss, as the other query repositories stamp theirs) and the hash
 * new inner process hashes are made from. Both hand on to app.util.DateFormatter.
 */
object StringUtils {

    fun formatDate(date: Date): String = DateFormatter.format(date)

    fun toHash(text: String): String = DateFormatter.hash(text)
}
