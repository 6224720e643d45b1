/*
 * Function object taking a String that has no effect and returns Unit.
 */
package app.inspection2

internal object NoOpStringLambdaAlt : (String) -> Unit {
	override fun invoke(it: String) {}
}
