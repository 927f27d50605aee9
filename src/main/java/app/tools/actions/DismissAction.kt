package app.tools.actions

import android.view.View

/** A confirm box's negative button: the box closes itself, nothing more is done. */
internal class DismissAction(private val type: Int) : View.OnClickListener {
    override fun onClick(v: View?) {}
}

internal typealias CancelAction = DismissAction
