// androidx.core.os.bundleOf under the name the first commit calls it by (g_2.a(pairs)); it hands on to bundleOf.
package rc

import android.os.Bundle
import androidx.core.os.bundleOf

object g_2 {
    fun a(vararg pairs: Pair<String, Any?>): Bundle = bundleOf(*pairs)
}
