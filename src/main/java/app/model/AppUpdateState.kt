package app.model

/**
 * Wraps the app update requirement of the current user so it can pass through the inspection list
 * bus as a BaseModel.
 */
class AppUpdateState(
    val appUpdateModel: AppUpdateModel
) : BaseModel()
