package app.provider

import android.view.View
import com.huawei.hms.videoeditor.ui.mediaeditor.fragment.FootPrintingPanelFragment

/**
 * Click listener shared by several screens; kind picks the call (15: the beat-mark panel's
 * confirm).
 */
class ClickAction(private val kind: Int, private val target: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            15 -> FootPrintingPanelFragment.onCertainClick(target as FootPrintingPanelFragment, view)
        }
    }
}
