package com.huawei.hms.videoeditor.screenrecord.control

/** Analytics record of a finished recording; duration in seconds. */
class RecordInfo {
    var endTime = 0L
    var type = 0
    var duration = 0

    override fun toString() = "RecordInfo(endTime=$endTime, type=$type, duration=$duration)"
}
