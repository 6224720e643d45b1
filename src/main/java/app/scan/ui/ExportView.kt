/*
 * Contract for exporting: a loading state, a saved-file notice with a nullable path, writing a
 * nullable stream, and sharing a file.
 */
package app.scan.ui

import java.io.File
import java.io.InputStream

interface ExportView : BaseView {
    fun showLoading()
    fun hideLoading()
    fun showFileSaved(name: String, path: String?)
    fun writeStream(stream: InputStream?)
    fun shareFile(file: File)
}
