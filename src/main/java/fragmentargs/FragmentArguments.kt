package fragmentargs

import androidx.fragment.app.Fragment
import app.bundle.toBundle

/**
 * Replaces any existing arguments bundle and returns the same fragment for chaining.
 */
inline fun <T : Fragment> T.withArguments(vararg params: Pair<String, Any?>) =
    apply { arguments = toBundle(*params) }
