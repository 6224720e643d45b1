/*
 * Abstract source of integers. Its companion object is the default implementation: it delegates to
 * a single generator that ExceptionRandomProvider creates once.
 */
package app.random

import app.exception.ExceptionRandomProvider
import java.io.Serializable

abstract class IntGenerator {

    abstract fun nextInt() : Int

    abstract fun nextBounded(bound: Int) : Int

    // Default generator; forwards every call to the shared platform instance.
    companion object Wrapper : IntGenerator(), Serializable {
        private val sharedInstance = ExceptionRandomProvider.instance.createIntGenerator()

        override fun nextInt() = sharedInstance.nextInt()

        override fun nextBounded(bound: Int) = sharedInstance.nextBounded(bound)

    }
}
