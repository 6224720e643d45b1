/*
 * Gives implementers default handling for an incoming push. sendOfflineReceipt chains a local
 * status save into a push through NotificationOfflineInteractor and blocks until the first result,
 * so the calling thread waits for both. showNotification builds a notification on one shared
 * channel, creating that channel on Android O and later. It then tells in-app listeners through
 * LocalBroadcastManager broadcasts.
 */
package app.inspection2

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import java.util.Date
import app.model.NotificationModel
import app.model.NotificationSource
import app.model.NotificationState
import ru.calcul.resoleasing.R
import app.util.DateFormatter
import app.names.*

interface NotificationSender {

    // inspectionKey and inspectionTypeKey hold the same string, so they name the same extra.
    companion object keys {
        val typeKey = "type"
        val objectKey = "object"
        val messageKey = "message"
        val updateKey = "update"
        val sendFilesKey = "sendFiles"
        val inspectionKey = "inspection"
        val inspectionTypeKey = "inspection"
        val idKey = "id"
        private val uuidKey = "uuid"
        val titleKey = "title"
        val textKey = "text"
    }

    fun sendOfflineReceipt(notificationOfflineInteractor: NotificationOfflineInteractor,
                           notificationModel: NotificationModel) {
        // Any exception is printed and swallowed, including the one first() throws when the chain
        // completes empty, so the caller never learns of a failed receipt.
        try {
            notificationOfflineInteractor.reportStatus(notificationModel,
                    NotificationState.received,
                    NotificationSource.push,
                    DateFormatter.formatDate(Date())
            )
                    .flatMap { _ ->
                        notificationOfflineInteractor.pushNotification(notificationModel, NotificationState.received, NotificationSource.push)
                    }
                    .toBlocking()
                    .first()

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun showNotification(context: Context,
                         title: String,
                         text: String,
                         inspectionId: Long,
                         intent: PendingIntent?,
                         openInspection: Boolean = true, forceUpdate: Boolean = true) {
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // This string is also the channel id and name created below; the two must match, or on O
        // and later the notification targets a channel that was never created.
        var builder = NotificationCompat.Builder(context,
                "Уведомления")
                .setContentTitle(title)
                .setStyle(NotificationCompat.BigTextStyle().bigText(text))
                .setContentText(text).setContentIntent(intent)
                .setAutoCancel(true)
                .setDefaults(7)
                .setPriority(NotificationCompat.PRIORITY_MAX)

        // getNotificationChannel and NotificationChannel exist only from API 26, so the lookup and
        // creation sit behind this check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (notificationManager.getNotificationChannel("Уведомления") == null) {
                notificationManager.createNotificationChannel(NotificationChannel("Уведомления",
                        "Уведомления",
                        NotificationManager.IMPORTANCE_HIGH)
                )
            }
            builder
                    .setColor(context.resources.getColor(R.color.colorAccent))
                    .setSmallIcon(2131231071)
        } else {
            builder.setColor(context.resources.getColor(R.color.colorAccent))
                    .setSmallIcon(2131231071)
        }

        // With forceUpdate set, listeners on the inspections action are told before the
        // notification is posted.
        if (forceUpdate){
            LocalBroadcastManager.getInstance(context.applicationContext)
                    .sendBroadcast(Intent("inspections"))
        }

        // The inspection id doubles as the notification id, so a later call for the same
        // inspection replaces this notification; toInt keeps only the low 32 bits.
        notificationManager.notify(inspectionId.toInt(), builder.build())
        // When both flags are true, the inspections broadcast goes out twice, once before notify
        // and once after it.
        if (openInspection) {
            LocalBroadcastManager.getInstance(context.applicationContext)
                    .sendBroadcast(Intent("inspections"))
            val newIntent = Intent("inspection")
            newIntent.putExtra("inspection_id", inspectionId)
            newIntent.putExtra("request_force_update", forceUpdate)
            LocalBroadcastManager.getInstance(context.applicationContext)
                    .sendBroadcast(newIntent)
        }
    }

}
