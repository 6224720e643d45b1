/*
 * Drives the agreement screens for an inspection, and onStart picks one of four flows from
 * extraType: sign, sign-ok, feedback or feedback-ok. Each flow loads the inspection model and
 * shows the matching part of its makeAgreement section. The sign flow also creates a session in
 * parallel and starts a 30-second countdown before a new SMS code can be requested. The session
 * string is shared state: loadSign sets it, requestSmsCode replaces it and submitSmsCode confirms
 * it. In the feedback flow the comment lives in the injected makeAgreementRequestModel, and a
 * successful submit or SMS confirmation opens the matching "ok" screen.
 */
package app.presenter

import api.response.FieldError
import api.response.SimpleResponse
import app.domain.error.ServerErrorException
import app.filter.SchedulerProvider
import app.inspection2.AuthInteractor
import app.inspection2.InspectionInteractor
import interactor.ProcessOfflineInteractor as InspectionProcessOfflineRepository
import app.inspection2.LocalizedStrings
import app.inspection2.TimeTextFormatter
import app.model.InspectionDynamicModel
import app.model.MakeAgreement
import app.model.MakeAgreementRequestModel
import app.model.WaitMode
import app.navigation.AgreementFormNavigator
import app.scan.ui.SignView
import app.session.SessionManager
import app.util.formatDate
import java.util.Date
import java.util.concurrent.TimeUnit
import rx.Observable
import rx.Subscription
import app.names.*

