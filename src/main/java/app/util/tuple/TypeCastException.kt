/*
 * A ClassCastException subtype that takes only a message, which may be null.
 */
package app.util.tuple

public open class TypeCastException : ClassCastException {
    constructor(message: String?) : super(message)
}
