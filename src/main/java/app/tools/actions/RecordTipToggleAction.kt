/*
 * Flips the no-tip checkbox by hand and stores the opposite of its new state as SHOW_RECORD_TIP,
 * so a checked box turns the tip off.
 */
package app.tools.actions

import android.view.View
import android.widget.RadioButton
import com.yx.luping.R
import com.yx.luping.ui.fragments.TabFragmentScreenRecord
import app.dialog.CustomDialog
import utils.SpUtil

class RecordTipToggleAction(
    private val fragment: TabFragmentScreenRecord
) : Function2<View, CustomDialog, Unit> {

    override fun invoke(dialogView: View, customDialog: CustomDialog) {
        val checkBox = dialogView.findViewById<RadioButton>(R.id.more_no_tip)
        // setChecked is called directly because a RadioButton does not uncheck itself when
        // clicked.
        checkBox.setChecked(!checkBox.isChecked)

        val isChecked = checkBox.isChecked
        SpUtil.putBoolean(fragment.getContext2(), "SHOW_RECORD_TIP", !isChecked)
    }
}
