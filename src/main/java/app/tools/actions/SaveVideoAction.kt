/*
 * After a recording is saved, this callback asks the media scanner to index the recordings folder.
 * It then shows a non-cancelable progress dialog with the close icon hidden and the progress text
 * shown. Two coroutines on a fresh MainScope then share a channel. The one on IO produces values
 * through sendProgress. The one on Main consumes them with receiveProgress, which also gets
 * ProgressStepAction and SaveFinishAction.
 */
package app.tools.actions

import android.media.MediaScannerConnection
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import app.config.AppConfig
import app.dialog.CustomDialog
import app.progress.ProgressStepAction
import app.progress.SaveFinishAction
import app.progress.receiveProgress
import app.progress.sendProgress
import app.util.ScanCompletedListener
import com.huawei.hms.videoeditor.screenrecord.data.HVERecordFile
import com.yx.luping.R
import com.yx.luping.ui.fragments.TabFragmentScreenRecord
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

class SaveVideoAction(private val record: TabFragmentScreenRecord) :(HVERecordFile?)->Unit{
    /**
     * recordFile is never read. The whole recordings folder (AppConfig.recordDir) is scanned instead.
     */
    override fun invoke(recordFile: HVERecordFile?) {
        val fileFromPath = AppConfig.recordDir
        val context = record.context2
        MediaScannerConnection.scanFile(context, arrayOf(fileFromPath.path), null, ScanCompletedListener(context))
        val activity = record.hostActivity
        val inflater = record.inflater
        val customDialog = CustomDialog(activity)
        customDialog.build()
        val view = inflater.inflate(R.layout.dialog_more_tool_progress, null)
        customDialog.setContentView(view)
        customDialog.setupWindow()
        customDialog.setCancelable(false)
        val progressBar = customDialog.getElementView<ProgressBar>(R.id.progress_bar)
        val tvProgress = customDialog.getElementView<TextView>(R.id.tv_progress)
        progressBar.progress = 0
        customDialog.getElementView<TextView>(R.id.tv_message).text = "视频保存中..."
        // Each lookup is wrapped separately, so a layout lacking one view still has the other
        // hidden or shown.
        try {
            customDialog.dialog.findViewById<View>(R.id.iv_close).visibility = View.GONE
        } catch (e: Exception) {
            // 忽略
        }
        try {
            customDialog.dialog.findViewById<View>(R.id.tv_progress).visibility = View.VISIBLE
        } catch (e: Exception) {
            // 忽略
        }
        customDialog.show()

        // 显示保存进度
        val onStep = ProgressStepAction
        val onFinish = SaveFinishAction(activity, customDialog)
        // A new MainScope is created per save and not cancelled here, so the two coroutines are
        // not tied to the fragment's lifecycle.
        val scope = MainScope()
        runCatching {
            // Channel() with no capacity is a rendezvous channel, so each send waits until the
            // Main receiver takes the value.
            val channel = Channel<Int>()
            scope.launch(Dispatchers.IO) { sendProgress(1500L, channel) }
            scope.launch(Dispatchers.Main) { receiveProgress(channel, progressBar, tvProgress, 600, onStep, onFinish) }
        }
    }
}
