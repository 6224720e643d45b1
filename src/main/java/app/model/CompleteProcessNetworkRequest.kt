package app.model

/**
 * Model for api request to end the process
 * @property processType process type
 */
data class CompleteProcessNetworkRequest(
    val processType: String,
    val completeProcessPostModel: CompleteByUserPostModel
)
