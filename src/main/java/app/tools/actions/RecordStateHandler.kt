/*
 * Reacts to recorder state changes on the screen-record tab. START and STOP both store the state
 * in VideoEditorManager.recordState, swap between the recording panel and the start button, and
 * show or hide the indicator. START also restores host window opacity if the window was hidden.
 * STOP posts the ScreenRecordService "hide" event only when the floating-window switch is on.
 * Other states are ignored and leave recordState unchanged.
 */
package app.tools.actions

import android.view.View
import app.ai.VideoEditorManager
import app.config.AppConfig
import app.buffer.LineBuffer
import org.greenrobot.eventbus.EventBus
import com.huawei.hms.videoeditor.screenrecord.enums.HVERecordState
import com.yx.luping.ui.fragments.TabFragmentScreenRecord

class RecordStateHandler(private val record: TabFragmentScreenRecord) : Function1<HVERecordState, Unit> {

    override fun invoke(recordState: HVERecordState) {
        when (recordState) {
            //开始录屏时
            HVERecordState.START -> {
                VideoEditorManager.recordState = recordState
                if (AppConfig.isMainWindowHidden) {
                    val lp = record.hostActivity.window.attributes
                    lp.alpha = 1.0f
                    record.hostActivity.window.attributes = lp
                }

                record.binding.layoutRecording.visibility = View.VISIBLE
                // INVISIBLE rather than GONE keeps the button's space, so the layout does not
                // shift.
                record.binding.ivStart.visibility = View.INVISIBLE
                record.binding.recordIndicator.show()
            }

            //结束录屏时
            HVERecordState.STOP -> {
                if (record.binding.switchFloatWin.isChecked) {
                    EventBus.getDefault().post(LineBuffer().apply { addLine("ScreenRecordService");text = "hide" })
                }
                VideoEditorManager.recordState = recordState
                record.binding.layoutRecording.visibility = View.INVISIBLE
                record.binding.ivStart.visibility = View.VISIBLE
                record.binding.recordIndicator.hide()
            }

            else -> {}
        }
    }
}
