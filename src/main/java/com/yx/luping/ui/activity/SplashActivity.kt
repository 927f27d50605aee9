/*
 * The launch either goes straight to startAds when consent is already stored or waits on the
 * dialog's callbacks. startAds wires the SDK's two outcomes: once the SDK is ready, the splash
 * listener's actions drive what happens next, and otherwise navigateToMain runs at once.
 * navigateToMain is the single exit and is guarded, so repeated calls from timeouts, skips,
 * failures or the delayed post open MainActivity only once.
 */
package com.yx.luping.ui.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import app.ads2.AdProvider
import app.privacy.ui.PrivacyDialog
import app.ui.SplashAdAction
import app.ui.SplashFinishAction
import app.ui.SplashSkipAction
import app.ui.SplashStartAction
import app.ui.SplashTimeoutAction
import com.yx.luping.R
import splash.SplashListener
import utils.SpUtil

/**
 * Launcher. On first run the privacy consent comes first (refusing closes the app); after consent
 * the ad SDK starts, ads are switched on once it has, the splash ad shows, then the main screen.
 */
class SplashActivity : AppCompatActivity() {
    var adContainer: FrameLayout? = null
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Set by the first navigateToMain so that later calls do nothing.
     */
    private var navigated = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        adContainer = findViewById(R.id.splash_container)
        if (getSharedPreferences("tqyt_config", MODE_PRIVATE).getBoolean(KEY_PRIVACY_AGREED, false)) {
            startAds()
            return
        }
        PrivacyDialog(this).apply {
            callback = object : PrivacyDialog.Callback {
                override fun onAgree() {
                    SpUtil.putBoolean(this@SplashActivity, KEY_PRIVACY_AGREED, true)
                    startAds()
                }

                override fun onDisagree() = finish()
            }
        }.show()
    }

    private fun startAds() {
        AdProvider.api.initSdk(this, Runnable {
            AdProvider.enabled = true
            val listener = SplashListener(SplashAdAction(this), SplashStartAction(this),
                SplashTimeoutAction(this), SplashSkipAction(this), SplashFinishAction(this))
            // False means no splash will show, so the main screen opens now instead of waiting on
            // listener callbacks.
            if (!AdProvider.api.loadSplashAd2(this, listener)) navigateToMain()
        }, Runnable { navigateToMain() })
    }

    /** After a failed load the splash stays a moment, then the main screen opens. */
    fun scheduleNavigation() {
        handler.postDelayed({ navigateToMain() }, 1000)
    }

    fun navigateToMain() {
        // Also returns while the activity is finishing, so nothing is started over a closing
        // splash.
        if (navigated || isFinishing) return
        navigated = true
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    override fun onDestroy() {
        // Drops a pending scheduleNavigation post so it cannot run after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    companion object {
        const val KEY_PRIVACY_AGREED = "SK_PRIVACY_AGREED"
    }
}
