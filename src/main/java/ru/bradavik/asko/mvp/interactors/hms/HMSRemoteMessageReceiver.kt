/*
 * Turns incoming HMS push messages into local notifications about inspections, and reports receipt
 * of any message whose payload carries a notification uuid. The data map's type key and object key
 * choose one of three cases: an update for an inspection, a send-files request for an inspection,
 * or a message for an inspection type. Each case builds a PendingIntent and hands it to
 * showNotification, which comes from NotificationSender. Dependencies are injected at the start of
 * each message, so the injected fields can only be used after that step.
 */
package ru.bradavik.asko.mvp.interactors.hms

import android.app.ActivityManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import app.inspection2.NotificationOfflineInteractor
import app.inspection2.NotificationSender
import app.inspection2.LocalizedStrings
import app.model.NotificationModel
import com.huawei.hms.push.HmsMessageService
import com.huawei.hms.push.RemoteMessage
import ru.bradavik.asko.App
import ru.bradavik.asko.ui.activities.InspectionDetailActivity
import ru.bradavik.asko.ui.activities.InspectionFixingActivity
import javax.inject.Inject

class HMSRemoteMessageReceiver : HmsMessageService(), NotificationSender {

  /**
   * Supplies the fallback title when the payload has none. It is filled by the inject call in
   * onMessageReceived, so reading it before then throws because it is lateinit.
   */
  @Inject
  lateinit var resourceProvider: LocalizedStrings

  /**
   * Used only for the offline receipt sent at the end of onMessageReceived.
   */
  @Inject
  lateinit var notificationOfflineInteractor: NotificationOfflineInteractor

  override fun onNewToken(token: String?) {
    super.onNewToken(token)
  }

  override fun onTokenError(e: Exception?) {
    super.onTokenError(e)
    e?.printStackTrace()
  }

  override fun onMessageReceived(message: RemoteMessage?) {
    super.onMessageReceived(message)

    // A null message or null data ends handling with no notification and no receipt.
    if (message != null && message.data != null) {
      val data = message.dataOfMap

      (applicationContext as App).appComponent.inject(this)

      // The localized warning string is the fallback title in every case below.
      val title = data[NotificationSender.keys.titleKey] ?: resourceProvider.warning

      if (data[NotificationSender.keys.typeKey] == NotificationSender.keys.updateKey) {
        if (data[NotificationSender.keys.objectKey] == NotificationSender.keys.inspectionKey) {
          // A missing id becomes 0. A non-numeric id makes toLong throw, which ends the handler
          // before the receipt is sent.
          val id = data[NotificationSender.keys.idKey]?.toLong() ?: 0L
          val text = data[NotificationSender.keys.textKey] ?: "Новое событие"

          val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
          // Only the single top task is requested, so the loop below checks at most one activity.
          val runningTaskInfo = activityManager.getRunningTasks(1)
          var fixingShown = false
          // If the fixing screen is already on top, the notification leads back to it
          runningTaskInfo.forEach {
            if (it.topActivity?.className?.equals(InspectionFixingActivity::class.java.name) == true) {
              showNotification(
                  context = this,
                  title = title,
                  text = text,
                  inspectionId = id,
                  intent = PendingIntent.getActivity(this, 0, Intent(this, InspectionFixingActivity::class.java), PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT))
              // Returning here skips the detail notification; the offline processing still runs.
              fixingShown = true
              return@forEach
            }
          }

          // The request code is id.toInt(), so different inspections get separate PendingIntents.
          // For example, id 42 gives code 42. With FLAG_UPDATE_CURRENT, a second push for the same
          // inspection replaces the extras of the first. The fixing-screen intent above always
          // uses code 0.
          if (!fixingShown) showNotification(
              context = this,
              title = title,
              text = text,
              inspectionId = id,
              intent = PendingIntent.getActivity(this, id.toInt(), InspectionDetailActivity.createIntent(this, id, fromPush = true), PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT))
        }
      } else if (data[NotificationSender.keys.typeKey] == NotificationSender.keys.sendFilesKey) {
        if (data[NotificationSender.keys.objectKey] == NotificationSender.keys.inspectionKey) {
          val id = data[NotificationSender.keys.idKey]?.toLong() ?: 0L
          val text = data[NotificationSender.keys.textKey] ?: "Отправьте данные! Не выключайте приложение"

          // Uses the same detail intent as the update case but passes openInspection = false;
          // showNotification decides what that flag changes.
          showNotification(
              context = this,
              title = title,
              text = text,
              inspectionId = id,
              intent = PendingIntent.getActivity(this, id.toInt(), InspectionDetailActivity.createIntent(this, id, fromPush = true), PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT),
              openInspection = false)
        }
      } else if (data[NotificationSender.keys.typeKey] == NotificationSender.keys.messageKey && data[NotificationSender.keys.objectKey] == NotificationSender.keys.inspectionTypeKey) {
        val id = data[NotificationSender.keys.idKey]?.toLong() ?: 0L
        // Unlike the other cases, a missing text returns at once, which also skips the offline
        // receipt below.
        val text = data[NotificationSender.keys.textKey] ?: return

        showNotification(
            context = this,
            title = title,
            text = text,
            inspectionId = id,
            intent = PendingIntent.getActivity(this,
                id.toInt(),
                InspectionDetailActivity.createIntent(this, id,
                    fromPush = false), PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT),
            openInspection = true,
            forceUpdate = false)
      }

      // Runs after every case, unknown types included, so a message with a non-empty uuid is
      // acknowledged even when no notification was shown.
      val notificationModel = NotificationModel.fromMap(data)
      val uuid = notificationModel?.uuid
      if (notificationModel != null && uuid != null && uuid.isNotEmpty()) {
        sendOfflineReceipt(notificationOfflineInteractor, notificationModel)
      }
    }
  }

}
