package app.tools.actions

import android.widget.ProgressBar

class ProgressUpdater(private val bar: ProgressBar?) : Function1<Int, Unit> {
    override fun invoke(progress: Int) {
        // Maps progress 0–100 onto the bar's upper half: 0→50, 37→68, 100→100.
        bar?.progress = 50 + progress / 2
    }
}
