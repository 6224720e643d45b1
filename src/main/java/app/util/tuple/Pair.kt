/*
 * An immutable two-value tuple whose toString prints "(first, second)".
 */
package app.util.tuple

import java.io.Serializable

public data class Pair<out A, out B> (
    public val first: A,
    public val second: B
) : Serializable {
    override fun toString(): kotlin.String = "($first, $second)"
}
