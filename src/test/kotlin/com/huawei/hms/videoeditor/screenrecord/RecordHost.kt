/*
 * Plays the system's part in a screen recording under Robolectric, so the app's recording code can
 * run from end to end. The constructor must run before any recording starts. It grants the audio
 * and storage permissions, sets StatFs numbers for the output folder and registers H.264 and AAC
 * encoders that copy input to output; the video encoder adds to sizes each time it is configured.
 * run and runEngine start services and list them as running, and consent answers the
 * screen-capture request that PermissionsActivity makes. stop destroys every service that was run,
 * and idle drives the main looper throughout.
 */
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
import com.huawei.hms.videoeditor.screenrecord.service.ScreenRecordService
import com.huawei.hms.videoeditor.screenrecord.ui.PermissionsActivity
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaCodec
import java.io.File
import java.lang.reflect.Proxy
import java.time.Duration

/**
 * What the system does around a recording under Robolectric: grants the permissions, offers H.264
 * and AAC encoders (noting each video size configured), runs the engine's service and answers the
 * screen-capture consent with a projection token.
 */
class RecordHost(private val app: Application, dir: File) {
    /**
     * One "WIDTHxHEIGHT" entry for each time the video encoder is configured, in order.
     * RecordTabTest runs on a w360dp-h800dp xhdpi screen, which is 720x1600 pixels, and expects
     * exactly one entry, "1600x720".
     */
    val sizes = ArrayList<String>()
    /**
     * Controllers of every service run, so that stop can destroy them all.
     */
    private val services = ArrayList<org.robolectric.android.controller.ServiceController<*>>()

    init {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        dir.mkdirs()
        // StatFs on dir reports 100 blocks, with 80 of them free and 80 available.
        org.robolectric.shadows.ShadowStatFs.registerStats(dir, 100, 80, 80)
        // The video encoder has 64-byte buffers and copies each input buffer straight to its
        // output. It records the width x height of every format it is configured with.
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_VIDEO_AVC, ShadowMediaCodec.CodecConfig(64, 64, object : ShadowMediaCodec.CodecConfig.Codec {
            override fun process(input: java.nio.ByteBuffer, output: java.nio.ByteBuffer) { output.put(input) }
            override fun onConfigured(format: MediaFormat, surface: android.view.Surface?, crypto: android.media.MediaCrypto?, flags: Int) {
                sizes += "${format.getInteger(MediaFormat.KEY_WIDTH)}x${format.getInteger(MediaFormat.KEY_HEIGHT)}"
            }
        }))
        // The AAC encoder uses 4096-byte buffers and also copies input to output unchanged.
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_AUDIO_AAC, ShadowMediaCodec.CodecConfig(4096, 4096) { i, o -> o.put(i) })
    }

    /**
     * Advances the main looper's virtual clock by ms milliseconds and runs every task that falls
     * due in that time; it does not wait for other threads.
     */
    fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Runs a started service as the system would, and lists it as running. */
    fun <T : android.app.Service> run(cls: Class<T>): T {
        // create and then startCommand with flags 0 and start id 1, which is what a startService
        // call would deliver.
        val controller = Robolectric.buildService(cls).create().startCommand(0, 1)
        services += controller
        val service = controller.get()
        val manager = app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Adds the service to whatever the shadow ActivityManager already lists, so code that
        // looks for it among the running services finds it.
        val running = manager.getRunningServices(Int.MAX_VALUE) + ActivityManager.RunningServiceInfo().apply { this.service = ComponentName(app, cls) }
        shadowOf(manager).setServices(running)
        return service
    }

    /** Ends the services, as the process's end would: the engine is told (1025) and lets go. */
    fun stop() {
        services.forEach { it.destroy() }
        // Idling after the destroys lets the work that the services post on the way down run.
        idle(10)
    }

    /** Starts the engine's service the way the engine itself does, and runs it. */
    fun runEngine(): ScreenRecordService {
        // The engine's own start request comes first. run then creates the service it asked for,
        // because Robolectric only records service starts and does not carry them out.
        com.huawei.hms.videoeditor.screenrecord.control.RecordManager.startRecordService()
        return run(ScreenRecordService::class.java)
    }

    /** The system's answer to the consent request: a projection token that grants everything, or a refusal. */
    fun consent(granted: Boolean = true) {
        // Takes started activities in order until it reaches the one for PermissionsActivity,
        // dropping any started before it; an activity for PermissionsActivity must have been
        // started.
        var started = shadowOf(app).nextStartedActivity
        while (started!!.component?.className != PermissionsActivity::class.java.name) started = shadowOf(app).nextStartedActivity
        val activity = Robolectric.buildActivity(PermissionsActivity::class.java, started).create().get()
        // This is the activity's startActivityForResult call. It is answered below with the same
        // intent so that the result reaches this request.
        val request = shadowOf(activity).nextStartedActivityForResult
        // binder and the proxy refer to each other. So binder is lateinit, and the proxy reads it
        // only when one of its methods is called.
        lateinit var binder: Binder
        // Every IMediaProjection method answers by its return type: true, 0, the binder, or null
        // otherwise. So every check made on the projection passes.
        val projection = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IMediaProjection::class.java)) { _, m, _ ->
            when (m.returnType) {
                Boolean::class.javaPrimitiveType -> true
                Int::class.javaPrimitiveType -> 0
                android.os.IBinder::class.java -> binder
                else -> null
            }
        }
        // queryLocalInterface returns the proxy, so turning this binder into an IMediaProjection
        // inside the process yields the proxy directly.
        binder = object : Binder() { override fun queryLocalInterface(d: String) = projection as IInterface }
        // This is the extra name under which the platform's MediaProjectionManager reads the
        // projection binder from the result data.
        val data = Intent().putExtras(Bundle().apply { putBinder("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", binder) })
        shadowOf(activity).receiveResult(request.intent, if (granted) Activity.RESULT_OK else Activity.RESULT_CANCELED, data)
        idle(10)
        // After 10 ms the recorder's state must match the answer: recording after a grant, and not
        // recording after a refusal.
        assertEquals(granted, HVERecord.isRecording())
    }
}
