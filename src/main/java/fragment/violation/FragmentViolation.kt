package fragment.violation

import androidx.fragment.app.Fragment

/**
 * Describes the violation related to an attempt to perform an operation on a fragment.
 */
abstract class FragmentViolation(fragment: Fragment, message: String?) :
    BaseFragmentViolation(fragment, message)
