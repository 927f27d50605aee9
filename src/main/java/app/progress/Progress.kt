package app.progress

import android.widget.ProgressBar
import android.widget.TextView
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.delay

/** Sends the percentages 1..100 evenly over [duration] ms, then closes the channel. */
suspend fun sendProgress(duration: Long, channel: SendChannel<Int>) {
    for (percent in 1..100) {
        delay(duration / 100)
        channel.send(percent)
    }
    channel.close()
}

/**
 * Shows each percentage received with [onStep]; when the channel closes, waits [finishDelay] ms so
 * the full bar is seen, then runs [onFinish].
 */
suspend fun receiveProgress(
    channel: ReceiveChannel<Int>, progressBar: ProgressBar, tvProgress: TextView, finishDelay: Int,
    onStep: (ProgressBar, TextView, Int) -> Unit, onFinish: () -> Unit
) {
    for (percent in channel) onStep(progressBar, tvProgress, percent)
    delay(finishDelay.toLong())
    onFinish()
}
