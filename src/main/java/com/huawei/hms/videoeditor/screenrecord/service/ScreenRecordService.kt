/*
 * Runs screen recording as an Android service that is driven by in-process broadcasts carrying an
 * action id under "APP_BROADCAST_ACTION_ID". A start request first checks storage and audio
 * permissions and projection consent; with no consent data it opens PermissionsActivity, and the
 * consent that comes back as action 1002 starts the same path again. On API 29 and later a
 * MediaMuxerWrapper is fed by ScreenVideoEncoder and AudioEncoder; on older versions a
 * MediaRecorder fed by a VirtualDisplay writes the file. Stopping releases the display, the
 * encoders or recorder and the projection, saves a RecordInfo, and clears the consent data.
 */
package com.huawei.hms.videoeditor.screenrecord.service

import android.Manifest
import android.app.Activity
import android.app.KeyguardManager
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Point
import android.hardware.display.DisplayManager
import android.hardware.display.VirtualDisplay
import android.media.MediaRecorder
import android.media.projection.MediaProjection
import android.media.projection.MediaProjectionManager
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.util.DisplayMetrics
import android.util.Log
import com.huawei.hms.videoeditor.screenrecord.control.AudioEncoder
import com.huawei.hms.videoeditor.screenrecord.control.MediaMuxerWrapper
import com.huawei.hms.videoeditor.screenrecord.control.MuxerListener
import com.huawei.hms.videoeditor.screenrecord.control.OverlayManager
import com.huawei.hms.videoeditor.screenrecord.control.RecordCapability
import com.huawei.hms.videoeditor.screenrecord.control.RecordInfo
import com.huawei.hms.videoeditor.screenrecord.control.RecordManager
import com.huawei.hms.videoeditor.screenrecord.control.RecordProperties
import com.huawei.hms.videoeditor.screenrecord.control.RecordTimerTask
import com.huawei.hms.videoeditor.screenrecord.control.RecordUtils
import com.huawei.hms.videoeditor.screenrecord.control.ScreenVideoEncoder
import com.huawei.hms.videoeditor.screenrecord.control.DisplayUtils
import com.huawei.hms.videoeditor.screenrecord.control.FileUtils
import com.huawei.hms.videoeditor.screenrecord.enums.HVEOrientationMode
import com.huawei.hms.videoeditor.screenrecord.ui.PermissionsActivity
import com.huawei.hms.videoeditor.screenrecord.util.HveLogUtil
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import java.io.File
import java.lang.ref.WeakReference
import java.util.Date

/**
 * 屏幕录制服务
 * 负责管理屏幕录制的整个生命周期，包括开始、停止录制，
 * 处理录制过程中的各种状态变化，以及与UI组件的交互
 */
class ScreenRecordService : Service() {
    // 虚拟显示用于捕获屏幕内容
    private var virtualDisplay: VirtualDisplay? = null
    // 媒体投影对象
    private var mediaProjection: MediaProjection? = null
    // 投影权限数据
    private var projectionData: Intent? = null
    // 媒体投影管理器
    private var projectionManager: MediaProjectionManager? = null
    // 媒体录制器
    private var mediaRecorder: MediaRecorder? = null
    // 键盘管理器
    private lateinit var keyguardManager: KeyguardManager
    /**
     * Supplies the frame rates, quality index, resolution list, scale and computeResolution used
     * for sizing and bitrate.
     */
    private lateinit var config: RecordCapability
    // 录制宽度
    var recordWidth: Int = 0
    // 录制高度
    var recordHeight: Int = 0
    // 录制状态回调
    private var recordingCallback: RecordingDisplayCallback? = null

    // 日志标签
    private val tag = "ScreenRecordService"
    // 录制路径
    var filePath: String? = null
    // 是否正在录制的静态标志
    companion object{
        /**
         * Set true before the encoders or recorder start and cleared by stopRecord; the idle and
         * recording guards, and onDestroy, read it.
         */
        var isRecording = false
        // 已录制的秒数
        var elapsedSeconds = 0
        /**
         * Assigned only on the API 29+ path, so reading it before such a recording has started
         * throws UninitializedPropertyAccessException.
         */
        lateinit var mediaAudioEncoder: AudioEncoder

        /** The running service, which HVERecord asks for the duration. */
        lateinit var instance: ScreenRecordService
    }

    // 是否正在启动录制
    private var isStarting = false

    // 定义定时器
    private lateinit var timerRunnable: Runnable
    /**
     * Non-null only after an API 29+ start; stopRecord releases and clears its encoders but keeps
     * the wrapper.
     */
    private var mediaMuxer: MediaMuxerWrapper? = null

