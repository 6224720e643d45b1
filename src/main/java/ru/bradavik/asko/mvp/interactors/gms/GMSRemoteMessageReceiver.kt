/*
 * Handles incoming Firebase push messages. After injecting its dependencies, it reads the data
 * payload and shows a notification for the inspection update, send-files and plain message types.
 * It then sends an offline receipt for any message whose parsed model has a non-empty uuid.
 * Showing notifications and sending receipts come from NotificationSender's implementations, which
 * this class overrides only to delegate.
 */
package ru.bradavik.asko.mvp.interactors.gms

import android.app.ActivityManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import app.inspection2.LocalizedStrings
import app.inspection2.NotificationOfflineInteractor
import app.inspection2.NotificationSender
import app.model.NotificationModel
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import javax.inject.Inject
import ru.bradavik.asko.App
import ru.bradavik.asko.ui.activities.InspectionDetailActivity
import ru.bradavik.asko.ui.activities.InspectionFixingActivity

class GMSRemoteMessageReceiver : FirebaseMessagingService(), NotificationSender {

    /**
     * Type value for plain text messages, compared against the payload's type entry.
     */
    private val messageType = "message"
    @Inject
    lateinit var notificationOfflineInteractor: NotificationOfflineInteractor

    @Inject
    lateinit var resourceProvider: LocalizedStrings

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        if (remoteMessage.data == null) return
        val data = remoteMessage.data

        (applicationContext as App).appComponent.inject(this)

        // A missing title falls back to the localized warning string.
        val title = data[NotificationSender.keys.titleKey] ?: resourceProvider.warning

        if (data[NotificationSender.keys.typeKey] == NotificationSender.keys.updateKey) {
            if (data[NotificationSender.keys.objectKey] == NotificationSender.keys.inspectionTypeKey) {
                // A missing id becomes 0, while a non-numeric id makes toLong throw
                // NumberFormatException.
                val id = data[NotificationSender.keys.idKey]?.toLong() ?: 0L
                val text = data[NotificationSender.keys.textKey] ?: "Новое событие"
                val manager = getSystemService(ACTIVITY_SERVICE) as ActivityManager
                // Only the front task is checked. If the fixing screen is on top, the notification
                // opens that screen instead of the inspection details.
                val taskInfo = manager.getRunningTasks(1)
                var fixingShown = false
                for (aTaskInfo in taskInfo) {
                    if (aTaskInfo.topActivity?.className == InspectionFixingActivity::class.java.canonicalName) {
                        // This intent carries no extras, so one PendingIntent (request code 0)
                        // serves every notification; the detail intents below take the inspection
                        // id as their request code, so each notification keeps its own extras.
                        val intent = PendingIntent.getActivity(this, 0, Intent(this, InspectionFixingActivity::class.java), PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
                        showNotification(this, title, text, id, intent)
                        // The detail notification is skipped; the offline receipt below still runs.
                        fixingShown = true
                        break
                    }
                }
                // FLAG_UPDATE_CURRENT makes a repeated push for the same inspection overwrite the
                // earlier intent's extras instead of keeping the old ones.
                if (!fixingShown) showNotification(this, title, text, id, PendingIntent.getActivity(this, id.toInt(), InspectionDetailActivity.createIntent(this, inspectionId = id, fromPush = true), PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT))
            }
        } else if (data[NotificationSender.keys.typeKey] == NotificationSender.keys.sendFilesKey) {
            if (data[NotificationSender.keys.objectKey] == NotificationSender.keys.inspectionTypeKey) {
                val id = data[NotificationSender.keys.idKey]?.toLong() ?: 0L
                val text = data[NotificationSender.keys.textKey] ?: "Отправьте данные! Не выключайте приложение"

                // Unlike the update case, sendReceipt is passed as false here.
                showNotification(this, title, text, id, PendingIntent.getActivity(this, id.toInt(), InspectionDetailActivity.createIntent(this, inspectionId = id, fromPush = true), PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT), false)
            }
        } else if (data[NotificationSender.keys.typeKey] == messageType) {
            if (data[NotificationSender.keys.objectKey] == NotificationSender.keys.inspectionTypeKey) {
                val id = data[NotificationSender.keys.idKey]?.toLong() ?: 0L
                // A message without text ends the method here, so it gets neither a notification
                // nor an offline receipt.
                val text = data[NotificationSender.keys.textKey] ?: return

                // fromPush is false here, unlike in the other two branches, and sendReceipt is
                // true while markRead is false.
                showNotification(this, title, text, id, PendingIntent.getActivity(this, id.toInt(), InspectionDetailActivity.createIntent(this, inspectionId = id, fromPush = false), PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT), true, false)
            }
        }

        // Every message that reaches this point is parsed for a receipt, including those whose
        // type or object matched no branch and showed nothing.
        val notification = NotificationModel.fromMap(data)

        // A null model, or a null or empty uuid, skips the receipt.
        if (notification?.uuid?.isNotEmpty() == true) {
            sendOfflineReceipt(notificationOfflineInteractor, notification)
        }
    }

    override fun showNotification(context: Context,
            title: String,
            text: String,
            inspectionId: Long,
            intent: PendingIntent?,
            sendReceipt : Boolean,
            markRead : Boolean) {
        super.showNotification(context, title, text, inspectionId, intent, sendReceipt, markRead)
    }

    override fun sendOfflineReceipt(interactor: NotificationOfflineInteractor,
                                  notification: NotificationModel) {
        super.sendOfflineReceipt(interactor, notification)
    }
}
