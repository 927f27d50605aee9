/*
 * Lets the user drag a floating window by moving its layout params by the finger's raw screen
 * movement since the previous event.
 */
package app.floatview

import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import app.util.log

class DragTouchListener(
        private val params: WindowManager.LayoutParams,
        private val windowManager: WindowManager
    ) : View.OnTouchListener {
        private var lastX = 0
        private var lastY = 0

        override fun onTouch(v: View, event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    lastX = event.rawX.toInt()
                    lastY = event.rawY.toInt()
                }
                MotionEvent.ACTION_MOVE -> {
                    val dx = event.rawX.toInt() - lastX
                    val dy = event.rawY.toInt() - lastY
                    lastX = event.rawX.toInt()
                    lastY = event.rawY.toInt()
                    // x is subtracted because the window uses right gravity, where x counts from
                    // the right edge, so dragging 10 px right lowers x by 10.
                    params.x -= dx
                    params.y += dy
                    "onTouch: ${params.y}".log()
                    windowManager.updateViewLayout(v, params)
                }
            }
            // Returning false leaves the event unconsumed, so the view's click listener still
            // fires on a tap.
            return false
        }
    }
