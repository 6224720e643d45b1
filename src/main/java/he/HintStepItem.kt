package he

/**
 * A tag under the hint pictures (step number, shot type with its icon, "optional", size limit).
 * drawable 0 means no icon.
 */
data class HintStepItem(val text: String, val drawable: Int = 0)
