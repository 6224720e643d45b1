package fragment.violation

import androidx.fragment.app.Fragment

/**
 * Describes the violation of using target fragment.
 */
class TargetFragmentViolation(fragment: Fragment) :
    FragmentViolation(fragment, "Attempting to get target fragment from fragment $fragment")
