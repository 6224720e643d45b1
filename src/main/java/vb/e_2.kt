package vb

/**
 * Being a Function0<V>, implementers must provide both invoke() and get().
 */
interface e_2<V> : f_2<V>, Function0<V> {
    fun get(): V
}
