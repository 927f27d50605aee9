package app.tools.actions

import android.view.View
import com.huawei.hms.videoeditor.screenrecord.HVERecord

/**
 * type 1 (the stop button) stops the recording; type 2 (declining the permission request) leaves
 * things as they are: the dialog has closed itself.
 */
class RecordDismissListener(private val type: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (type == 1) HVERecord.stopRecord()
    }
}
