/*
 * Loads the OpenCV native library locally, then copies a Configuration's quality, size and format
 * into ImageSettings for the given context; size and format are written on every call, even at
 * their defaults of -1 and JPEG.
 */
package app.imaging

import android.content.Context
import android.graphics.Bitmap
import app.settings.ImageSettings

object ImageCompressor {

	fun compress(context: Context, configuration: Configuration = Configuration()) {

		nu.pattern.OpenCV.loadLocally()

		val settings = ImageSettings(context)

		// quality is only stored when it lies within 1..100
		if (1 <= configuration.imageQuality && configuration.imageQuality < 101) {
			settings.setImageQuality(configuration.imageQuality)
		}

		settings.setImageSize(configuration.imageSize)
		settings.setImageType(configuration.imageType)

	}

	data class Configuration(
			val imageQuality: Int = 100,
			val imageSize: Long = -1,
			val imageType: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG
	)

}
