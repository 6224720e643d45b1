/*
 * Decides the first screen on launch and handles a push notification held in savedState. onStart
 * first migrates the database and starts removing already-sent items in the background. It then
 * checks the session. If a service process is active and still loading, onStart caches the Sber
 * login fields and diverts to the loading screen. If that process completed with an error, it logs
 * out. A logged-in user then goes to the delete-account screen when biometrics are on, or
 * otherwise to navigation, where the cached login status or the push payload picks a follow-up
 * screen.
 */
package app.presenter

import android.os.Bundle
import app.database.DatabaseMigrator
import app.database.StorIoDbClient
import app.filter.SchedulerProvider
import app.inspection2.AuthInteractor
import app.inspection2.NotificationOfflineInteractor
import app.inspection2.NotificationSender
import app.inspection2.SenderManager
import app.model.NotificationModel
import app.model.NotificationSource
import app.model.NotificationState
import app.model.ProcessStatus
import app.model.SberLoginData
import app.navigation.AuthNavigator
import app.scan.ui.BaseView
import app.session.SessionManager
import app.util.DateFormatter
import java.util.Date
import rx.Observable
import app.names.*

class NotificationPresenter(
        private val appState: SessionManager,
        private val senderManager: SenderManager,
        private val dbClient: StorIoDbClient,
        private val presenterConfiguration: SchedulerProvider,
        private val dbUserMigration: DatabaseMigrator,
        private val authorizationInteractor: AuthInteractor,
        private val notificationOfflineInteractor: NotificationOfflineInteractor
) : BasePresenter<BaseView, AuthNavigator>() {
    // Bundle read only in onStart, for the Sber login fields and the push notification keys. It
    // has to be set before onStart, and null skips both uses.
    var savedState: Bundle? = null

    override fun onStart() {
        // Migration runs first, ahead of every session read below.
        dbUserMigration.migrate(dbClient)

        // Both subscribing and observing use the background scheduler. The result and error
        // handlers are empty, so completion affects no screen.
        addSubscription(senderManager.removeSent()
                .subscribeOn(presenterConfiguration.backgroungThread)
                .observeOn(presenterConfiguration.backgroungThread)
                .subscribe(this::onSentRemoved, this::onRemoveSentError))

        if (appState.isLoggedIn()) {
            val isActive = appState.isProcessActive
            val sendStatus = appState.loadConfig().serviceLoadingStatus

            if (isActive) {
                // copletedWithError starts an asynchronous logout without returning, so the later
                // checks in this call still run.
                if (sendStatus == ProcessStatus.copletedWithError) {
                    addSubscription(appState.logout(authorizationInteractor.logout()
                            .subscribeOn(presenterConfiguration.backgroungThread)
                            .observeOn(presenterConfiguration.backgroungThread)))
                } else if (sendStatus == ProcessStatus.loading ||
                        sendStatus == ProcessStatus.notStarted) {

                    // The Sber flags are cached so a later start can act on them. Missing keys
                    // read as false and 0 from the Bundle.
                    val state = savedState
                    if (state != null) {
                        val isSberId = state.getBoolean("extra_sber_id")
                        val inspectionId = state.getLong("extra_inspection_id")
                        appState.setCachedStatus(SberLoginData(isSberId, inspectionId))
                    }
                    router.openServiceLoading()
                    return
                }
            }

            // The profile's needAgreement flag combined with accepted terms logs the user out
            // here. The value returned by logout is not kept or subscribed.
            val doneAgreement = appState.getProfile()?.needAgreement == true
            if (doneAgreement && appState.isTermsAccepted()) {
                appState.logout(authorizationInteractor.logout())
            }
        }

        if (appState.isLoggedIn()) {
            if (authorizationInteractor.isBiometricEnabled()) {
                router.openDeleteAccount()
            } else {
                router.openNavigationScreen()

                // A cached status is used only once: it is cleared before use so later starts do
                // not repeat the navigation.
                val cachedStatus = appState.getCachedStatus()
                if (cachedStatus != null) {
                    val isSberId = cachedStatus.isSberId
                    val inspectionId = cachedStatus.inspectionId
                    appState.setCachedStatus(null)
                    val doneAgreement = appState.getProfile()?.needAgreement == true
                    val isSberTheme = "contoso" == "sber"
                    if (!doneAgreement) {
                        if (isSberId && inspectionId > 0 && isSberTheme) {
                            router.openInspectionDetail(inspectionId, true)
                        } else if (isSberId && isSberTheme) {
                            router.openSberIdLogin()
                        }
                    }
                } else {
                    val state = savedState
                    if (state != null) {
                        try {
                            // Reports the push as received, then pushes it as received and then as
                            // read, one after another. toBlocking().first() holds onStart until
                            // the chain emits, and any failure is printed and then ignored.
                            val notification = NotificationModel.fromBundle(state)
                            notification?.let {
                                notificationOfflineInteractor.reportStatus(it, NotificationState.received,
                                        NotificationSource.push, DateFormatter.format(Date()))
                                        .flatMap { markReceived(it, notification) }
                                        .flatMap { markRead(it, notification) }
                                        .toBlocking()
                                        .first()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        with(NotificationSender) {
                            // Only update, send-files or message pushes about an inspection open
                            // it. Message pushes open it with canUpdate false.
                            if ((state.get(typeKey) == updateKey ||
                                            state.get(typeKey) == sendFilesKey ||
                                            state.get(typeKey) == messageKey) &&
                                    state.get(objectKey) == inspectionTypeKey) {

                                // The id is read through its string form, so a number or a numeric
                                // string both work. A missing id gives -1 and nothing opens.
                                val id = state.get(idKey)?.toString()?.toLong() ?: -1
                                if (id > -1) {
                                    val canUpdate = state.get(typeKey) != messageKey
                                    router.openInspectionDetail(id, canUpdate)
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // Without a session the flow ends on the login forms.
            router.openLoginScreenForms()
        }
    }

    // The flag from the previous step is ignored; each of the two helpers only chooses which state
    // to push.
    private fun markReceived(result: Boolean, notificationModel: NotificationModel): Observable<Boolean> {
        return notificationOfflineInteractor.pushNotification(notificationModel, NotificationState.received, NotificationSource.push)
    }

    private fun markRead(result: Boolean, notificationModel: NotificationModel): Observable<Boolean> {
        return notificationOfflineInteractor.pushNotification(notificationModel, NotificationState.read, NotificationSource.push)
    }

    private fun onRemoveSentError(it: Throwable) {}

    private fun onSentRemoved(it: Boolean) {}

    fun navigateToMain() = router.onMyInspectionClick()

    fun navigateToLogin() = router.refreshNavigation()
}
