/*
 * Maps raw strings to ActionType constants.
 */
package app.model

enum class ActionType(val rawValue: String) {
    expertise("expertise"),
    clientAgreement("clientAgreement"),
    url("url"),
    share("share"),
    unknownAction("");

    companion object {
        /**
         * Scans all constants in order; null or unmatched input returns unknownAction.
         */
        fun fromRawValue(rawValue: String?): ActionType {
            for (e in values()) {
                if (e.rawValue == rawValue)
                    return e
            }
            return unknownAction
        }
    }
}
