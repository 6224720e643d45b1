/*
 * Gson-mapped process definition that combines its type, naming, GPS demands, help entries, form
 * groups and alert texts. Optional keys sit in nullable private fields. Getters expose them and
 * replace null with false, an empty string or zero, so their callers never receive null. A few
 * flags can be changed through setters on the parsed instance: ready, completed by user, the two
 * help flags and steps choice.
 */
package app.model

import com.google.gson.annotations.SerializedName

/**
 * Each parameter reads the JSON key named in its annotation. The help key fills helps, and the
 * optional keys fill the m-prefixed private fields.
 */
data class ProcessModel(
    @SerializedName("processType") val processType: String,
    @SerializedName("name") val name: String,
    @SerializedName("isMulti") val isMulti: Boolean,
    @SerializedName("isReady") private var isReady: Boolean,
    @SerializedName("icon") val icon: String?,
    @SerializedName("ord") val ord: Int,
    @SerializedName("gpsDemand") val gpsDemand: String,
    @SerializedName("gpsDemandTimeoutMsec") val gpsDemandTimeoutMsec: Int,
    @SerializedName("gpsDemandError") val gpsDemandError: String,
    @SerializedName("needGPS") val needGPS: Boolean,
    @SerializedName("showHideHelp") private var showHideHelp: Boolean,
    @SerializedName("hideHelp") private var hideHelp: Boolean,
    @SerializedName("help") val helps: List<HelpModel>,
    @SerializedName("description") val description: String,
    @SerializedName("durationMaxSecs") val durationMaxSecs: Long,
    @SerializedName("durationAvgSecs") val durationAvgSecs: Long,
    @SerializedName("nameFormula") val nameFormula: String,
    @SerializedName("isCompletedByUser") private var isCompletedByUser: Boolean,
    @SerializedName("forms") var forms: List<GroupModel>,
    @SerializedName("multiAddDescription") val multiAddDescription: String,
    @SerializedName("addingDescription") val addingDescription: String,
    @SerializedName("endedTooltipFirst") val endedTooltipFirst: String,
    @SerializedName("endedTooltipMore") val endedTooltipMore: String,
    @SerializedName("extraHint") val extraHint: Map<String, ProcessExtraHintMedia>?,
    @SerializedName("isHidden") private val mIsHidden: Boolean?,
    @SerializedName("min") private val mMin: Int?,
    @SerializedName("switchEarlyAlertTitle") private val mSwitchEarlyAlertTitle: String?,
    @SerializedName("switchEarlyAlertText") private val mSwitchEarlyAlertText: String?,
    @SerializedName("wizardAlertTitle") private val mWizardAlertTitle: String?,
    @SerializedName("wizardAlertText") private val mWizardAlertText: String?,
    @SerializedName("wizardAlertBtnAddMore") private val mWizardAlertBtnAddMore: String?,
    @SerializedName("wizardAlertBtnEnough") private val mWizardAlertBtnEnough: String?,
    @SerializedName("undoneProcessesTitle") private val mUndoneProcessesTitle: String?,
    @SerializedName("undoneProcessesHint") private val mUndoneProcessesHint: String?,
    @SerializedName("isStepsChoiceAllowed") private var mIsStepsChoiceAllowed: Boolean?
) {
    // Getters for optional texts return an empty string whenever the stored value is null.
    fun getWizardAlertBtnEnough(): String = mWizardAlertBtnEnough ?: ""
    fun getWizardAlertText(): String = mWizardAlertText ?: ""
    fun getWizardAlertTitle(): String = mWizardAlertTitle ?: ""
    // Required flags are returned exactly as parsed, with no default applied.
    fun isCompletedByUser(): Boolean = isCompletedByUser
    // A null isHidden or isStepsChoiceAllowed value reads as false.
    fun isHidden(): Boolean = mIsHidden ?: false
    fun isStepsChoiceAllowed(): Boolean = mIsStepsChoiceAllowed ?: false
    fun isReady(): Boolean = isReady
    fun isShowHideHelp(): Boolean = showHideHelp
    fun isHideHelp(): Boolean = hideHelp
    fun getSwitchEarlyAlertText(): String {
        return mSwitchEarlyAlertText ?: ""
    }

    fun getSwitchEarlyAlertTitle(): String {
        return mSwitchEarlyAlertTitle ?: ""
    }

    fun getUndoneProcessesHint(): String {
        return mUndoneProcessesHint ?: ""
    }

    fun getUndoneProcessesTitle(): String {
        return mUndoneProcessesTitle ?: ""
    }

    fun getWizardAlertBtnAddMore(): String {
        return mWizardAlertBtnAddMore ?: ""
    }

    // A missing or null min key yields 0.
    fun getMin(): Int {
        return mMin ?: 0
    }

    // Setters overwrite the parsed value in place, so every holder of this instance sees the
    // change.
    fun setCompletedByUser(value: Boolean) {
        isCompletedByUser = value
    }

    fun setHideHelp(value: Boolean) {
        hideHelp = value
    }

    // Unlike the other setters, this one accepts null, which isStepsChoiceAllowed() then reports
    // as false.
    fun setStepsChoiceAllowed(value: Boolean?) {
        mIsStepsChoiceAllowed = value
    }

    fun setReady(value: Boolean) {
        isReady = value
    }

    fun setShowHideHelp(value: Boolean) {
        showHideHelp = value
    }

    // It declares no members but gives the type a Companion that extension functions can target.
    companion object
}
