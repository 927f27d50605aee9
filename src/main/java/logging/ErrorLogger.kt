package logging

import android.view.View
import android.view.ViewGroup

object ErrorLogger {
    /** The first child (depth first) of [root] with this id, or null: how view bindings look views up. */
    fun findChildViewById(id: Int, root: View): View? {
        if (root !is ViewGroup) return null
        for (i in 0 until root.childCount) {
            val child = root.getChildAt(i)
            if (child.id == id) return child
        }
        for (i in 0 until root.childCount) {
            findChildViewById(id, root.getChildAt(i))?.let { return it }
        }
        return null
    }
}
