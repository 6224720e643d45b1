package app.scanner

/**
 * An error the document scanner reports while it runs (its error model): which step failed and,
 * when known, the exception behind it. CropFragment hands them to the scan screen
 * (InternalScanActivity.R9); ProcessListener.onEvent receives them too.
 */
open class Event(val errorType: ScanErrorType, val throwable: Throwable? = null) {

    /**
     * error is the text logged and shown for the failure.
     */
    enum class ScanErrorType(val error: String) {
        INVALID_IMAGE("The image could not be read"),
        CROPPING_FAILED("The image could not be cropped"),
        TAKE_IMAGE_FAILED("The photo could not be taken"),
        SAVE_IMAGE_FAILED("The scanned image could not be saved"),
    }
}
