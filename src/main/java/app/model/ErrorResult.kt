/*
 * Wraps a Throwable as a BaseModel, so a failure can be passed wherever a model is expected.
 */
package app.model

class ErrorResult(
    val exception: Throwable
) : BaseModel()
