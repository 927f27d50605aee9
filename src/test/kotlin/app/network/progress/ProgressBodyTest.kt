/*
 * Sends a request and reads a reply through NetClient against MockWebServer, wrapping both bodies
 * so their progress can be watched. Each recorder is a Timer2 added to a body's listener list, and
 * every tick copies that body's current and total byte counts at that moment. The test checks that
 * ticks arrive more than once and that the last tick shows the whole body: 200,000 bytes up and
 * 300,000 down.
 */
package app.network.progress

import app.timing.Timer2
import listeners.ProgressListeners
import net.garrobex.NetClient
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import state.ProgressState

@RunWith(RobolectricTestRunner::class)
class ProgressBodyTest {
    /** Records each tick's progress; interval 0 lets every chunk tick. */
    private fun recorder(ticks: MutableList<Pair<Long, Long>>, state: () -> ProgressState) = object : Timer2() {
        init { interval = 0 }
        // State is read at tick time, so each pair is a snapshot of that moment.
        override fun onTick() { ticks += state().current to state().total }
    }

    @Test
    fun bodiesReportProgressOverNetClient() {
        val server = MockWebServer()
        val reply = "r".repeat(300_000)
        server.enqueue(MockResponse().setBody(reply))
        server.start()
        val up = mutableListOf<Pair<Long, Long>>()
        val down = mutableListOf<Pair<Long, Long>>()
        val second = mutableListOf<Pair<Long, Long>>()
        val upload = ProgressRequestBody(ByteArray(200_000).toRequestBody("application/octet-stream".toMediaType()), ProgressListeners())
        upload.listeners!! += recorder(up) { upload.progress }
        var completed = false
        NetClient.client.newCall(Request.Builder().url(server.url("/up")).post(upload).build()).execute().use { response ->
            val body = ProgressResponseBody(response.body!!, ProgressListeners(), { completed = true })
            body.listeners!! += recorder(down) { body.progress }
            // A second listener on the same body must also see the final tick.
            body.listeners!! += recorder(second) { body.progress }
            assertEquals(reply, body.string())
            assertTrue(down.size > 1 && body.progress.finished && completed)
            assertEquals(300_000L to 300_000L, down.last())
            assertEquals(300_000L to 300_000L, second.last())
        }
        // The server got every one of the 200,000 bytes that the progress body wrapped.
        assertEquals(200_000L, server.takeRequest().bodySize)
        assertTrue(up.size > 1)
        assertEquals(200_000L to 200_000L, up.last())
        server.shutdown()
    }
}
