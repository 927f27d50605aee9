/*
 * Builds a popup menu by inflating one row per ItemEntry into a single container, which then
 * becomes the popup's content. Before calling populate, callers set the row layout, the text and
 * icon view ids, the entries and the click handler. They then show the menu through the companion.
 * selectItem highlights one row with a background chosen by where that row sits in the list.
 */
package app.privacy.ui

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.yx.luping.R
import com.yx.luping.ui.views.ComstomPopup

class ItemPopupMenu(
    val activity: Activity,
) {

    val inflater = activity.layoutInflater
    private val container = inflater.inflate(R.layout.dialog_popup_container, null) as ViewGroup

    lateinit var mPopupWindown: ComstomPopup

    lateinit var mData: List<ItemEntry>

    var itemLayoutRes = -1

    var textId = -1
    var iconId = -1

    var selectable = false

    var onItemClick: Function2<View, Int, Unit>? = null

    var tag: Any? = null

    init {
        mPopupWindown = ComstomPopup(activity)
    }

    fun populate() {
        // Rows are appended to the container, so a second call to populate adds another set of
        // rows after the first.
        mData.forEachIndexed { index, entry ->

            val v = inflater.inflate(itemLayoutRes, null)
            val tv = v.findViewById<TextView>(textId)
            val iv = v.findViewById<ImageView>(iconId)

            tv?.text = entry.des

            // An entry whose iconRes is zero or below hides the icon view.
            if (entry.iconRes > 0) iv?.setImageResource(entry.iconRes)
            else iv?.visibility = View.GONE

            v.setOnClickListener { view ->
                onItemClick?.invoke(view, index)
            }
            v.isSelected = false

            container.addView(v)
        }

        mPopupWindown.setContentView(container)
    }

    fun selectItem(position: Int) {
        if (!selectable) {
            return
        }

        // Example with three rows: selecting 0 gives the top background, 2 the bottom one and 1
        // the middle color, and every other row is reset to transparent. A single row gets the top
        // background.
        for (i in 0 until container.childCount) {
            val child = container.getChildAt(i)
            if (i == position) {
                child.isSelected = true
                if (i == 0) {
                    child.setBackgroundResource(R.drawable.img_selected_bg_top)
                } else if (i == container.childCount - 1) {
                    child.setBackgroundResource(R.drawable.img_selected_bg_bottom)
                } else {
                    child.setBackgroundResource(R.color.img_selected_bg)
                }
            } else {
                child.setBackgroundResource(R.color.transparent)
                child.isSelected = false
            }
        }
    }

    companion object {
        @JvmStatic
        fun show(menu: ItemPopupMenu, view: TextView) {
            menu.mPopupWindown.run {
                setPopupGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
                setOutSideDismiss(true)
                showPopupWindow(view)
            }
        }
    }

    data class ItemEntry(
        val iconRes: Int,
        val des: String
    )
}
