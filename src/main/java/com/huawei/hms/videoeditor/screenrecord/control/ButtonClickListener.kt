package com.huawei.hms.videoeditor.screenrecord.control

import com.huawei.hms.videoeditor.screenrecord.data.HVENotificationConfig

/** The default notification's button: stops the recording. */
class ButtonClickListener(config: HVENotificationConfig) : HVENotificationConfig.NotificationClickListener {
    override fun onClick() {
        RecordManager.stopRecord()
    }
}
