package fragment.violation

import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * Describes the violation of using container for adding fragment.
 */
class ContainerViolation(
    fragment: Fragment,
    private val container: ViewGroup?
) : BaseFragmentViolation(
    fragment,
    "Attempting to use <fragment> tag to add fragment $fragment to container $container"
)
