/*
 * Holds the image files from a scan, each null until set.
 */
package app.scanner

import java.io.File

data class ScannerResults(
    val originalImageFile: File? = null,
    val croppedImageFile: File? = null,
    val transformedImageFile: File? = null
)