    /**
     * One listener, built with this service, is handed to every MediaMuxerWrapper this service
     * creates.
     */
    private val muxerListener = MuxerListener(this)

    /**
     * 主线程处理器
     */
    class MainHandler : Handler(Looper.getMainLooper())

    // 显示度量
    private val displayMetrics: DisplayMetrics = Resources.getSystem().displayMetrics

    // 文件工具
    private lateinit var fileUtils: FileUtils

    // 主处理器用于UI线程操作
    var handler: MainHandler? = MainHandler()

    override fun onCreate() {
        // 初始化文件工具
        instance = this
        fileUtils = FileUtils.getInstance(applicationContext)
        config = RecordCapability()

        // 初始化键盘管理器
        keyguardManager = applicationContext.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        // 初始化媒体投影管理器
        projectionManager =
            applicationContext.getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager

        super.onCreate()
    }

    /**
     * Only started, never bound: returning null refuses binding.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onDestroy() {
        // 发送服务销毁广播
        sendActionBroadcast(1025)
        // 如果正在录制，停止录制
        if (isRecording) {
            // stopRecord tears down the display, encoders, recorder and projection; the lines
            // after it still clear the projection when no recording was active.
            stopRecord()
        }
        // 停止媒体投影
        mediaProjection?.stop()
        mediaProjection = null

        // 清理处理器引用
        handler?.removeCallbacksAndMessages(null)
        handler = null

        projectionManager = null
        recordingCallback = null
        projectionData = null

        // 取消广播注册
        LocalBroadcastManager.getInstance(applicationContext).unregisterReceiver(receiver)
        super.onDestroy()
    }

    /**
     * 服务回调接口
     */
    interface ServiceCallback {

    }

    // 虚拟显示状态回调
    class RecordingDisplayCallback(activity: ScreenRecordService) : VirtualDisplay.Callback() {

        /**
         * A weak reference, so the display callback does not keep a destroyed service alive; each
         * get() may return null and then that step is skipped.
         */
        private val serviceRef = WeakReference(activity)

        override fun onPaused() {
            Log.i("VirtualDisplayCallback", "VirtualDisplay#onPaused")
        }

        override fun onResumed() {
            Log.i("VirtualDisplayCallback", "VirtualDisplay#onResumed")
        }

        /**
         * On the MediaRecorder path this stop finalizes the file and reports action 1007 with its
         * path. Setting mediaRecorder to null keeps the later stopRecord from stopping the same
         * recorder again. On the API 29+ path mediaRecorder is null, so only the final
         * stopRecordIfRecording runs.
         */
        override fun onStopped() {
            Log.i("VirtualDisplayCallback", "VirtualDisplay#onStopped")

            serviceRef.get()?.mediaRecorder?.let { recorder ->
                recorder.stop()
                recorder.release()
                serviceRef.get()?.sendActionBroadcast(
                    1007,
                    serviceRef.get()?.filePath
                )

                // 重置状态
                serviceRef.get()?.mediaRecorder = null
                serviceRef.get()?.projectionData = null
                serviceRef.get()?.mediaProjection = null
                Log.i("VirtualDisplayCallback", "MediaRecorder Stopped")
            }
            // 停止录制
            serviceRef.get()?.stopRecordIfRecording()
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // 设置广播过滤器
        val intentFilter = IntentFilter("APP_BROADCAST")
        // 注册广播接收器 (once: each start command would otherwise add another registration)
        LocalBroadcastManager.getInstance(applicationContext).unregisterReceiver(receiver)
        // Unregistering first means repeated start commands leave a single registration of this
        // receiver.
        LocalBroadcastManager.getInstance(applicationContext)
            .registerReceiver(receiver, intentFilter)
        // A tap on a button of the recording notification runs that button's listener.
        intent?.getIntExtra(OverlayManager.BUTTON_ID, 0)?.let { RecordManager.getNotificationConfig().actionList[it]?.onClick() }
        // Returns the base class's default restart mode.
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * Dispatches on the action id; the missing-id default 0 and any unlisted id are ignored,
     * including the ids this service broadcasts itself.
     */
    private val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // 获取广播动作ID
            when (intent.getIntExtra("APP_BROADCAST_ACTION_ID", 0)) {
                // Both ids start recording only when the boolean "APP_BROADCAST_DATA" extra is
                // true.
                1001,
                1009 ->
                    handleStartIntent(intent)
                // 处理投影数据获取意图
                1002 ->
                    handleProjectionIntent(intent)
                // 重新加载浮窗，只有在非录制状态下才显示悬浮窗
                1022 -> showOverlayIfIdle()

                // 关闭系统对话框并停止录屏
                1010 -> closeAndStop()
                // 正在录制时停止录制
                1026 -> stopRecordIfRecording()
                // 未在录制时开始录制
                1027 -> startRecordingIfIdle()
                // 处理服务停止请求
                1024 -> stopSelf()
            }
        }
    }

