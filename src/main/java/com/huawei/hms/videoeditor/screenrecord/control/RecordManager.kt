/*
 * Singleton that drives screen recording from the app side. It holds the context, listener,
 * configuration and notification settings, and talks to ScreenRecordService only through
 * LocalBroadcastManager intents with action "APP_BROADCAST" and an integer id in
 * APP_BROADCAST_ACTION_ID. init must run first; until then, checkInitialized reports SERVICE_ERROR
 * and other methods fall back to defaults or do nothing. startRecord and stopRecord send ids to
 * the service. The receiver turns ids coming back into listener callbacks and updates the private
 * state that gates the next startRecord. File listing, deletion and renaming go through FileUtils.
 */
package com.huawei.hms.videoeditor.screenrecord.control

import android.app.ActivityManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.TextUtils

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.huawei.hms.videoeditor.event.HVEEventApplication
import com.huawei.hms.videoeditor.screenrecord.HVERecordConfiguration
import com.huawei.hms.videoeditor.screenrecord.HVERecordListener
import com.huawei.hms.videoeditor.screenrecord.data.HVENotificationConfig
import com.huawei.hms.videoeditor.screenrecord.data.HVERecordFile
import com.huawei.hms.videoeditor.screenrecord.enums.HVEErrorCode
import com.huawei.hms.videoeditor.screenrecord.enums.HVERecordState
import com.huawei.hms.videoeditor.screenrecord.service.ScreenRecordService
import com.huawei.hms.videoeditor.screenrecord.util.HveLogUtil

import java.io.File
import java.util.regex.Pattern

internal object RecordManager {
    lateinit var appContext: Context
    private var listener: HVERecordListener? = null

