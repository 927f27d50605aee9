/*
 * Drives the screen recorder through HVERecord under Robolectric, with RecordHost granting or
 * refusing consent, advancing time and noting each recording's size. A listener set up in init
 * logs each state and error code name into events and keeps the finished file. record runs one
 * full recording: configure, start, consent, let time pass, try a second start, stop from the app
 * or the notification, and check the saved file. The other tests check refusals: low storage, a
 * stop too soon after a start, a refused consent, and bad rename names.
 */
package com.huawei.hms.videoeditor.screenrecord

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.huawei.hms.videoeditor.screenrecord.control.OverlayManager
import com.huawei.hms.videoeditor.screenrecord.data.HVERecordFile
import com.huawei.hms.videoeditor.screenrecord.service.ScreenRecordService
import com.huawei.hms.videoeditor.screenrecord.enums.HVEErrorCode
import com.huawei.hms.videoeditor.screenrecord.enums.HVEOrientationMode
import com.huawei.hms.videoeditor.screenrecord.enums.HVERecordState
import com.huawei.hms.videoeditor.screenrecord.enums.HVEResolutionMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowStatFs
import java.io.File

/** The record engine through HVERecord, with the system played by RecordHost. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
class HVERecordTest {
    private val app = RuntimeEnvironment.getApplication()
    private val dir = File(app.filesDir, "rec")
    private val host = RecordHost(app, dir)
    private val events = ArrayList<String>()
    private var saved: HVERecordFile? = null

    /**
     * Runs for each test instance, so every test gets a fresh listener and an empty events list.
     */
    init {
        HVERecord.init(app, object : HVERecordListener {
            override fun onRecordStateChange(state: HVERecordState) { events += state.name }
            override fun onRecordError(errCode: HVEErrorCode, errMsg: String) { events += errCode.name }
            override fun onRecordProgress(progress: Int) {}
            override fun onRecordComplete(recordFile: HVERecordFile) { saved = recordFile }
        })
    }

    @After
    fun tearDown() = host.stop()

    /** Stops from the app, or from the button of the recording's foreground notification. */
    private fun record(orientation: HVEOrientationMode, fromNotification: Boolean = false) {
        HVERecord.setConfigurations(HVERecordConfiguration.Builder().setResolutionMode(HVEResolutionMode.RES_720P)
            .setOrientationMode(orientation).setMicStatus(true).setStorageFile(dir).build())
        // Cleared first so the file check at the end reads this recording's file, not the previous
        // one's.
        saved = null
        HVERecord.startRecord()
        host.idle(100)
        host.consent()
        host.idle(3000)
        // After host.idle(3000), the reported duration is 3.
        assertEquals(3, HVERecord.getCurrentRecordingDuration())
        val service = ScreenRecordService.instance
        assertTrue(shadowOf(service).lastForegroundNotification != null)
        LocalBroadcastManager.getInstance(app).sendBroadcast(Intent("APP_BROADCAST").putExtra("APP_BROADCAST_ACTION_ID", 1001).putExtra("APP_BROADCAST_DATA", true))
        host.idle(10) // a start while recording starts nothing more
        // Passing the notification button's id to onStartCommand stops the recording the way that
        // button does.
        if (fromNotification) service.onStartCommand(Intent().putExtra(OverlayManager.BUTTON_ID, R.id.btn_notification), 0, 2)
        else HVERecord.stopRecord()
        host.idle(10)
        assertTrue(File(saved!!.uri.path!!).run { exists() && parentFile == dir })
    }

    @Test
    fun recordsTwiceAtTheChosenSize() {
        host.runEngine()
        record(HVEOrientationMode.LANDSCAPE)
        record(HVEOrientationMode.PORTRAIT, fromNotification = true)
        // The qualifiers give a 720 by 1600 px screen (360 dp and 800 dp at xhdpi's factor of 2),
        // so landscape records 1600x720 and portrait 720x1600.
        assertEquals(listOf("1600x720", "720x1600"), host.sizes)
        // Each recording logs START and then STOP twice; the start broadcast during recording adds
        // nothing.
        assertEquals(listOf("START", "STOP", "STOP", "START", "STOP", "STOP"), events)
        assertEquals(2, HVERecord.getRecordCount(dir))
    }

    private fun broadcast(id: Int) = LocalBroadcastManager.getInstance(app)
        .sendBroadcast(Intent("APP_BROADCAST").putExtra("APP_BROADCAST_ACTION_ID", id))

    @Test
    fun startAndStopFollowTheEngineRules() {
        host.runEngine()
        broadcast(1010) // close-and-stop before any recording: nothing to stop
        host.idle(10)
        HVERecord.setConfigurations(HVERecordConfiguration.Builder().setStorageFile(dir).build())
        // With only 60 of 100 blocks free, the start is refused with LOW_MEMORY and no START.
        ShadowStatFs.registerStats(dir, 100, 60, 60)
        HVERecord.startRecord()
        HVERecord.stopRecord() // within 500 ms of the start: dropped without a callback
        assertEquals(listOf("LOW_MEMORY"), events)
        broadcast(1021)
        host.idle(600)
        HVERecord.startRecord()
        // START and ON_RECORD are both logged by the time startRecord returns.
        assertEquals(listOf("LOW_MEMORY", "START", "ON_RECORD"), events)
        HVERecord.stopRecord()
        broadcast(1025) // the service went away: a new start is accepted
        host.idle(10)
        // With 70 of 100 blocks free, the start goes ahead without LOW_MEMORY.
        ShadowStatFs.registerStats(dir, 100, 70, 70)
        HVERecord.startRecord()
        host.idle(100)
        host.consent(granted = false) // refused: reported, and nothing records
        // STOP comes from the stop above; the refused consent adds SERVICE_ERROR and no START.
        assertEquals(listOf("LOW_MEMORY", "START", "ON_RECORD", "STOP", "SERVICE_ERROR"), events)
    }

    @Test
    fun renameKeepsTheRules() {
        File(dir, "old.mp4").writeText("x")
        val file = HVERecord.getRecordList(dir).single()
        // Each bad name leaves the file as it was: blank, with a dot, slash or question mark, the
        // current name, or 51 characters.
        for (bad in listOf(" ", "a.b", "a/b", "a?", "old", "n".repeat(51))) assertEquals(file, HVERecord.renameRecord(file, bad))
        val renamed = HVERecord.renameRecord(file, "n".repeat(50))
        // Fifty characters are accepted; the name comes back without the .mp4 that stays on the
        // file.
        assertEquals("n".repeat(50), renamed.name)
        assertTrue(File(dir, "n".repeat(50) + ".mp4").exists())
    }
}
