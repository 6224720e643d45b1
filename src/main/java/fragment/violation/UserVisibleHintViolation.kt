package fragment.violation

import androidx.fragment.app.Fragment

/**
 * Describes the violation of switching user visible hint.
 */
class UserVisibleHintViolation(
    fragment: Fragment, private val userVisibleHint: Boolean
) : BaseFragmentViolation(
    fragment,
    "Attempting to set user visible hint to $userVisibleHint for fragment $fragment"
)
