package app.presenter

import app.domain.error.ServerErrorException
import app.filter.SchedulerProvider
import app.inspection2.InspectionInteractor
import app.inspection2.LocalizedStrings
import app.model.MediaCache
import app.navigation.DocumentNavigator
import app.scan.ui.EditView
import app.util.DateFormatter
import java.util.Date
import app.names.*

/**
 * Presents the inspection agreement and requests the session needed
 * to confirm it.
 */
class InspectionAgreementPresenter(
    private val presenterConfiguration: SchedulerProvider,
    private val inspectionInteractor: InspectionInteractor,
    private val resourceProvider: LocalizedStrings
) : BasePresenter<EditView, DocumentNavigator>() {

    /** Identifier of the inspection associated with the displayed agreement. */
    var inspectionId : Long = 0
    /** Agreement document with metadata rendered in the view. */
    lateinit var inspectionAgreementModel : MediaCache

    override fun onStart() {
        // inspectionAgreementModel is lateinit and must be set before onStart.
        super.onStart()
        view.showEditHint(inspectionAgreementModel.hint)
        view.showEditTitle(inspectionAgreementModel.title)
        view.resetEdit()
    }

    /**
     * Requests a session for the inspection. When successful the method
     * navigates to the verification screen, otherwise it may display a warning dialog.
     */
    fun requestSession() {
        // The edit-loading state is toggled back by both callbacks, whether the request succeeds
        // or fails.
        view.showEditLoading()
        // The timestamp is taken when the request is made and sent together with the inspection
        // id.
        val currentTime = DateFormatter.format(Date())
        val sub = inspectionInteractor.createSession(inspectionId, currentTime)
            .subscribeOn(presenterConfiguration.subscribeThread).observeOn(presenterConfiguration.observeThread)
            .subscribe(::onSessionLoaded, ::error)
        addSubscription(sub)
    }

    /**
     * Switches the edit state of the view according to the provided flag.
     */
    fun setLoading(loading : Boolean) {
        if(loading) view.applyEdit() else view.resetEdit()
    }

    /** Shows the agreement file using the document navigator. */
    fun showAgreementDocument() {
        router.openFile(inspectionAgreementModel.file)
    }

    /**
     * Navigates to the agreement verification screen when the session is ready.
     */
    private fun onSessionLoaded(session : String) {
        view.hideEditLoading()
        router.openAgreementVerify(inspectionId, session)
    }

    /**
     * Prints the error and displays a warning dialog when the server returned
     * an error text.
     */
    private fun error(t: Throwable) {
        view.hideEditLoading()
        t.printStackTrace()
        // Only a server error that carries text produces a dialog. Any other failure is just
        // printed, with no message to the user.
        if (t is ServerErrorException) {
            val errorText = t.text
            if (errorText != null) {
                router.showConfirmDialog(resourceProvider.warning, errorText, resourceProvider.ok, cancelable = false)
            }
        }
    }
}
