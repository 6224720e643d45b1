// Stand-in for the FileBrowser library (com.aditya.filebrowser, not served): file name helpers.
package com.aditya.filebrowser.utils

object FileUtils {
    /** The part after the last dot, lower case; "" when there is none. */
    @JvmStatic
    fun getExtension(name: String): String =
        name.substringAfterLast('.', "").lowercase()
}
