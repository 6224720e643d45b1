/*
 * Function object that accepts a String and does nothing with it.
 */
package app.inspection2

internal object NoOpStringLambda : (String) -> Unit {
	override fun invoke(it: String) {}
}
