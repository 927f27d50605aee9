package app.floatview

import android.view.View
import com.huawei.hms.videoeditor.screenrecord.HVERecord

/** Clicks on the floating window: type 0 (the floating button) stops the recording. */
class FloatClickListener(private val manager: FloatViewManager, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (type == 0) HVERecord.stopRecord()
    }
}