    private fun startRecordingIfIdle() {
        if (!isRecording) {
            //如果当前不是录屏状态，则开始录屏
            startRecording()
        }
    }

    /**
     * Unlike action 1026, this calls stopRecord without checking isRecording, so a RecordInfo is
     * saved even when nothing was recording.
     */
    private fun closeAndStop() {
        // 发送系统关闭对话框的广播
        sendBroadcast(
            Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)
                .setClassName(applicationContext.packageName, applicationContext.javaClass.name)
                .setAction("APP_BROADCAST")
        )
        // 停止录制
        stopRecord()
    }

    // 显示录制时间
    private fun showOverlayIfIdle() {
        if (!isRecording) {
            // 显示录制时间悬浮窗
            showOverlay()
        }
    }

    // 显示录制时间悬浮窗
    private fun showOverlay() {
        //创建悬浮窗
        val overlayManager = OverlayManager.FACTORY.create(applicationContext)
        //显示悬浮窗
        overlayManager.show(this@ScreenRecordService)

    }

    /**
     * 停止录制
     */
    private fun stopRecord() {
        // 释放虚拟显示
        virtualDisplay?.release()

        // 重置录制回调
        recordingCallback = null
        // 更新录制状态
        isRecording = false
        // 停止计时器任务 (none before the first recording)
        if (::timerRunnable.isInitialized) handler?.removeCallbacks(timerRunnable)
        // 创建录制信息对象
        val recordInfo = RecordInfo()
        // The info holds the end time, type 0 and the whole seconds counted by the timer; the
        // timer is removed first, so the count can no longer change.
        recordInfo.endTime = System.currentTimeMillis()
        recordInfo.type = 0
        recordInfo.duration = elapsedSeconds

        // 保存录制信息
        RecordUtils.saveRecordInfo(recordInfo)
        // Releases the API 29+ encoders and clears them on the wrapper, so a second stop finds
        // nothing to release.
        mediaMuxer?.let{
            it.videoEncoder?.release()
            it.videoEncoder= null
            it.audioEncoder?.release()
            it.audioEncoder = null
        }
        // Before API 29 the MediaRecorder writes the file: stopping it finalizes the file.
        mediaRecorder?.let {
            it.stop()
            it.release()
            mediaRecorder = null
            sendActionBroadcast(1007, filePath)
        }
        // Android 10+ grants one capture per consent: the next recording asks again.
        mediaProjection?.stop()
        mediaProjection = null
        projectionData = null
        // Removes the foreground notification along with ending foreground state.
        stopForeground(STOP_FOREGROUND_REMOVE)

    }


    /** Seconds recorded so far. */
    fun getDuration(): Int = elapsedSeconds

    /**
     * 如果正在录制，停止录制
     */
    fun stopRecordIfRecording() {
        if(isRecording){
            stopRecord()
        }
    }


    /**
     * 启动录制
     */
    private fun startRecording() {
        // 防止重复启动
        if (isStarting || isRecording) {
            // Returns without side effects when a recording is active, so repeated start
            // broadcasts do not open a second projection.
            return
        }

        // 检查所需权限
        if (!RecordUtils.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            HveLogUtil.error(tag, " Permission: WRITE_EXTERNAL_STORAGE Error")
            return
        }
        if (!RecordUtils.hasPermission(this, Manifest.permission.RECORD_AUDIO)) {
            HveLogUtil.error(tag, " Permission: RECORD_AUDIO Error")
            return
        }
        // 检查是否已获取投影权限
        if (null == projectionData) {
            // Asks for consent and stops here; the code 1002 matches the receiver case that stores
            // the consent data and calls this method again.
            PermissionsActivity.start(applicationContext, 1002, "Pro")
            return
        }

        // 显示录制时间悬浮窗
        val overlayManager = OverlayManager.FACTORY.create(applicationContext)
        // Shows "00:00" before the timer's first tick.
        overlayManager.updateTime("00:00", this)
        // 设置录制状态为true
        isRecording = true
        // 获取媒体投影
        mediaProjection = projectionManager?.getMediaProjection(Activity.RESULT_OK, projectionData!!)!!
        // 初始化录制路径和录制器
        val file = fileUtils.createFileName(Date())
        // The output is the configured storage directory plus "/" plus a file name built from the
        // current date.
        filePath = RecordManager.getConfiguration().getStorageFile(applicationContext).absolutePath + "/" + file

        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q){
           var mediaMuxerWrapper = MediaMuxerWrapper(File(filePath).absolutePath, muxerListener)
            mediaMuxer = mediaMuxerWrapper
            val frameRates = config.getFrameRates()
            val frameRate = frameRates[config.getQuality()]
            val recordSize = getRecordSize()
            // Bits per second from frame rate and pixel count, in Int arithmetic: 30 fps at
            // 1080x1920 gives 30*1080*1920/4 = 15,552,000.
            val bitRate = frameRate*recordSize.x*recordSize.y/4

            // The encoder object is not kept in a variable here; the calls that follow reach it
            // through mediaMuxerWrapper.videoEncoder.
            ScreenVideoEncoder(mediaMuxerWrapper, RecordProperties(frameRate,bitRate,recordSize,displayMetrics.densityDpi),mediaProjection,
                RecordingDisplayCallback(this@ScreenRecordService).also {
                    recordingCallback = it
            })
            mediaAudioEncoder = AudioEncoder(mediaMuxerWrapper, mediaProjection)
            val recordingConfig = RecordManager.getConfiguration()
            // Copies the configured microphone switch into the audio encoder before it starts.
            mediaAudioEncoder.micOpen.set(recordingConfig.micIsOpen)
            // Both encoders are prepared before either one starts.
            mediaMuxerWrapper.videoEncoder?.prepare()
            mediaMuxerWrapper.audioEncoder?.prepare()
            mediaMuxerWrapper.videoEncoder?.start()
            mediaMuxerWrapper.audioEncoder?.start()

        }else{
            mediaRecorder = null
            mediaRecorder = MediaRecorder().apply {
                setOutputFile(filePath)
            }
            // 配置录制源（视频和可选音频）
            val recordingConfig = RecordManager.getConfiguration()
            // The microphone is added as an audio source only when the configuration enables it
            // and the permission is held; otherwise the file is video only.
            if (recordingConfig.micIsOpen &&
                RecordUtils.hasPermission(this@ScreenRecordService, Manifest.permission.RECORD_AUDIO)
            ) {
                mediaRecorder?.apply {
                    setVideoSource(MediaRecorder.VideoSource.SURFACE)
                    setAudioSource(MediaRecorder.AudioSource.MIC)
                    // 设置输出格式
                    setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
                    setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                    // 设置视频编码
                    setVideoEncoder(MediaRecorder.VideoEncoder.H264)
                }
            } else {
                mediaRecorder?.apply {
                    setVideoSource(MediaRecorder.VideoSource.SURFACE)
                    // 设置输出格式
                    setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
                    // 设置视频编码
                    setVideoEncoder(MediaRecorder.VideoEncoder.H264)

                }

            }
            // 设置录制尺寸
            val recordSize = getRecordSize()
            // 设置比特率和帧率
            val scaledBitRate = 1024*1024 * config.scale
            mediaRecorder?.apply {
                setVideoEncodingBitRate(scaledBitRate.toInt())

                // The frame rate is the entry of getFrameRates picked by the quality index, the
                // same choice as on the API 29+ path.
                setVideoFrameRate(config.getFrameRates()[config.getQuality()])
            }

            // 准备录制
            mediaRecorder?.prepare()
            // 创建虚拟显示用于录制
            val width = recordSize.x
            val height = recordSize.y
            val densityDpi = displayMetrics.densityDpi
            // AUTO_MIRROR lets the virtual display mirror the default display's content.
            val displayFlags = DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR
            recordingCallback = RecordingDisplayCallback(this@ScreenRecordService).also { recordingCallback = it }
            // 创建虚拟显示
            virtualDisplay = mediaProjection?.createVirtualDisplay(
                "screen_recording",
                width,
                height,
                densityDpi,
                displayFlags,
                mediaRecorder?.surface,
                recordingCallback,
                Handler(Looper.getMainLooper())
            )

            // 启动录制
            mediaRecorder?.apply {
                start()
            }
            isRecording = true

        }
        // 发送录制开始广播
        sendActionBroadcast(1021)

        // 启动计时器
        elapsedSeconds = 0
        timerRunnable = RecordTimerTask(this)
        handler?.postDelayed(timerRunnable, 0)
    }

    // 获取录制尺寸
    private fun getRecordSize(): Point {
        // 获取屏幕宽度
        val screenWidth = Resources.getSystem().displayMetrics.widthPixels
        // 获取录制配置
        var resolutionHeight = RecordManager.getConfiguration().resolutionMode.value
        // 获取录制分辨率列表
        val resolutions = config.resolutions
        var encodeSize: Point

        // 如果屏幕宽度小于最小分辨率，直接使用屏幕尺寸
        if (screenWidth < resolutions[0]) {
            val heightPixels = Resources.getSystem().displayMetrics.heightPixels
            encodeSize = RecordUtils.calculateEnCodeWH(screenWidth, heightPixels)
            return encodeSize

        }

        if (resolutionHeight > screenWidth) {
            // 如果配置的分辨率大于屏幕宽度，使用不超过屏幕宽度的最大分辨率
            for (i in resolutions.size - 1 downTo 0) {
                if (resolutions[i] <= screenWidth) {
                    // 选择合适的分辨率
                    resolutionHeight = resolutions[i]
                    break
                }
            }
        }

        // 计算录制尺寸
        val recordSize = config.computeResolution(resolutionHeight, DisplayUtils.getScale(this))
        // 更新录制宽度和高度
        recordWidth = recordSize.width
        recordHeight = recordSize.height
        if (isPortraitMode()) {
            //竖屏模式时对调宽高
            val temp = recordWidth
            recordWidth = recordHeight
            recordHeight = temp
            // 计算编码宽高
            val newWidth = RecordUtils.calculateEnCodeWH(recordWidth, recordHeight)
            // 设置录制尺寸
            mediaRecorder?.setVideoSize(recordWidth, newWidth.y)
            // 返回编码尺寸
            encodeSize = Point(recordWidth, newWidth.y)
            return encodeSize
        }

        // 计算编码宽高
        val enCodeWH = RecordUtils.calculateEnCodeWH(recordWidth, recordHeight)
        // 设置录制尺寸
        mediaRecorder?.setVideoSize(enCodeWH.x, recordHeight)
        // 返回编码尺寸
        encodeSize = Point(enCodeWH.x, recordHeight)
        return encodeSize
    }

    /**
     * ADAPTIVE follows the system's current orientation, PORTRAIT is always portrait, and every
     * other mode counts as landscape.
     */
    private fun isPortraitMode(): Boolean {
        return when (RecordManager.getConfiguration().orientationMode) {
            HVEOrientationMode.ADAPTIVE -> Resources.getSystem().configuration.orientation == Configuration.ORIENTATION_PORTRAIT
            HVEOrientationMode.PORTRAIT -> {
                true
            }
            else -> {
                false
            }
        }
    }

    /**
     * 获取媒体投影数据并开始录制
     */
    private fun handleProjectionIntent(intent: Intent) {
        // Stores the consent carried by action 1002; a missing extra leaves projectionData null
        // and nothing starts.
        projectionData = intent.getParcelableExtra("APP_BROADCAST_DATA")
        if (null == projectionData) {
            return
        }
        // Starts only when no projection is active, so consent that arrives during a recording is
        // kept for the next start.
        if (null == mediaProjection) {
            startRecording()
        }
    }

    /**
     * 启动录制流程
     */
    private fun handleStartIntent(intent: Intent) {
        if (intent.getBooleanExtra("APP_BROADCAST_DATA", false)) {
            startRecording()
        }
    }

    /**
     * 发送广播
     */
    fun sendActionBroadcast(actionId: Int, data: String?) {
        val intent = Intent("APP_BROADCAST")
        intent.putExtra("APP_BROADCAST_ACTION_ID", actionId)
        intent.putExtra("APP_BROADCAST_DATA", data)
        intent.setClassName(applicationContext.packageName, applicationContext.javaClass.name)
        intent.action = "APP_BROADCAST"
        LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(intent)
    }

    /**
     * 发送广播
     */
    private fun sendActionBroadcast(actionId: Int) {
        // Same as the overload above but without the "APP_BROADCAST_DATA" extra, so receivers
        // reading it get their default.
        val intent = Intent("APP_BROADCAST")
        intent.putExtra("APP_BROADCAST_ACTION_ID", actionId)
        intent.setClassName(applicationContext.packageName, applicationContext.javaClass.name)
        intent.action = "APP_BROADCAST"
        LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(intent)
    }
}
