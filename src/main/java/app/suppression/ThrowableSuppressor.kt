package app.suppression

class ThrowableSuppressor : app.exception.ThrowableSuppressor() {
    override fun addSuppressed(cause: Throwable, exception: Throwable) {
        when {
            // Throwable.addSuppressed exists only from API 19; below that the base class handles
            // suppression.
            isApiAtLeast(19) -> cause.addSuppressed(exception)
            else -> super.addSuppressed(cause, exception)
        }
    }

    // An unknown SDK level (not running on Android) counts as supported.
    private fun isApiAtLeast(requiredApi: Int): Boolean {
        val sdkInt = SdkVersion.sdkInt
        return sdkInt == null || sdkInt >= requiredApi
    }

    // Reads the Android SDK level by reflection, so this class also loads outside Android.
    private object SdkVersion {
        @JvmField
        val sdkInt: Int? = run {
            val value = try {
                Class.forName("android.os.Build\$VERSION").getField("SDK_INT").get(null) as? Int
            } catch (e: Throwable) {
                null
            }
            // A zero or negative reading counts as unknown, which isApiAtLeast then treats as
            // supported.
            if (value != null && value > 0) value else null
        }
    }
}
