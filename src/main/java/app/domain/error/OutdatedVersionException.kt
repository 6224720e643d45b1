/*
 * Exception holding a fixed Russian title and message, returned by getters, that tell the user the
 * app version is outdated and an update exists.
 */
package app.domain.error

class OutdatedVersionException : Exception() {
    private val title: String = "Внимание"
    private val description: String = "Вы используете не актульную версию приложения, обновление уже доступно в Google Play"

    fun getDescription(): String {
        return description
    }

    fun getTitle(): String {
        return title
    }
}
