package com.huawei.hms.videoeditor.screenrecord.control

import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import com.huawei.hms.videoeditor.screenrecord.service.ScreenRecordService

/**
 * The recording's status-bar notification, built from RecordManager's HVENotificationConfig: it keeps
 * the record service in the foreground (screen capture requires it) and shows the recording time.
 */
class OverlayManager(private val context: Context) {

    fun show(service: Service) = updateTime("00:00", service)

    fun updateTime(time: String, service: Service) {
        val config = RecordManager.getNotificationConfig()
        val views = RemoteViews(context.packageName, config.layoutId)
        if (config.durationViewId != 0) views.setTextViewText(config.durationViewId, time)
        val flags = PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        // Each button of the layout comes back to the service, which runs its click listener.
        for (id in config.actionList.keys) {
            val intent = Intent(context, ScreenRecordService::class.java).putExtra(BUTTON_ID, id)
            views.setOnClickPendingIntent(id, PendingIntent.getService(context, id, intent, flags))
        }
        val builder = NotificationCompat.Builder(context, "notification_id").setSmallIcon(config.smallIcon)
            .setCustomContentView(views).setOngoing(true).setOnlyAlertOnce(true)
        config.callingIntent?.let { builder.setContentIntent(PendingIntent.getActivity(context, 0, it, flags)) }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            service.startForeground(NOTIFICATION_ID, builder.build(), ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION)
        } else {
            service.startForeground(NOTIFICATION_ID, builder.build())
        }
    }

    companion object FACTORY {
        const val NOTIFICATION_ID = 1001
        const val BUTTON_ID = "NOTIFICATION_BUTTON_ID"

        fun create(context: Context) = OverlayManager(context)
    }
}
