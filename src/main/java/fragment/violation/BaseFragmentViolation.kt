package fragment.violation

import androidx.fragment.app.Fragment

/**
 * Describes the generic violation
 */
abstract class BaseFragmentViolation(
    val fragment: Fragment,
    message: String?
) : RuntimeException(message)
