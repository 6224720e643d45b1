package app.scan.ui

import app.model.ActionModel
import app.model.PhoneNumber

/**
 * The call step of a new inspection: the screen's texts, the phone numbers to dial, its actions
 * and an optional next button.
 */
interface NewInspectionCallView : LoadingView {
    fun setPrimaryTitles(title: String, subTitle: String)
    fun setSecondaryTitles(title: String, subtitle: String)
    fun showPhones(phones: List<PhoneNumber>)
    fun showActions(actions: List<ActionModel>)
    fun showNextButton(title: String)
    fun hideNextButton()
}
