/*
 * Confirm action of the recording tip dialog. It starts screen recording either by starting
 * ScreenRecordService or, if the service already runs, by posting a start event over EventBus. It
 * then stores whether the tip should show again and closes the dialog.
 */
package app.tools.actions

import android.view.View
import android.widget.RadioButton
import com.yx.luping.R
import com.yx.luping.service.ScreenRecordService
import com.yx.luping.ui.fragments.TabFragmentScreenRecord
import app.dialog.CustomDialog
import utils.IntentUtil
import utils.ServiceUtil
import utils.SpUtil
import app.buffer.LineBuffer
import org.greenrobot.eventbus.EventBus

class RecordTipDialogAction(
    private val fragment: TabFragmentScreenRecord,
    private val view: View
) : Function2<View, CustomDialog, Unit> {

    override fun invoke(dialogView: View, customDialog: CustomDialog) {
        // Start the recording service, or tell the running one to start
        if (!ServiceUtil.isServiceRunning(fragment.getContext2(), ScreenRecordService::class.java)) {
            IntentUtil.startService(fragment.getContext2(), ScreenRecordService::class.java, null)
        } else {
            val event = LineBuffer().apply {
                addLine("ScreenRecordService")
                text = "start"
            }
            EventBus.getDefault().post(event)
        }

        // The checkbox is read from the view given at construction, not from dialogView. A checked
        // box means the tip is not shown again.
        val checkBox = view.findViewById<RadioButton>(R.id.more_no_tip)
        val show = !checkBox.isChecked

        SpUtil.putBoolean(fragment.getContext2(), "SHOW_RECORD_TIP", show)
        customDialog.dismiss()
    }
}
