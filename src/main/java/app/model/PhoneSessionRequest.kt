package app.model

/**
 * Pairs session data with a phone string and extends BaseModel.
 */
class PhoneSessionRequest(
    val sessionDataModel: SessionDataModel,
    val phone: String
) : BaseModel()
