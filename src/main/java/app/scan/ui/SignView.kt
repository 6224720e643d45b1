package app.scan.ui

import app.model.MakeAgreement
import app.model.WaitMode

/**
 * The agreement type screen (MakeAgreementTypeActivity, SignPresenter): one of four sections,
 * signing by SMS code, signed, feedback (dispute with a comment) and feedback sent; a progress
 * state; the resend timer and the field errors of the signing section.
 */
interface SignView : BaseView {
    fun setTimerState(timerText: String, timerStyle: WaitMode)
    fun showCounter(count: Int)
    fun showContent()
    fun showProgress()
    fun showFeedbackResult(winName: String, title: String, subtitle: String, mainButton: String, fileModel: MakeAgreement.FileModel)
    fun showFeedbackForm(winName: String, title: String, subtitle: String, changeButton: String, commentTitle: String, mainButton: String, fileModel: MakeAgreement.FileModel, comment: String)
    fun showSignedResult(winName: String, title: String, subtitle: String, fileSignedHint: String, mainButton: String, fileModel: MakeAgreement.FileModel)
    fun showSignForm(phoneNumber: String, winName: String, title: String, subtitle: String, mainButton: String, fileModel: MakeAgreement.FileModel)
    fun showResendButton()
    fun hideResendButton()
    fun showPhoneError(msg: String?)
    fun showSmsError(msg: String?)

    // SignPresenter's names for the members above.
    fun showLoading() = showProgress()
    fun hideLoading() = showContent()
    fun showWaitState(text: String, mode: WaitMode) = setTimerState(text, mode)
    fun showCommentsCount(count: Int) = showCounter(count)
    fun showSubmitButton() = showResendButton()
    fun hideSubmitButton() = hideResendButton()
    fun showFirstFieldError(message: String?) = showPhoneError(message)
    fun showSecondFieldError(message: String?) = showSmsError(message)

    /**
     * A code is being sent: the errors of the last attempt are cleared.
     */
    fun showSmsLoading() {
        showPhoneError(null)
        showSmsError(null)
    }

    fun showFeedback(winName: String, title: String, subtitle: String, changeButton: String, commentTitle: String, mainButton: String, fileModel: MakeAgreement.FileModel, comment: String) =
        showFeedbackForm(winName, title, subtitle, changeButton, commentTitle, mainButton, fileModel, comment)

    fun showFeedbackOkScreen(winName: String, title: String, subtitle: String, mainButton: String, fileModel: MakeAgreement.FileModel) =
        showFeedbackResult(winName, title, subtitle, mainButton, fileModel)

    fun showSignScreen(phoneNumber: String, winName: String, title: String, subtitle: String, mainButton: String, fileModel: MakeAgreement.FileModel) =
        showSignForm(phoneNumber, winName, title, subtitle, mainButton, fileModel)

    fun showSignOkScreen(winName: String, title: String, subtitle: String, fileSignedHint: String, mainButton: String, fileModel: MakeAgreement.FileModel) =
        showSignedResult(winName, title, subtitle, fileSignedHint, mainButton, fileModel)
}
