/*
 * Runs UploadUtil against MockWebServer and follows its callbacks. onStart is logged, onUploading
 * keeps the last progress, and success or failure stores the outcome and releases a latch. upload
 * writes a 50,000-byte temp file, posts it with one form field, and blocks until a callback
 * arrives, so the assertions run after the upload is over. One test reads the parsed reply and the
 * request that was sent; the other checks that an HTTP 500 ends in onUploadFailed.
 */
package com.huawei.hms.videoeditor.common

import com.huawei.hms.network.file.api.exception.NetworkException
import com.huawei.hms.videoeditor.common.network.upload.UpLoadEventListener
import com.huawei.hms.videoeditor.common.network.upload.UploadInfo
import com.huawei.hms.videoeditor.common.network.upload.UploadProgress
import com.huawei.hms.videoeditor.common.network.upload.UploadUtil
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class UploadUtilTest {
    private val server = MockWebServer()
    /**
     * Either outcome counts this down, so an upload that never finishes shows up as the 20-second
     * await failing.
     */
    private val done = CountDownLatch(1)
    private val events = mutableListOf<String>()
    private var info: UploadInfo? = null
    private var progress: UploadProgress? = null
    private val listener = object : UpLoadEventListener {
        override fun onStart() { events += "start" }
        override fun onUploading(p: UploadProgress) { progress = p }
        override fun onUploadSuccess(uploadInfo: UploadInfo) { info = uploadInfo; done.countDown() }
        override fun onUploadFailed(exception: NetworkException) { events += "failed: ${exception.message}"; done.countDown() }
    }

    private fun upload() {
        val file = File.createTempFile("clip", ".mp4").apply { writeBytes(ByteArray(50_000) { 7 }) }
        // The file map also holds an empty path and an empty list; the test only checks the real
        // file's part.
        UploadUtil(mapOf("projectId" to "p1"), mapOf("file" to listOf(file.path, ""), "none" to emptyList()))
            .upload(server.url("/upload").toString(), listener)
        assertTrue(done.await(20, TimeUnit.SECONDS))
    }

    @After
    fun stop() = server.shutdown()

    @Test
    fun uploadReachesSuccessWithParsedReply() {
        server.enqueue(MockResponse().setBody("""{"retCode":0,"retMsg":"ok","data":{"url":"https://x/1"}}"""))
        upload()
        assertEquals(0, info!!.retCode)
        assertEquals("ok", info!!.message)
        // retMsg is read into message and data into jsonObject.
        assertEquals("https://x/1", info!!.jsonObject.get("url").asString)
        assertEquals(100, progress!!.progress)
        // Progress ends at 100, with the finished size equal to the total.
        assertEquals(progress!!.totalSize, progress!!.finishedSize)
        val sent = server.takeRequest()
        assertEquals("com.yx.luping", sent.getHeader("X-Package-Name"))
        val body = sent.body.readUtf8()
        assertTrue(body.contains("name=\"projectId\"") && body.contains("name=\"file\"; filename=\"clip"))
        // Every file byte is 7, which reads back as U+0007, so the raw file content is in the
        // body.
        assertTrue(body.contains("\u0007".repeat(50_000)))
    }

    @Test
    fun refusedUploadReachesFailure() {
        server.enqueue(MockResponse().setResponseCode(500))
        upload()
        // The 500 shows up in the failure message as HTTP 500, after the start event.
        assertEquals(listOf("start", "failed: HTTP 500"), events)
    }
}
