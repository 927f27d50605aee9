package app.tools.actions

import android.widget.ProgressBar
import kotlin.jvm.internal.Lambda

class ProgressBarUpdater(private val progressBar: ProgressBar?) : Lambda<Unit>(1), Function1<Int, Unit> {
    override fun invoke(value: Int) {
        // With a null bar, each update does nothing instead of failing.
        progressBar?.let { it.progress = value }
    }
}
