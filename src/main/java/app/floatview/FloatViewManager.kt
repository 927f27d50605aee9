/*
 * Creates and shows a draggable floating window above other apps. createLayoutParams builds
 * overlay window parameters. show inflates the float layout once, wires drag and click handling,
 * and adds it to the window manager. Later calls only make the existing view visible again.
 */
package app.floatview

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.ContextWrapper
import android.graphics.PixelFormat
import android.os.Build
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import com.yx.luping.R

class FloatViewManager(val context: ContextWrapper) {
    companion object{
        private var isInitialized = false

        /** The record tab's floating-window switch: count down and show the stop button while recording. */
        var floatWinEnabled = false
    }

    var floatView: View? = null
    var rootView: View? = null
    var hintView: View? = null
    lateinit var bgAnimator: ObjectAnimator
    lateinit var textAnimator: ObjectAnimator
    private var fadeIn: ObjectAnimator? = null
    private var fadeOut: ObjectAnimator? = null
    val windowManager: WindowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager


    /**
     * By default the window ignores touches and focus, for display-only overlays. show passes only
     * FLAG_NOT_FOCUSABLE, so its window takes touches while key input still goes behind it.
     */
    fun createLayoutParams(flags: Int = WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                                   gravity: Int = Gravity.NO_GRAVITY): WindowManager.LayoutParams {
        val displayMetrics = DisplayMetrics().also {
            windowManager.defaultDisplay.getMetrics(it)
        }
        return WindowManager.LayoutParams().apply {
            // Android O and later require TYPE_APPLICATION_OVERLAY for app overlay windows, and
            // earlier versions use TYPE_PHONE.
            type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            } else {
                WindowManager.LayoutParams.TYPE_PHONE
            }
            format = PixelFormat.RGBA_8888
            this.flags = flags
            width = WindowManager.LayoutParams.WRAP_CONTENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
            this.gravity = gravity
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    fun show() {
        // Reusing the inflated view avoids adding a second window for the same layout.
        floatView?.let { it.visibility = View.VISIBLE } ?: run {
            floatView = LayoutInflater.from(context).inflate(R.layout.layout_11_float, null)
            // Right gravity anchors the window to the screen's right edge, which DragTouchListener
            // accounts for when it changes x.
            val params = createLayoutParams(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                                            Gravity.RIGHT)

            floatView?.apply {
                setOnTouchListener(DragTouchListener(params, windowManager))
                setOnClickListener(FloatClickListener(this@FloatViewManager, 0))
            }?.also {
                windowManager.addView(it, params)
            }
        }
    }

}
