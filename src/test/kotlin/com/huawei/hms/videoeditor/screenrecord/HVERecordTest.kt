package com.huawei.hms.videoeditor.screenrecord

import android.Manifest
import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.media.MediaFormat
import android.media.projection.IMediaProjection
import android.os.Binder
import android.os.Bundle
import android.os.IInterface
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.huawei.hms.videoeditor.screenrecord.data.HVERecordFile
import com.huawei.hms.videoeditor.screenrecord.enums.HVEErrorCode
import com.huawei.hms.videoeditor.screenrecord.enums.HVEOrientationMode
import com.huawei.hms.videoeditor.screenrecord.enums.HVERecordState
import com.huawei.hms.videoeditor.screenrecord.enums.HVEResolutionMode
import com.huawei.hms.videoeditor.screenrecord.service.ScreenRecordService
import com.huawei.hms.videoeditor.screenrecord.ui.PermissionsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowStatFs
import java.io.File
import java.lang.reflect.Proxy
import java.time.Duration

/** The record engine through HVERecord, with the system's consent and codecs played by Robolectric. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
class HVERecordTest {
    private val app = RuntimeEnvironment.getApplication()
    private val dir = File(app.filesDir, "rec")
    private val events = ArrayList<String>()
    private val sizes = ArrayList<String>()
    private var saved: HVERecordFile? = null

    private val listener = object : HVERecordListener {
        override fun onRecordStateChange(state: HVERecordState) { events += state.name }
        override fun onRecordError(errCode: HVEErrorCode, errMsg: String) { events += errCode.name }
        override fun onRecordProgress(progress: Int) {}
        override fun onRecordComplete(recordFile: HVERecordFile) { saved = recordFile }
    }

    @Before
    fun setUp() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        dir.mkdirs()
        ShadowStatFs.registerStats(dir, 100, 80, 80)
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_VIDEO_AVC, ShadowMediaCodec.CodecConfig(64, 64, object : ShadowMediaCodec.CodecConfig.Codec {
            override fun process(input: java.nio.ByteBuffer, output: java.nio.ByteBuffer) { output.put(input) }
            override fun onConfigured(format: MediaFormat, surface: android.view.Surface?, crypto: android.media.MediaCrypto?, flags: Int) {
                sizes += "${format.getInteger(MediaFormat.KEY_WIDTH)}x${format.getInteger(MediaFormat.KEY_HEIGHT)}"
            }
        }))
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_AUDIO_AAC, ShadowMediaCodec.CodecConfig(4096, 4096) { i, o -> o.put(i) })
        HVERecord.init(app, listener)
    }

    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** The engine's service as the system would run it, listed as running. */
    private fun startService(): ScreenRecordService {
        val service = Robolectric.buildService(ScreenRecordService::class.java).create().startCommand(0, 1).get()
        val info = ActivityManager.RunningServiceInfo().apply { this.service = ComponentName(app, ScreenRecordService::class.java) }
        shadowOf(app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).setServices(listOf(info))
        return service
    }

    /** The system's answer to the consent request: a projection token that grants everything. */
    private fun consent() {
        val started = shadowOf(app).nextStartedActivity
        assertEquals(PermissionsActivity::class.java.name, started.component!!.className)
        val activity = Robolectric.buildActivity(PermissionsActivity::class.java, started).create().get()
        val request = shadowOf(activity).nextStartedActivityForResult
        lateinit var binder: Binder
        val projection = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IMediaProjection::class.java)) { _, m, _ ->
            when (m.returnType) {
                Boolean::class.javaPrimitiveType -> true
                Int::class.javaPrimitiveType -> 0
                android.os.IBinder::class.java -> binder
                else -> null
            }
        }
        binder = object : Binder() { override fun queryLocalInterface(d: String) = projection as IInterface }
        val data = Intent().putExtras(Bundle().apply { putBinder("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", binder) })
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, data)
        idle(10)
    }

    private fun record(orientation: HVEOrientationMode) {
        HVERecord.setConfigurations(HVERecordConfiguration.Builder().setResolutionMode(HVEResolutionMode.RES_720P)
            .setOrientationMode(orientation).setMicStatus(true).setStorageFile(dir).build())
        saved = null
        HVERecord.startRecord()
        idle(100)
        consent()
        assertTrue(HVERecord.isRecording())
        idle(3000)
        assertEquals(3, HVERecord.getCurrentRecordingDuration())
        HVERecord.stopRecord()
        idle(10)
        assertTrue(File(saved!!.uri.path!!).run { exists() && parentFile == dir })
    }

    @Test
    fun recordsTwiceAtTheChosenSize() {
        startService()
        record(HVEOrientationMode.LANDSCAPE)
        record(HVEOrientationMode.PORTRAIT)
        assertEquals(listOf("1600x720", "720x1600"), sizes)
        assertEquals(listOf("START", "STOP", "STOP", "START", "STOP", "STOP"), events)
        assertEquals(2, HVERecord.getRecordCount(dir))
    }

    private fun broadcast(id: Int) = LocalBroadcastManager.getInstance(app)
        .sendBroadcast(Intent("APP_BROADCAST").putExtra("APP_BROADCAST_ACTION_ID", id))

    @Test
    fun startAndStopFollowTheEngineRules() {
        startService()
        HVERecord.setConfigurations(HVERecordConfiguration.Builder().setStorageFile(dir).build())
        ShadowStatFs.registerStats(dir, 100, 60, 60)
        HVERecord.startRecord()
        HVERecord.stopRecord() // within 500 ms of the start: dropped without a callback
        assertEquals(listOf("LOW_MEMORY"), events)
        broadcast(1021)
        idle(600)
        HVERecord.startRecord()
        assertEquals(listOf("LOW_MEMORY", "START", "ON_RECORD"), events)
        HVERecord.stopRecord()
        broadcast(1025) // the service went away: a new start is accepted
        idle(10)
        ShadowStatFs.registerStats(dir, 100, 70, 70)
        HVERecord.startRecord()
        assertEquals(listOf("LOW_MEMORY", "START", "ON_RECORD", "STOP"), events)
    }

    @Test
    fun renameKeepsTheRules() {
        File(dir, "old.mp4").writeText("x")
        val file = HVERecord.getRecordList(dir).single()
        for (bad in listOf(" ", "a.b", "a/b", "a?", "old", "n".repeat(51))) assertEquals(file, HVERecord.renameRecord(file, bad))
        val renamed = HVERecord.renameRecord(file, "n".repeat(50))
        assertEquals("n".repeat(50), renamed.name)
        assertTrue(File(dir, "n".repeat(50) + ".mp4").exists())
    }
}
