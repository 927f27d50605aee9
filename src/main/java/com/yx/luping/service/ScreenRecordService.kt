/*
 * Runs HVERecord screen recording as a service. onCreate prepares one shared record configuration,
 * its listener and its storage folder, then calls startRecording. With floating windows enabled, a
 * Timer-driven countdown overlay ends in onCountdownEnd, which starts recording, shows the
 * floating view and posts "move2back" to MainActivity. Otherwise recording starts at once. An
 * EventBus "hide" event hides the overlay views, and "start" runs startRecording again.
 */
package com.yx.luping.service

import app.ai.VideoEditorManager
import android.animation.ObjectAnimator
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import base.BaseService
import app.buffer.LineBuffer
import app.config.AppConfig
import com.huawei.hms.videoeditor.screenrecord.HVERecord
import com.yx.luping.R
import app.floatview.CountdownTask
import app.floatview.FloatViewManager
import kotlin.jvm.internal.Ref
import org.greenrobot.eventbus.EventBus
import java.util.Timer

class ScreenRecordService : BaseService() {

    /**
     * Assigned only in the floating-window branch of startRecording, and a "hide" event reads it,
     * so that branch must have run first.
     */
    lateinit var floatManager: FloatViewManager

    override fun onEvent(lineBuffer: LineBuffer?) {
        when (lineBuffer?.text) {
            "hide" -> {
                floatManager.rootView?.visibility = View.GONE
                floatManager.floatView?.visibility = View.GONE
                floatManager.hintView?.visibility = View.GONE
            }
            "start" -> {
                startRecording()
            }
        }
    }

    fun startRecording() {
        if (FloatViewManager.floatWinEnabled) {
            floatManager = FloatViewManager(this)
            if (floatManager.rootView == null) {
                val view = LayoutInflater.from(floatManager.context).inflate(R.layout.layout_float_countdown, null)
                floatManager.rootView = view
                if (view != null) {
                    val ivBg = view.findViewById<ImageView>(R.id.iv_bg)
                    val tvCountDown = view.findViewById<TextView>(R.id.countdown_tv)
                    // A repeatCount of 2 plays each animator three times, so 3 × 1000 ms gives 3 s
                    // of animation, with the background turning 720 degrees on each run.
                    floatManager.bgAnimator = ObjectAnimator.ofFloat(ivBg, "rotation", 0f, 720f)
                    floatManager.bgAnimator.repeatCount = 2
                    floatManager.bgAnimator.duration = 1000L
                    floatManager.textAnimator = ObjectAnimator.ofFloat(tvCountDown, "scaleX", 0.4f, 1f)
                    floatManager.textAnimator.repeatCount = 2
                    floatManager.textAnimator.duration = 1000L
                    // Only scaleX is animated, and copying its value into scaleY makes the text
                    // grow evenly from 0.4 to 1.
                    floatManager.textAnimator.addUpdateListener {
                        tvCountDown.scaleY = it.animatedValue as Float
                    }
                }
            }
            // Runs when the countdown overlay has finished
            val onCountdownEnd = {
                HVERecord.setConfigurations(VideoEditorManager.recordConfig?.builder?.build())
                if (!HVERecord.isRecording()) {
                    // Skipping this when a recording is already running keeps a repeated "start"
                    // event from restarting a recording in progress.
                    HVERecord.startRecord()
                }
                floatManager.show()
                EventBus.getDefault()
                    .post(LineBuffer().apply { addLine("MainActivity"); text = "move2back" })
            }
            // If inflation gave no view, nothing is shown and onCountdownEnd is never handed to a
            // timer, so recording does not start in this branch.
            floatManager.rootView?.apply {
                visibility = View.VISIBLE
                val countdownTv = findViewById<TextView>(R.id.countdown_tv)
                floatManager.windowManager.addView(this, floatManager.createLayoutParams())
                val timerRef = Ref.ObjectRef<Timer?>()
                val timer = Timer()
                timerRef.element = timer
                // The first tick comes after 1000 ms, then one every 1000 ms at a fixed rate on
                // the Timer's own thread.
                timer.scheduleAtFixedRate(CountdownTask(countdownTv, timerRef, onCountdownEnd, this), 1000L, 1000L)
                floatManager.bgAnimator.start()
                floatManager.textAnimator.start()
            }
        } else {
            // Without a floating window there is no countdown and no "move2back" event; the
            // configuration is applied and recording starts right away.
            HVERecord.setConfigurations(VideoEditorManager.recordConfig?.builder?.build())
            if (!HVERecord.isRecording()) {
                HVERecord.startRecord()
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        EventBus.getDefault().register(this)
        isRunning = true
        VideoEditorManager.initApiKey(this)
        // The config is created once and reused. Its listener must exist before HVERecord.init runs.
        if (VideoEditorManager.recordConfig == null) {
            VideoEditorManager.recordConfig = VideoEditorManager.RecordConfig()
        }
        // 设置录屏监听
        HVERecord.init(this, VideoEditorManager.recordConfig!!.recordListener)
        // Recordings are saved to the app's one recordings folder (Movies/youxia on shared
        // storage). It is created if missing.
        val file = AppConfig.recordDir
        if (!file.exists())
            file.mkdirs()
        // 设置录屏存储路径
        VideoEditorManager.recordConfig?.builder?.setStorageFile(file)
        // Called last, so the builder already holds the storage folder and the listener is
        // registered by the time recording starts.
        startRecording()
    }


}
