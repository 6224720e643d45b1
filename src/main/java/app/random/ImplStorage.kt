package app.random

import java.util.Random

/**
 * Keeps one platform [Random] per thread, created on the thread's first use.
 */
class ImplStorage : ThreadLocal<Random>() {
    override fun initialValue(): Random = Random()
}
