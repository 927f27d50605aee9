package com.huawei.hms.videoeditor.screenrecord.control

import com.huawei.hms.videoeditor.screenrecord.service.ScreenRecordService

/**
 * Told by the muxer when the file is closed: the service announces the saved file (broadcast 1007).
 */
class MuxerListener(private val service: ScreenRecordService) {
    fun onStopped() {
        service.sendActionBroadcast(1007, service.filePath)
    }
}