    lateinit var configurationHve: HVERecordConfiguration
    lateinit var notificationData: HVENotificationConfig
    /**
     * Set by each startRecord that passes the state check, and used by stopRecord to ignore stops
     * within 500 ms. It starts at 0, so a stop before any start is not blocked by this check.
     */
    private var startTime: Long = 0
    private val receiver = object : BroadcastReceiver() {
        // Reacts to ids sent back by the service. 1023 is answered with 1027, the same id
        // startRecord posts. 1021 reports START and sets state to START. 1007 reports STOP, hands
        // the path in APP_BROADCAST_DATA to FileUtils, reports the resulting file, and sets state
        // to NONE. 1025 resets state and unregisters this receiver, so startRecordService must run
        // again before the service can be heard. Any other id is ignored.
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.getIntExtra("APP_BROADCAST_ACTION_ID", 0)) {
                1023 -> {
                    sendBroadcast(1027, null)
                }
                1021 -> {
                    getListener()?.onRecordStateChange(HVERecordState.START)
                    state = HVERecordState.START
                }
                1007 -> {
                    getListener()?.onRecordStateChange(HVERecordState.STOP)
                    intent.getStringExtra("APP_BROADCAST_DATA")?.let {
                        getListener()?.onRecordComplete(
                            FileUtils.helper(appContext).toRecordFile(File(it)))
                    }
                    state = HVERecordState.NONE
                }
                1025 -> {
                    state = HVERecordState.NONE
                    unregisterReceiver()
                }
            }
        }
    }
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Only NONE lets startRecord proceed. The receiver is the only code that changes it;
     * startRecord and stopRecord never set it directly.
     */
    private var state = HVERecordState.NONE

    fun getNotificationConfig(): HVENotificationConfig {
        return if (checkInitialized()) notificationData else HVENotificationConfig()
    }

    fun getListener(): HVERecordListener? {
        return listener
    }

    fun isRecording(): Boolean {
        if (!checkInitialized()) {
            return false
        }
        val isRunning = isServiceRunning(ScreenRecordService::class.java)
        // The service's isRecording flag is read only when the service appears in the running
        // list, so a flag left over from a stopped service is not reported.
        return if (isRunning) ScreenRecordService.isRecording else false
    }

    fun checkInitialized(): Boolean {
        // Reports SERVICE_ERROR to the listener on every failed check. A caller that is not
        // initialized may therefore get this error plus a second one from the calling method.
        val initialized = ::appContext.isInitialized
        if (!initialized) {
            listener?.onRecordError(
                HVEErrorCode.SERVICE_ERROR,
                "call init method to initial context, context is null"
            )
            return false
        }
        return true
    }

    /**
     * Drops the listener and any pending delayed 1027 broadcast from startRecord. The receiver,
     * context and configuration stay in place.
     */
    fun release() {
        listener = null
        handler.removeCallbacksAndMessages(null)
    }

    private fun unregisterReceiver() {
        LocalBroadcastManager.getInstance(appContext).unregisterReceiver(receiver)
    }

    fun startRecord() {
        val log = RecordLog()
        log.timestamp = System.currentTimeMillis()
        // Stays -1 on every rejected path. It becomes 0 only when this call had to start the
        // service.
        log.code = -1
        // Any state other than NONE, such as START after id 1021, rejects the call. When the
        // manager is not initialized, the listener gets ON_RECORD here after the SERVICE_ERROR
        // from checkInitialized.
        if (!checkInitialized() || state.name != HVERecordState.NONE.name) {
            log.message = "Recording not closed yet"
            listener?.onRecordError(HVEErrorCode.ON_RECORD, "Recording not closed yet")
            RecordUtils.log(log)
            return
        }
        startTime = SystemClock.elapsedRealtime()
        // startService is asynchronous, so the isRecording check that follows sees the service as
        // it was before it handles this start.
        if (!isServiceRunning(ScreenRecordService::class.java)) {
            log.code = 0
            startRecordService()
        }
        if (ScreenRecordService.isRecording) {
            log.message = "Record is already on"
            listener?.onRecordError(HVEErrorCode.ON_RECORD, "Record is already on")

            RecordUtils.log(log)
            return
        }
        // Below 70 the start is refused with LOW_MEMORY, and nothing is sent to the service.
        if (FileUtils.helper(appContext).getFreeMemoryPercent() < 70f) {
            log.message = "Video record is stopped, because of the memory is insufficient"
            listener?.onRecordError(
                HVEErrorCode.LOW_MEMORY,
                "Video record is stopped, because of the memory is insufficient"
            )
            RecordUtils.log(log)
            return
        }
        // Posted on the main looper with a 100 ms delay. Calling release() within that window
        // cancels it.
        handler.postDelayed({ sendBroadcast(1027, null) }, 100L)
        RecordUtils.log(log)
    }

    fun startRecordService() {
        val intentFilter = IntentFilter("APP_BROADCAST")
        // Registered once: a second registration would deliver every broadcast twice.
        LocalBroadcastManager.getInstance(appContext).unregisterReceiver(receiver)
        LocalBroadcastManager.getInstance(appContext).registerReceiver(receiver, intentFilter)
        val intent = Intent(appContext, ScreenRecordService::class.java)
        intent.setPackage(appContext.packageName)
        appContext.startService(intent)
    }

    fun stopRecord() {
        val log = RecordLog()
        log.timestamp = System.currentTimeMillis()
        if (!checkInitialized()) {
            log.code = -1
            log.message = "Sdk not initialized"
            RecordUtils.log(log)
            return
        }
        // Example: startRecord at elapsed 10,000 ms and stopRecord at 10,300 ms gives 300 < 500.
        // The stop is only logged, the listener hears nothing, and the caller must retry.
        if (SystemClock.elapsedRealtime() - startTime < 500) {
            log.code = -1
            log.message = "Below 500ms stop could be failed to stop the muxer"
            RecordUtils.log(log)
            return
        }
        if (!isServiceRunning(ScreenRecordService::class.java)) {
            log.code = -1
            log.message = "Service is not running"
            listener?.onRecordError(HVEErrorCode.SERVICE_ERROR, "Service is not running")
            RecordUtils.log(log)
            return
        }
        // The listener gets STOP immediately, before the service confirms. state stays unchanged
        // until id 1007 or 1025 arrives.
        sendBroadcast(1026, null)
        listener?.onRecordStateChange(HVERecordState.STOP)
    }

    fun setNotificationConfig(config: HVENotificationConfig?) {
        if (checkInitialized()) {
            notificationData = config ?: HVENotificationConfig()
        }
    }

    fun init(context: Context, recordListener: HVERecordListener?) {
        // Only the first call builds defaults, creates the notification channel, logs the
        // environment and starts the service. Later calls just swap the listener and context,
        // keeping the current configuration and notification settings.
        if (!::appContext.isInitialized) {
            appContext = context.applicationContext
            listener = recordListener
            // Notification channels are required from Android O onward. IMPORTANCE_LOW shows the
            // notification without sound.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                (appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
                    .createNotificationChannel(
                        NotificationChannel(
                            "notification_id",
                            "Screen_Record_Sdk",
                            NotificationManager.IMPORTANCE_LOW
                        )
                    )
            }
            configurationHve = HVERecordConfiguration.Builder().build()
            notificationData = HVENotificationConfig()
            HVEEventApplication.init(appContext)
            val initLog = InitLog().also {
                it.timestamp = System.currentTimeMillis()
                it.status = 0
                it.action = "initEnvironment"
            }
            val packageName = appContext.packageName
            try {
                val info = appContext.packageManager.getPackageInfo(packageName, 0)
                initLog.versionName = info.versionName
            } catch (e: PackageManager.NameNotFoundException) {
                HveLogUtil.error("RecordSdk", e.localizedMessage)
            }

            initLog.model = android.os.Build.MODEL
            // Falls back to the generic build display id when the first property is empty.
            // TextUtils.isEmpty also treats null as empty.
            var displayId = SystemPropertyUtil.get("ro.huawei.build.display.id", "")
            displayId = if (TextUtils.isEmpty(displayId)) SystemPropertyUtil.get(
                "ro.build.display.id",
                ""
            ) else displayId
            initLog.displayId = displayId
            RecordUtils.log(initLog)
            // startRecordService registers the receiver before starting the service, so ids the
            // service sends early are not missed.
            startRecordService()
        } else {
            listener = recordListener
            appContext = context.applicationContext
        }
    }

    fun setConfiguration(hveRecordConfiguration: HVERecordConfiguration) {
        if (checkInitialized()) {
            configurationHve = hveRecordConfiguration
        }
    }

    fun getConfiguration(): HVERecordConfiguration {
        return if (checkInitialized()) configurationHve else HVERecordConfiguration.Builder().build()
    }

    fun getRecordFiles(file: File?): MutableList<HVERecordFile> {
        if (!checkInitialized()) {
            return mutableListOf()
        }
        // file?.mkdirs() is null only when file is null, because mkdirs returns true or false. Any
        // non-null file is used after an attempt to create it; only null falls back to the
        // configured storage directory.
        val directory = if (file?.mkdirs() == null) getConfiguration().getStorageFile(appContext) else file
        return FileUtils.helper(appContext).getRecordFiles(directory)
    }

    fun deleteRecord(record: HVERecordFile): Boolean {
        if (!checkInitialized()) {
            HveLogUtil.error("RecordSdk", "deleteRecord: sdk not initialized")
            return false
        }
        val fileUtils = FileUtils.helper(appContext)
        val exists = File(record.uri?.path).exists()
        // This local shadows the object's recording state and only holds the delete result. It is
        // false when the file is missing or deletion fails.
        var state = false
        if (exists) {
            state = File(record.uri?.path).delete()
            HveLogUtil.error("FileUtils", "deleteRecord:  file deleted")
        } else {
            HveLogUtil.error("FileUtils", "deleteRecord:  file does not exist")
        }
        return state
    }

    fun renameRecord(hveRecordFile: HVERecordFile, newName: String): HVERecordFile {
        if (!checkInitialized()) {
            HveLogUtil.error("RecordSdk", "renameRecord: sdk not initialized")
            return hveRecordFile
        } else {
            // Checks run in order: blank name, forbidden character, same name, then more than 50
            // characters. Each failure only logs and returns the record unchanged, with no
            // listener callback.
            if (newName.trim().isEmpty()) {
                HveLogUtil.error("RecordSdk", "renameRecord: name cant be empty")
                return hveRecordFile
            } else {
                // Any one of / . * < > : | ' ? [ ] ~ rejects the name. For example, "clip.mp4"
                // fails because of the dot, so an extension cannot be supplied here.
                val nameRule = Pattern.compile("[/.*<>:|'?\\[\\]~]")
                if (nameRule.matcher(newName).find()) {
                    HveLogUtil.error("RecordSdk", "${newName}renameRecord: name contains special characters ")
                    return hveRecordFile
                } else {
                    if (hveRecordFile.name == newName) {
                        HveLogUtil.error(
                            "RecordSdk",
                            "renameRecord: new name is same with old name $newName , ${hveRecordFile.name}"
                        )
                        return hveRecordFile
                    } else {
                        // Length is measured on the untrimmed name, so leading and trailing spaces
                        // count toward the 50.
                        if (newName.length > 50) {
                            HveLogUtil.error("RecordSdk", "renameRecord: name cant be longer than 50 characters")
                            return hveRecordFile
                        } else {
                            return FileUtils.helper(appContext).rename(hveRecordFile, newName)
                        }
                    }
                }
            }
        }
    }

    /**
     * Every outgoing id goes through LocalBroadcastManager, so it stays inside this process. data
     * is null for every call in this object.
     */
    private fun sendBroadcast(action: Int, data: String?) {
        val intent = Intent("APP_BROADCAST")
        intent.putExtra("APP_BROADCAST_ACTION_ID", action)
        intent.putExtra("APP_BROADCAST_DATA", data)
        intent.setClassName(appContext.packageName, appContext.javaClass.name)
        intent.setAction("APP_BROADCAST")

        LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent)
    }

    fun isServiceRunning(serviceClass: Class<*>): Boolean {
        val manager = appContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Matches by fully qualified class name. From Android O, getRunningServices lists only the
        // calling app's own services.
        for (service in manager.getRunningServices(Int.MAX_VALUE))
            if (serviceClass.name == service.service.className)
                return true
        return false
    }
}
