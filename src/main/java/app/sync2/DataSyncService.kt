/*
 * Pushes queued offline work to the server through RxJava 1 Observables. Each send method takes a
 * repository stream of InspectionStep lists, drops any emission while the sendingIsAllow gate
 * returns false, and runs the steps of each list one after another through executeAll. sendAllData
 * chains seven such streams with concat, so each group is subscribed only after the previous one
 * completes. From executeAll, only RequestException and DomainException escape; any other step
 * failure is printed and the next step runs. Some send methods log an escaped error and turn it
 * into true, while others pass it on as onError.
 */
package app.sync2

import android.util.Log
import app.domain.error.DomainException
import app.domain.error.RequestException
import app.filter.SchedulerProvider
import app.inspection.InspectionNetworkQueryRepository
import app.inspection.InspectionProcessRepository
import app.inspection.NotificationNetworkQueryRepository
import app.inspection.NotificationRepository
import app.inspection.SettingsNetworkQueryRepository
import app.inspection.step.InspectionStep
import app.inspection2.LogInteractor
import app.inspection2.SystemInteractor
import app.session.SessionManager
import rx.Observable
import app.names.*

class DataSyncService(
    private val appState: SessionManager,
    private val systemInteractor: SystemInteractor,
    private val inspectionNetworkQueryRepository: InspectionNetworkQueryRepository,
    private val inspectionProcessNetworkQueryRepository: InspectionProcessRepository,
    private val settingsNetworkQueryRepository: SettingsNetworkQueryRepository,
    private val presenterConfiguration: SchedulerProvider,
    private val logInteractor: LogInteractor,
    private val notificationRepository: NotificationRepository,
    private val notificationNetworkQueryRepository: NotificationNetworkQueryRepository,
) {

    // The gate is checked once per emitted list here and again before every step inside
    // executeAll. An escaped RequestException or DomainException is logged under the event name
    // "senInspectionSensorData" and replaced by a final true. The subscriber therefore sees the
    // same value for success and failure.
    fun sendInspectionProcessData(
        sendingIsAllow: () -> Boolean
    ): Observable<Boolean> =
        inspectionProcessNetworkQueryRepository.getUnsentProcessTasks()
            .filter { sendingIsAllow.invoke() }
            .map {
                executeAll(it, sendingIsAllow)
                true
            }
            .onErrorReturn {
                logInteractor.logEvent(
                    "senInspectionSensorData",
                    mapOf(
                        "stackTrace" to Log.getStackTraceString(it),
                        "exception.message" to (it.message ?: "no message")
                    )
                )
                // Returning true also completes the stream, so no later emissions from the
                // repository are processed after an error.
                true
            }

    // There is no onErrorReturn here, so a RequestException or DomainException rethrown by
    // executeAll reaches the subscriber as onError instead of as true.
    fun sendNotificationData(sendingIsAllow: () -> Boolean) =
        notificationNetworkQueryRepository.getPendingNetworkQueries(notificationRepository)
            .filter { sendingIsAllow.invoke() }
            .map {
                executeAll(it, sendingIsAllow)
                true
            }

    // This works like sendInspectionProcessData, reading from the settings repository and logging
    // failures under "sendSettingsData".
    fun sendSettingsData(sendingIsAllow: () -> Boolean) =
        settingsNetworkQueryRepository.getPendingExecutors()
            .filter { sendingIsAllow.invoke() }
            .map {
                executeAll(it, sendingIsAllow)
                true
            }
            .onErrorReturn {
                logInteractor.logEvent(
                    "sendSettingsData",
                    mapOf(
                        "stackTrace" to Log.getStackTraceString(it),
                        "exception.message" to (it.message ?: "no message")
                    )
                )
                true
            }

    // The order is fixed: new inspections and forms, then process creation and suspension, then
    // "complete_process", then reset and resume, then "end_inspection", then file, video, meta and
    // step tasks, and finally unsent meta tasks. No stream here has onErrorReturn, so an error in
    // one group skips all later groups and reaches the caller.
    fun sendAllData(sendingIsAllow: () -> Boolean): Observable<Boolean> {
        // last() waits for the whole chain and emits only its final item. In RxJava 1, if every
        // group emits nothing (for example because the gate filtered out every list), last()
        // signals NoSuchElementException instead of true.
        return Observable.concat(
            inspectionNetworkQueryRepository.getQueryExecutors(
                inspectionProcessNetworkQueryRepository,
                listOf(
                    "new_inspection",
                    "new_inspection_form",
                    "inspection_form_approval_commit",
                    "inspection_not_possible",
                )
            )
                .filter { sendingIsAllow.invoke() }
                .map {
                    executeAll(it, sendingIsAllow)
                    true
                },
            inspectionProcessNetworkQueryRepository.getUnsentNetworkTasks(
                listOf(
                    "new_process",
                    "suspend_process_step"
                )
            )
                .filter { sendingIsAllow.invoke() }
                .map {
                    executeAll(it, sendingIsAllow)
                    true
                },
            inspectionNetworkQueryRepository.getQueryExecutors(
                inspectionProcessNetworkQueryRepository,
                listOf("complete_process")
            )
                .filter { sendingIsAllow.invoke() }
                .map {
                    executeAll(it, sendingIsAllow)
                    true
                },
            inspectionProcessNetworkQueryRepository.getUnsentNetworkTasks(
                listOf(
                    "reset_process",
                    "resume_process"
                )
            )
                .filter { sendingIsAllow.invoke() }
                .map {
                    executeAll(it, sendingIsAllow)
                    true
                },
            inspectionNetworkQueryRepository.getQueryExecutors(
                inspectionProcessNetworkQueryRepository,
                listOf("end_inspection")
            )
                .filter { sendingIsAllow.invoke() }
                .map {
                    executeAll(it, sendingIsAllow)
                    true
                },
            inspectionProcessNetworkQueryRepository.getUnsentNetworkTasks(
                listOf(
                    "unsent_file",
                    "file_step",
                    "meta",
                    "background_video_meta",
                    "video_step",
                    "video_step_meta",
                    "next_instruction_after_multi",
                    "hide_step_hint",
                    "edit_form_process",
                    "process_not_possible",
                    "process_possible",
                )
            )
                .filter { sendingIsAllow.invoke() }
                .map {
                    executeAll(it, sendingIsAllow)
                    true
                },
            inspectionProcessNetworkQueryRepository.getUnsentMetaTasks()
                .filter { sendingIsAllow.invoke() }
                .map {
                    executeAll(it, sendingIsAllow)
                    true
                },
        ).last()
            .map { true }
    }

    // Each step's observeAvailability stream is subscribed with toBlocking, so steps run strictly
    // in list order on the calling thread. The gate is re-read before each step, and the first
    // false ends the loop. For example, with five steps and the gate turning false before the
    // third, only the first two run and the other three are not started.
    private fun executeAll(
        list: List<InspectionStep>,
        sendingIsAllow: () -> Boolean
    ) {
        try {
            for (item in list) {
                if (sendingIsAllow.invoke()) {
                    try {
                        // The blocking subscribe has no error handler, so a failing step surfaces
                        // as an exception that wraps the original error. That is why the checks
                        // below look at e.cause.
                        item.observeAvailability()
                            .toBlocking()
                            .subscribe()
                    } catch (e: Exception) {
                        // A failure whose cause is neither type is only printed, and the loop
                        // moves on to the next step.
                        e.printStackTrace()
                        // an authorization failure stops the whole sending
                        if (e.cause is RequestException) {
                            throw e.cause as RequestException
                        }
                        if (e.cause is DomainException) {
                            throw e.cause as DomainException
                        }
                    }
                } else {
                    break
                }
            }
        } catch (e: Exception) {
            // This outer catch also covers exceptions thrown by sendingIsAllow itself. It passes
            // on only RequestException and DomainException unchanged and swallows anything else.
            e.printStackTrace()
            if (e is RequestException) {
                throw e
            }
            if (e is DomainException) {
                throw e
            }
        }
    }
}
