/*
 * Supplies a Random by delegating each request to its own ImplStorage instance.
 */
package app.random

import java.util.Random

class PerThreadRandomSource : RandomBase() {
    private val implStorage = ImplStorage()

    public override fun getRandom(): Random {
        return implStorage.get()
    }
}
