// Stand-in for Anko's AnkoInternals (org.jetbrains.anko.internals, not served) under the name the
// first commit calls it by: c = createIntent, with the pairs as an array or one by one. It hands on
// to the app's IntentBuilder, which builds the same explicit intent with the pairs as extras.
package sc

import android.content.Context
import android.content.Intent
import app.util.IntentBuilder

object a_2 {
    @JvmStatic
    fun <T> c(context: Context, cls: Class<T>, params: Array<out Pair<String, Any?>>): Intent =
        IntentBuilder.createIntent(context, cls, params)

    @JvmStatic
    @JvmName("cWithPairs")
    fun <T> c(context: Context, cls: Class<T>, vararg params: Pair<String, Any?>): Intent =
        IntentBuilder.build(context, cls, *params)
}
