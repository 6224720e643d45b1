/*
 * Plain pairing of a process hash with an online flag.
 */
package app.model

data class ProcessHashModel(
    val isOnline: Boolean,
    val processHash: String,
)
