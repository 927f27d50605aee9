package app.tools.actions

import android.widget.ProgressBar

internal class ProgressBarUpdater(private val progressBar: ProgressBar?) : (Int) -> Unit {

    override fun invoke(num: Int) {

        // Halves the value, e.g. 80 gives 40; a null bar is skipped.
        progressBar?.setProgress(num / 2)
    }
}
