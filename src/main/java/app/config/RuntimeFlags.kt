package app.config

/**
 * Switches fixed for this build. Language selection lets the user pick English, Russian or
 * Spanish (and lets a device in one of them start in it); with it off everything stays Russian.
 */
object RuntimeFlags {

    private const val LANGUAGE_SELECTION = true

    @JvmStatic
    fun isLanguageSelectionEnabled(): Boolean = LANGUAGE_SELECTION
}
