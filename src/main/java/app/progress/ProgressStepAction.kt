package app.progress

import android.widget.ProgressBar
import android.widget.TextView

/** One step of a progress dialog: the bar and its "n%" label. */
object ProgressStepAction : (ProgressBar, TextView, Int) -> Unit {
    override fun invoke(progressBar: ProgressBar, tvProgress: TextView, percent: Int) {
        progressBar.progress = percent
        tvProgress.text = "$percent%"
    }
}
