package com.huawei.hms.videoeditor.screenrecord.control

/** Analytics record of the engine's initialisation and the device it runs on. */
class InitLog {
    var timestamp = 0L
    var status = 0
    var action: String? = null
    var versionName: String? = null
    var model: String? = null
    var displayId: String? = null

    override fun toString() =
        "InitLog(timestamp=$timestamp, status=$status, action=$action, versionName=$versionName, model=$model, displayId=$displayId)"
}
