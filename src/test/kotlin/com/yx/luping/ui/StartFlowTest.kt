/*
 * Checks the splash activity's privacy consent. Agreeing enables ads, shows the splash ad and
 * moves on to MainActivity after a delay, while refusing closes the app. consent builds a splash,
 * taps one dialog button and idles.
 */
package com.yx.luping.ui

import android.os.Looper
import android.view.View
import app.ads2.AdProvider
import com.yx.luping.R
import com.yx.luping.ui.activity.MainActivity
import com.yx.luping.ui.activity.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StartFlowTest {
    private fun consent(button: Int): SplashActivity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        ShadowDialog.getLatestDialog().findViewById<View>(button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return splash
    }

    @Test
    fun consentStartsAdsThenSplashAdThenMain() {
        val splash = consent(R.id.dialog_privacy_agree)
        assertTrue(AdProvider.enabled)
        // The splash ad view has been added, and no activity has been started yet.
        assertEquals(1, splash.adContainer!!.childCount)
        assertNull(shadowOf(splash).nextStartedActivity)
        // Within 4 s of virtual time the splash starts MainActivity and finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
        // consent is asked once
        val dialogs = ShadowDialog.getShownDialogs().size
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size)
    }

    @Test
    fun refusalClosesTheApp() {
        val splash = consent(R.id.dialog_privacy_disagree)
        assertTrue(splash.isFinishing)
        assertNull(shadowOf(splash).nextStartedActivity)
        // The agreed flag stays false in tqyt_config; false is also the value read when the key is
        // absent.
        assertFalse(splash.getSharedPreferences("tqyt_config", 0).getBoolean(SplashActivity.KEY_PRIVACY_AGREED, false))
    }
}
