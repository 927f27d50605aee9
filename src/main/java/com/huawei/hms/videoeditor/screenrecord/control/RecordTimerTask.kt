package com.huawei.hms.videoeditor.screenrecord.control

import com.huawei.hms.videoeditor.screenrecord.service.ScreenRecordService

/**
 * Runs once a second while recording: counts the seconds, shows them in the notification and reports
 * them to the listener as progress.
 */
class RecordTimerTask(private val service: ScreenRecordService) : Runnable {
    private var seconds = -1

    override fun run() {
        if (!ScreenRecordService.isRecording) return
        ScreenRecordService.elapsedSeconds = ++seconds
        OverlayManager.create(service.applicationContext)
            .updateTime(String.format("%02d:%02d", seconds / 60, seconds % 60), service)
        RecordManager.getListener()?.onRecordProgress(seconds)
        service.handler?.postDelayed(this, 1000L)
    }
}
