package com.yx.luping.ui.fragments

import android.content.Intent
import com.yx.luping.ui.activity.VideoPlayActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowVideoView
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class TabFragmentMyVedioTest {

    @Test
    fun playerPlaysTheGivenUri() {
        val uri = "content://com.yx.luping.fileprovider/external/Movies/a.mp4"
        val intent = Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity::class.java).putExtra("IKEY_PATH", uri)
        val player = Robolectric.buildActivity(VideoPlayActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)
        val video = shadowOf(player.binding.videoView)
        assertEquals(uri, video.videoURIString)
        assertEquals(ShadowVideoView.START, video.currentVideoState)
    }
}
