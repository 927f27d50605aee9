/*
 * Recording error callback that ignores its arguments: it posts a ScreenRecordService "hide" event
 * over EventBus and, when the main window was hidden, restores it to full opacity.
 */
package app.tools.actions

import app.config.AppConfig
import app.buffer.LineBuffer
import org.greenrobot.eventbus.EventBus
import com.huawei.hms.videoeditor.screenrecord.enums.HVEErrorCode
import com.yx.luping.ui.fragments.TabFragmentScreenRecord

class RecordErrorHandler(private val record: TabFragmentScreenRecord) : Function2<HVEErrorCode?, String?, Unit> {
    override fun invoke(errorCode: HVEErrorCode?, context: String?) {
        EventBus.getDefault().post(LineBuffer().apply { addLine("ScreenRecordService");text = "hide" })
        // 恢复主界面透明度
        if (AppConfig.isMainWindowHidden) {
            record.hostActivity.window.attributes.apply {
                alpha = 1.0f
                // Assigning the attributes back is what applies the new alpha to the window.
                record.hostActivity.window.attributes = this
            }
        }
    }
}
