/*
 * Gives RandomBase the calling thread's ThreadLocalRandom, so each thread uses its own generator.
 */
package randomsource

import app.random.RandomBase
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class ThreadLocalRandomSource : RandomBase() {

    public override fun getRandom(): Random {
        return ThreadLocalRandom.current()
    }

}