class SignPresenter(
        private val authorizationInteractor: AuthInteractor,
        private val inspectionInteractor: InspectionInteractor,
        private val processOfflineInteractor: InspectionProcessOfflineRepository,
        private val textFormatter: TimeTextFormatter,
        private val resourceProvider: LocalizedStrings,
        private val presenterConfiguration: SchedulerProvider,
        private val appState: SessionManager,
        private val makeAgreementRequestModel: MakeAgreementRequestModel
) : BasePresenter<SignView, AgreementFormNavigator>() {

    // The three inputs below are read by onStart and the load methods, so the caller sets them
    // before the screen starts.
    var inspectionId: Long = 0L
    var readOnly: Boolean = false
    var extraType: String = ""
    // Empty until loadSign succeeds. After that it holds the id from createSession, later the id
    // returned by getSessionId.
    private var session = ""

    // Server errors that carry text show a single-button warning dialog and stop there. Otherwise
    // a server error's action is read as a SimpleResponse, and each reason goes to the first or
    // second field by name. Errors of any other type show nothing here.
    private fun handleError(error: Throwable) {

        if (error is ServerErrorException) {
            error.text?.let {
                router.showConfirmDialog(
                        resourceProvider.getWarning(),
                        it,
                        resourceProvider.getOk(),
                        null,
                        false,
                        null,
                        null,
                        null,
                        null)
                return
            }
        }

        if (error is ServerErrorException) {
            error.action?.let { action ->
                (action as SimpleResponse).reasons?.forEach {
                    // Reasons for any other field name are ignored.
                    if (it.field == FieldError.firstFieldName) {
                        view.showFirstFieldError(it.reason)
                    } else if (it.field == FieldError.secondFieldName) {
                        view.showSecondFieldError(it.reason)
                    }
                }
            }
        }
    }

    private fun startTimer() {
        // Declared before the assignment so the subscriber can cancel its own subscription once
        // the countdown ends.
        var subscribe: Subscription? = null

        // Ticks 0, 1, 2 and so on arrive one second apart, starting at once. Tick 0 shows 30, tick
        // 29 shows 1, and tick 30 gives 0, which stops the timer and offers a resend.
        subscribe = Observable.interval(0, 1, TimeUnit.SECONDS)
                .map { it.toInt() }
                .subscribeOn(presenterConfiguration.subscribeThread)
                .observeOn(presenterConfiguration.observeThread)
                .subscribe({
                    val countdownTime = 30 - it
                    if (countdownTime > 0) {
                        val timeString = textFormatter.formatSeconds(countdownTime)
                        view.showWaitState("${resourceProvider.getCodeNotSentTryAgain()} $countdownTime $timeString", WaitMode.waitTimer)
                    } else {
                        subscribe?.unsubscribe()
                        view.showWaitState(resourceProvider.getSendSms(), WaitMode.repeat)
                    }
                }) { it.printStackTrace() }

        addSubscription(subscribe)
    }

    // When makeAgreement is null, nothing is shown and the loading indicator stays visible. On
    // failure an error screen opens and this screen closes.
    private fun loadFeedback() {

        val subscribe = inspectionInteractor.loadInspectionModel(inspectionId, readOnly, processOfflineInteractor)
                .subscribeOn(presenterConfiguration.subscribeThread)
                .observeOn(presenterConfiguration.observeThread)
                .subscribe(
                        {
                            it.makeAgreement?.let { makeAgreement ->

                                val feedbackModel = makeAgreement.feedbackModel

                                view.showFeedback(
                                        feedbackModel.winName,
                                        feedbackModel.title,
                                        feedbackModel.subtitle,
                                        feedbackModel.changeButton,
                                        feedbackModel.commentTitle,
                                        feedbackModel.mainButton,
                                        makeAgreement.fileModel,
                                        makeAgreementRequestModel.comment)
                                // The submit button is hidden first. addComment then shows it
                                // again if dispute fields exist or the stored comment is
                                // non-empty, and it writes the same comment back.
                                view.hideSubmitButton()
                                view.hideLoading()
                                addComment(makeAgreementRequestModel.comment)
                            }
                        },
                        {
                            it.printStackTrace()
                            router.showErrorScreen()
                            router.closeScreen()
                        })

        addSubscription(subscribe)
    }

    // Shows the feedback confirmation from makeAgreement.feedbackOkModel. Null and failure cases
    // work as in loadFeedback.
    private fun loadFeedbackOk() {

        val subscribe = inspectionInteractor.loadInspectionModel(inspectionId, readOnly, processOfflineInteractor)
                .subscribeOn(presenterConfiguration.subscribeThread)
                .observeOn(presenterConfiguration.observeThread)
                .subscribe(
                        {
                            it.makeAgreement?.let { makeAgreement ->

                                val feedbackOkModel = makeAgreement.feedbackOkModel

                                view.showFeedbackOkScreen(
                                        feedbackOkModel.winName,
                                        feedbackOkModel.title,
                                        feedbackOkModel.subtitle,
                                        feedbackOkModel.mainButton,
                                        makeAgreement.fileModel)

                                view.hideLoading()
                            }
                        },
                        {
                            it.printStackTrace()
                            router.showErrorScreen()
                            router.closeScreen()
                        })

        addSubscription(subscribe)
    }

    private fun loadSign() {

        // zip waits for both the new session and the model. If either fails, the single error
        // branch handles both failures.
        val subscribe = Observable.zip(
                inspectionInteractor.createSession(inspectionId, formatDate(Date())),
                inspectionInteractor.loadInspectionModel(inspectionId, readOnly, processOfflineInteractor),
                { sessionId, model -> Result(sessionId, model) })
                .subscribeOn(presenterConfiguration.subscribeThread)
                .observeOn(presenterConfiguration.observeThread)
                .subscribe(
                        {
                            session = it.session

                            it.inspectionDynamicModel.makeAgreement?.let { makeAgreement ->
                                val signModel = makeAgreement.signModel
                                // Falls back to "---" when there is no profile or the profile has
                                // no phone.
                                val phoneNumber = appState.getProfile()?.phone ?: "---"
                                view.showSignScreen(
                                        phoneNumber,
                                        signModel.winName,
                                        signModel.title,
                                        signModel.subtitle,
                                        signModel.mainButton,
                                        makeAgreement.fileModel)
                            }

                            // The timer starts and loading hides even when makeAgreement is null.
                            startTimer()
                            view.hideLoading()
                        },
                        {
                            it.printStackTrace()
                            router.showErrorScreen()
                            router.closeScreen()
                        })

        addSubscription(subscribe)
    }

    // Shows the signed-document confirmation from makeAgreement.signOkModel. Null and failure
    // cases work as in loadFeedback.
    private fun loadSignOk() {

        val subscribe = inspectionInteractor.loadInspectionModel(inspectionId, readOnly, processOfflineInteractor)
                .subscribeOn(presenterConfiguration.subscribeThread)
                .observeOn(presenterConfiguration.observeThread)
                .subscribe(
                        {
                            it.makeAgreement?.let { makeAgreement ->

                                val signOkModel = makeAgreement.signOkModel
                                view.showSignOkScreen(
                                        signOkModel.winName,
                                        signOkModel.title,
                                        signOkModel.subtitle,
                                        signOkModel.fileSignedHint,
                                        signOkModel.mainButton,
                                        makeAgreement.fileModel)

                                view.hideLoading()
                            }
                        },
                        {
                            it.printStackTrace()
                            router.showErrorScreen()
                            router.closeScreen()
                        })

        addSubscription(subscribe)
    }

    fun addComment(commentText: String) {
        // "-" only re-checks the submit button and keeps the stored comment
        if (commentText != "-") makeAgreementRequestModel.comment = commentText

        // "-" is non-empty, so that call always shows the button. With no dispute fields and an
        // empty comment, the button is hidden.
        if (makeAgreementRequestModel.makeAgreementDisputeFieldsModels.size > 0 || commentText.isNotEmpty()) {
            view.showSubmitButton()
        } else {
            view.hideSubmitButton()
        }
    }

    // Sends the given text rather than the stored comment, along with the stored dispute fields.
    // Success opens the feedback-ok screen, and failures go to handleError.
    fun submitAgreement(commentText: String) {

        view.showLoading()

        val subscribe = inspectionInteractor.sendDispute(
                inspectionId,
                makeAgreementRequestModel.makeAgreementDisputeFieldsModels,
                commentText
        )
                .subscribeOn(presenterConfiguration.subscribeThread)
                .observeOn(presenterConfiguration.observeThread)
                .subscribe({
                    view.hideLoading()
                    router.openAgreementTypeScreen(
                            inspectionId,
                            readOnly,
                            "extra_type_feedback_ok")
                }, {
                    view.hideLoading()
                    it.printStackTrace()
                    handleError(it)
                })

        addSubscription(subscribe)
    }

    // Confirms the current session with the entered code, so loadSign or requestSmsCode must have
    // set session first. Success closes this screen and opens the sign-ok screen.
    fun submitSmsCode(smsCode: String) {

        view.showLoading()
        view.showSmsLoading()

        val subscribe = inspectionInteractor.confirmSession(
                inspectionId,
                session,
                smsCode,
                formatDate(Date())
        )
                .subscribeOn(presenterConfiguration.subscribeThread)
                .observeOn(presenterConfiguration.observeThread)
                .subscribe({
                    router.closeScreen()
                    router.openAgreementTypeScreen(
                            inspectionId,
                            readOnly,
                            "extra_type_sign_ok")
                }, {
                    it.printStackTrace()
                    view.hideLoading()
                    handleError(it)
                })

        addSubscription(subscribe)
    }

    // Asks for a new session id based on the current one. On success it restarts the countdown and
    // replaces session, so the next submitSmsCode confirms the new id.
    fun requestSmsCode() {

        view.showLoading()

        val subscribe = authorizationInteractor.getSessionId(session)
                .subscribeOn(presenterConfiguration.subscribeThread)
                .observeOn(presenterConfiguration.observeThread)
                .subscribe({
                    startTimer()
                    session = it
                    view.hideLoading()
                }, {
                    it.printStackTrace()
                    view.hideLoading()
                    handleError(it)
                })

        addSubscription(subscribe)
    }

    // Opens the inspection detail with the same id and read-only flag, as openInspectionView does.
    fun openInspection() {
        router.openInspectionDetailWithSkip(
                inspectionId,
                readOnly)
    }

    // Opens the screen where dispute changes are edited for this inspection.
    fun openFeedback() {

        router.openAgreementFormChanges(
                inspectionId,
                readOnly)
    }

    // Opens the file by its URL through the router.
    fun openFile(fileModel: MakeAgreement.FileModel) {
        router.openLink(fileModel.url)
    }

    // Any extraType other than the four listed leaves the loading indicator shown, with nothing
    // loaded.
    override fun onStart() {

        view.showLoading()

        when (extraType) {
            "extra_type_sign_ok" -> loadSignOk()
            "extra_type_sign" -> loadSign()
            "extra_type_feedback_ok" -> loadFeedbackOk()
            "extra_type_feedback" -> loadFeedback()
        }
    }

    override fun onResume() {
        super.onResume()

        // In the feedback flow each resume shows the current dispute-field count. With at least
        // one field, addComment("-") shows the submit button without changing the stored comment.
        if (extraType == "extra_type_feedback") {
            val count = makeAgreementRequestModel.makeAgreementDisputeFieldsModels.size
            view.showCommentsCount(count)

            if (count > 0) {
                addComment("-")
            }
        }
    }

    fun openInspectionView() {
        router.openInspectionDetailWithSkip(
            inspectionId,
            readOnly)
    }

    // Pairs the new session id with the loaded model so that zip emits both together.
    data class Result(val session: String, val inspectionDynamicModel: InspectionDynamicModel)
}
