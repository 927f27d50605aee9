/*
 * Checks under Robolectric that the ad layer answers with placeholder views only when
 * AdProvider.enabled is set. With the flag off, the banner load reports false; with it on, the
 * banner and each feed container get content. The flag is global, so the test sets it both ways
 * itself.
 */
package app.ads2

import android.app.Activity
import android.os.Looper
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AdManagerTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun loadsAnswerWithPlaceholdersOnlyWhenEnabled() {
        val banner = FrameLayout(activity)
        AdProvider.enabled = false
        assertFalse(AdProvider.api.loadBannerAd(activity, banner))
        AdProvider.enabled = true
        assertTrue(AdProvider.api.loadBannerAd(activity, banner))
        val feeds = arrayOf(FrameLayout(activity), FrameLayout(activity))
        AdProvider.adLoader.loadFeedAds(activity, 360f, 150f, *feeds)
        // The placeholders appear only after the main looper is idled, so it runs before the
        // containers are read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("横幅广告 1", ((banner.getChildAt(0) as ViewGroup).getChildAt(0) as TextView).text)
        // Each of the two feed containers gets exactly one child.
        assertEquals(listOf(1, 1), feeds.map { it.childCount })
    }
}
