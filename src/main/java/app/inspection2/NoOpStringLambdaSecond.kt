/*
 * String consumer whose invoke ignores its argument and returns Unit.
 */
package app.inspection2

internal object NoOpStringLambdaSecond : (String) -> Unit {
	override fun invoke(it: String) {}
}
