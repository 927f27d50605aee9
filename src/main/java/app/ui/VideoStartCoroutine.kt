/*
 * Suspends for 500 ms and then starts playback in the activity's video view. Cancelling during the
 * delay throws CancellationException, so playback never starts.
 */
package app.ui

import android.widget.VideoView
import com.yx.luping.ui.activity.VideoPlayActivity
import kotlinx.coroutines.delay

suspend fun startVideoCoroutine(activity: VideoPlayActivity) {
    delay(500)
    try {
        (activity.binding.videoView as VideoView).start()
    } catch (ex: Exception) {
        ex.message
    }
}
