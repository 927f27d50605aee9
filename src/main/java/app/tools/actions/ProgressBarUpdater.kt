package app.tools.actions

import android.widget.ProgressBar

/**
 * Shows a progress value on the bar, divided by [divisor]: 1 (the face smile) shows it whole, 2
 * (the animated picture's engine start) halves it, e.g. 80 gives 40. With a null bar, each update
 * does nothing instead of failing.
 */
internal class ProgressBarUpdater @JvmOverloads constructor(
    private val progressBar: ProgressBar?,
    private val divisor: Int = 1
) : Function1<Int, Unit> {

    override fun invoke(num: Int) {
        progressBar?.setProgress(num / divisor)
    }
}
