/*
 * Rx Func1 that ignores its Void input and returns primary's current element if non-null, else
 * secondary if non-null, else fallback's element, read at call time.
 */
package app.inspection

import kotlin.jvm.internal.Ref
import rx.functions.Func1

private class FallbackStringCall<T, R>(val primary: Ref.ObjectRef<String?>, val secondary: String?, val fallback: Ref.ObjectRef<String?>) : Func1<Void, String?> {
    override fun call(input: Void?): String? = resolveString(input)

    fun resolveString(input: Void?): String? {
        val str = when {
            primary.element == null && secondary == null -> fallback.element
            primary.element == null -> secondary
            else -> primary.element
        }
        return str
    }
}
