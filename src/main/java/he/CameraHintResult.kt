package he

/**
 * The user's choice on the step hint screen: shoot the step, skip it, or choose another step from
 * the list.
 */
data class CameraHintResult(val action: Action) {
    enum class Action {
        DO_STEP,
        SKIP_STEP,
        HINT_LIST,
    }
}
