/*
 * Decrements a numeric text view once per call. For example, "2" becomes "1", which cancels the
 * timer, waits 1.5 seconds without blocking, runs onFinish and hides the view.
 */
package app.floatview

import android.view.View
import android.widget.TextView
import java.util.Timer
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay

suspend fun countdownTick(textView: TextView, timer: Ref.ObjectRef<Timer?>, onFinish: () -> Unit, view: View) {
    val number = textView.text.toString().toInt()
    textView.text = (number - 1).toString()
    if (textView.text == "1") {
        timer.element!!.cancel()
        delay(1500)
        onFinish()
        view.visibility = View.GONE
    }
}
