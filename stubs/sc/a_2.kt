// Stand-in for Anko's AnkoInternals (org.jetbrains.anko.internals, not served) under the name the
// first commit calls it by: c = createIntent. It hands on to the app's IntentBuilder, which builds
// the same explicit intent with the pairs as extras.
package sc

import android.content.Context
import android.content.Intent
import app.util.IntentBuilder

object a_2 {
    @JvmStatic
    fun <T> c(context: Context, cls: Class<T>, params: Array<out Pair<String, Any?>>): Intent =
        IntentBuilder.createIntent(context, cls, params)
}
