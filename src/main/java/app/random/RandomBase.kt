package app.random

import java.util.Random

/**
 * Generator backed by a platform [Random]; subclasses choose which instance serves each call.
 */
abstract class RandomBase : IntGenerator() {

    protected abstract fun getRandom(): Random

    override fun nextInt(): Int = getRandom().nextInt()

    override fun nextBounded(bound: Int): Int = getRandom().nextInt(bound)
}
