package com.huawei.hms.videoeditor.screenrecord.control

/** Analytics record of a start or stop request; code -1 is a refusal, message says why. */
class RecordLog {
    var timestamp = 0L
    var code = 0
    var message: String? = null

    override fun toString() = "RecordLog(timestamp=$timestamp, code=$code, message=$message)"
}
