package app.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.yx.luping.R

/**
 * The app's one dialog. Shown as built it is a message box (head image, [tv_title], [txt_msg],
 * [btn_neg]/[btn_pos] in [ll_btnZone]); setContentView swaps in the caller's own view. Click
 * actions get the clicked view and this dialog. Width: [setSize] in px, else 85% of the screen.
 */
class CustomDialog(val context: Context) {
    val dialog = Dialog(context, R.style.CustomDialog)
    private val root: View = LayoutInflater.from(context).inflate(R.layout.dialog_custom, null)
    val ll_head: LinearLayout = root.findViewById(R.id.ll_head)
    val iv_head: ImageView = root.findViewById(R.id.iv_head)
    val tv_title: TextView = root.findViewById(R.id.tv_title)
    val txt_msg: TextView = root.findViewById(R.id.txt_msg)
    val btn_neg: TextView = root.findViewById(R.id.btn_neg)
    val btn_pos: TextView = root.findViewById(R.id.btn_pos)
    val ll_btnZone: LinearLayout = root.findViewById(R.id.ll_btnZone)
    private var width = 0

    init {
        dialog.setContentView(root)
    }

    fun setSize(width: Int = 0) = apply { this.width = width }
    fun setup() = setSize()
    fun setLayout(width: Int, @Suppress("UNUSED_PARAMETER") mode: Int) = setSize(width)

    fun setContentView(view: View) = apply { dialog.setContentView(view) }
    fun setView(view: View) = setContentView(view)

    /** Sizes the window; show does it too, so callers may call it at any point. */
    fun build() = apply {
        val w = if (width > 0) width else (context.resources.displayMetrics.widthPixels * 0.85f).toInt()
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window?.setLayout(w, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
    fun applyLayout() = build()
    fun setupWindow() = build()
    fun create() = build()

    fun setCancelable(cancelable: Boolean) = apply { dialog.setCancelable(cancelable) }

    fun setHeadImage(resId: Int) = apply {
        iv_head.setImageResource(resId)
        ll_head.visibility = View.VISIBLE
    }

    fun showPosButton() = apply { btn_pos.visibility = View.VISIBLE }
    fun showNegButton() = apply { btn_neg.visibility = View.VISIBLE }

    fun setOnClickListener(id: Int, action: (View, CustomDialog) -> Unit) = apply {
        dialog.findViewById<View>(id).setOnClickListener { action(it, this) }
    }
    fun setOnViewClick(id: Int, action: (View, CustomDialog) -> Unit) = setOnClickListener(id, action)
    fun setButton(id: Int, action: (View, CustomDialog) -> Unit) = setOnClickListener(id, action)

    fun getView(id: Int): View = dialog.findViewById(id)
    fun <T : View> getElementView(id: Int): T = dialog.findViewById(id)

    fun show() {
        build()
        dialog.show()
    }

    fun dismiss() = dialog.dismiss()
}
