package fragment.violation

import androidx.fragment.app.Fragment

/**
 * Describes the violation of reusing a fragment.
 */
class ReuseViolation(
    fragment: Fragment,
    private val previousFragmentId: String
) : BaseFragmentViolation(
    fragment,
    "Attempting to reuse fragment $fragment with previous ID $previousFragmentId"
)
