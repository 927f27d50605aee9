/*
 * Timer task that runs each countdown tick on the main thread, because Timer fires on its own
 * background thread and views may only change on the UI thread.
 */
package app.floatview

import android.view.View
import android.widget.TextView
import kotlin.jvm.internal.Ref
import java.util.Timer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class CountdownTask(private val textView: TextView, private val timer: Ref.ObjectRef<Timer?>, private val onFinish: () -> Unit, private val view: View) : java.util.TimerTask() {
    override fun run() {
        GlobalScope.launch(Dispatchers.Main) {
            countdownTick(textView, timer, onFinish, view)
        }
    }
}
