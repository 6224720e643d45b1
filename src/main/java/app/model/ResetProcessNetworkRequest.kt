package app.model

/**
 * Model for api request reset process
 * @property phoneStateModel phone state model
 */
data class ResetProcessNetworkRequest(
    val phoneStateModel: PhoneStateModel,
)
