package app.sequence

/**
 * The sequence type these helpers work on: the standard library's own [Sequence].
 */
typealias AppSequence<T> = Sequence<T>
