/*
 * Each instance serves one control of the screen-record tab, picked by type when it is built, and
 * reads the tab's context, popup id or switch only when clicked.
 */
package app.tools.actions

import android.view.View
import app.floatview.FloatViewManager
import com.yx.luping.ui.activity.FloatHelpActivity
import com.yx.luping.ui.fragments.TabFragmentScreenRecord
import utils.SpUtil
import utils.IntentUtil

/**
 * type 0 opens the floating-window help, 1 shows the orientation popup, 2 applies and saves the
 * floating-window switch.
 */
class RecordNavigationListener(private val record: TabFragmentScreenRecord, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> IntentUtil.startActivity(record.context2, FloatHelpActivity::class.java, null)
            1 -> record.showPopup(record.orientationItemId)
            else -> {
                // Any type other than 0 and 1 lands here. The live flag, which
                // AppConfig.isMainWindowHidden reads, is set first, then the same checked state is
                // kept under "SK_FLOATWIN_SWITCH".
                FloatViewManager.floatWinEnabled = record.binding.switchFloatWin.isChecked
                SpUtil.putBoolean(record.context2, "SK_FLOATWIN_SWITCH", record.binding.switchFloatWin.isChecked)
            }
        }
    }
}
