package com.huawei.hms.videoeditor.screenrecord.control

import android.os.Parcel
import android.os.Parcelable
import com.huawei.hms.videoeditor.screenrecord.data.HVERecordFile

class RecordFileCreator : Parcelable.Creator<HVERecordFile> {
    override fun createFromParcel(parcel: Parcel) = HVERecordFile(parcel)

    override fun newArray(size: Int): Array<HVERecordFile?> = arrayOfNulls(size)
}
