/*
 * A property that can also be called with no arguments to get its value, the same value that get()
 * returns.
 */
package vb

import kotlin.reflect.KProperty

interface e_2<V> : KProperty<V>, Function0<V> {
    fun get(): V
}
