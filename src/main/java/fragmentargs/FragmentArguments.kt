/*
 * Puts the given pairs into a new arguments Bundle and returns the same fragment.
 */
package fragmentargs

import androidx.fragment.app.Fragment
import androidx.core.os.bundleOf

inline fun <T : Fragment> T.withArguments(vararg params: Pair<String, Any?>) =
    apply { arguments = bundleOf(*params) }
