/*
 * Wraps a single UserModel in a BaseModel subclass.
 */
package app.model

class UserModelHolder(
    val userModel: UserModel
) : BaseModel()
