/*
 * Describes one process step row for a service: its type, name, steps and help JSON, GPS demand
 * settings, durations, display texts and several integer flags. Both the no-argument constructor
 * and the create factory leave the id null, so callers supply every other column through create.
 * The only mutable fields are id, showHideHelp and hideHelp; everything else is fixed once built.
 */
package app.storage

import androidx.room.PrimaryKey

/**
 * Flags such as isMulti, needGps, isHidden and isStepsChoiceAllowed are typed Int rather than
 * Boolean, and nothing here limits their values. Time fields carry their unit in the name:
 * gpsDemandTimeoutMsec is in milliseconds, while durationMaxSecs and durationAvgSecs are seconds
 * held as Long.
 */
data class ProcessStepEntity(
        @PrimaryKey var id: Long? = null,
        val serviceId: Long,
        val processType: String,
        val name: String,
        val isMulti: Int,
        val stepsJson: String,
        val icon: String?,
        val ord: Int,
        val gpsDemand: String,
        val gpsDemandTimeoutMsec: Int,
        val gpsDemandError: String,
        val needGps: Int,
        var showHideHelp: Int,
        var hideHelp: Int,
        val helpJson: String,
        val durationMaxSecs: Long,
        val nameFormula: String,
        val processFormId: Long,
        val description: String,
        val durationAvgSecs: Long,
        val multiAddDescription: String,
        val addingDescription: String,
        val endedTooltipFirst: String,
        val endedTooltipMore: String,
        val isHidden: Int,
        val min: Int,
        val switchEarlyAlertTitle: String,
        val switchEarlyAlertText: String,
        val wizardAlertTitle: String,
        val wizardAlertText: String,
        val wizardAlertBtnAddMore: String,
        val wizardAlertBtnEnough: String,
        val undoneProcessesTitle: String,
        val undoneProcessesHint: String,
        val isStepsChoiceAllowed: Int
) {
    /**
     * Gives 35 positional defaults in the exact order of the primary constructor: null id, null
     * icon, and zero or empty text for the rest. A reordered or added property must be matched
     * here, or a type mismatch stops compilation.
     */
    constructor() : this(null, 0L, "", "", 0, "", null, 0, "", 0, "", 0, 0, 0, "", 0L, "", 0L, "", 0L, "", "", "", "", 0, 0, "", "",
            "", "", "", "", "", "", 0)

    companion object FACTORY {
        // Takes every column except id, in the same order as the primary constructor.
        fun create(
                serviceId: Long,
                processType: String,
                name: String,
                isMulti: Int,
                stepsJson: String,
                icon: String?,
                ord: Int,
                gpsDemand: String,
                gpsDemandTimeoutMsec: Int,
                gpsDemandError: String,
                needGps: Int,
                showHideHelp: Int,
                hideHelp: Int,
                helpJson: String,
                durationMaxSecs: Long,
                nameFormula: String,
                processFormId: Long,
                description: String,
                durationAvgSecs: Long,
                multiAddDescription: String,
                addingDescription: String,
                endedTooltipFirst: String,
                endedTooltipMore: String,
                isHidden: Int,
                min: Int,
                switchEarlyAlertTitle: String,
                switchEarlyAlertText: String,
                wizardAlertTitle: String,
                wizardAlertText: String,
                wizardAlertBtnAddMore: String,
                wizardAlertBtnEnough: String,
                undoneProcessesTitle: String,
                undoneProcessesHint: String,
                isStepsChoiceAllowed: Int
        ): ProcessStepEntity {
            // The arguments are forwarded positionally, so swapping two neighbours of the same
            // type would still compile, such as the many String alert texts. Keep this list
            // aligned with the constructor when a field moves or is added. The id goes in as null.
            return ProcessStepEntity(
                    null,
                    serviceId,
                    processType,
                    name,
                    isMulti,
                    stepsJson,
                    icon,
                    ord,
                    gpsDemand,
                    gpsDemandTimeoutMsec,
                    gpsDemandError,
                    needGps,
                    showHideHelp,
                    hideHelp,
                    helpJson,
                    durationMaxSecs,
                    nameFormula,
                    processFormId,
                    description,
                    durationAvgSecs,
                    multiAddDescription,
                    addingDescription,
                    endedTooltipFirst,
                    endedTooltipMore,
                    isHidden,
                    min,
                    switchEarlyAlertTitle,
                    switchEarlyAlertText,
                    wizardAlertTitle,
                    wizardAlertText,
                    wizardAlertBtnAddMore,
                    wizardAlertBtnEnough,
                    undoneProcessesTitle,
                    undoneProcessesHint,
                    isStepsChoiceAllowed
            )
        }
    }

}
