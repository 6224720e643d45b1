package app.settings

import android.content.Context
import android.graphics.Bitmap

/**
 * The document scanner's output settings (JPEG quality 1..100, a size limit in bytes where -1
 * means none, and the file format), kept in the scanner's own preferences. ImageCompressor writes
 * them at start-up; the scan screen reads the quality and format when it saves its files.
 */
class ImageSettings(context: Context) {

    private val preferences = context.getSharedPreferences("document_scanner_settings", Context.MODE_PRIVATE)

    fun setImageQuality(quality: Int) = preferences.edit().putInt(KEY_QUALITY, quality).apply()

    fun getImageQuality(): Int = preferences.getInt(KEY_QUALITY, 100)

    fun setImageSize(size: Long) = preferences.edit().putLong(KEY_SIZE, size).apply()

    fun setImageType(type: Bitmap.CompressFormat) = preferences.edit().putString(KEY_TYPE, type.name).apply()

    fun getImageType(): Bitmap.CompressFormat =
        Bitmap.CompressFormat.valueOf(preferences.getString(KEY_TYPE, null) ?: Bitmap.CompressFormat.JPEG.name)

    private companion object {
        const val KEY_QUALITY = "image_quality"
        const val KEY_SIZE = "image_size"
        const val KEY_TYPE = "image_type"
    }
}
