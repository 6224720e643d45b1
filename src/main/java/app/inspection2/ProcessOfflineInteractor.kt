/*
 * Provides a String consumer object whose invoke ignores every value it is given.
 */
package app.inspection2

class ProcessOfflineInteractor {

    object NoOpStringConsumer : (String) -> Unit {
        override fun invoke(s: String) {
            // do nothing
        }
    }
}
