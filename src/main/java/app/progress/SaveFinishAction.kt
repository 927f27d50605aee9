package app.progress

import android.app.Activity
import android.widget.Toast
import app.buffer.LineBuffer
import app.dialog.CustomDialog
import org.greenrobot.eventbus.EventBus

/** The saving dialog is done: close it, say so, and have the my-videos tab reload its list. */
class SaveFinishAction(private val activity: Activity, private val dialog: CustomDialog) : () -> Unit {
    override fun invoke() {
        dialog.dismiss()
        Toast.makeText(activity, "视频已保存", Toast.LENGTH_SHORT).show()
        EventBus.getDefault().post(LineBuffer().apply {
            addLine("TabFragmentMyVedio")
            text = "updateList"
        })
    }
}
