/*
 * Applies the picked screen-record orientation. It updates the label, sets the matching
 * HVEOrientationMode on the shared record config builder, and persists the index under SK_ORIEN in
 * tqyt_config.
 */
package app.tools.actions

import android.content.Context
import android.view.View
import app.ai.VideoEditorManager
import com.huawei.hms.videoeditor.screenrecord.enums.HVEOrientationMode
import com.yx.luping.ui.fragments.TabFragmentScreenRecord

class OrientationSelectListener(
    private val fragment: TabFragmentScreenRecord
) : Function2<View, Int, Unit> {

    override fun invoke(view: View, selectedIndex: Int) {
        fragment.binding.tvOrientation.text = fragment.orientationNames[selectedIndex]
        val recordConfig = VideoEditorManager.getRecordConfig()
        // The picker index must follow the enum's declaration order, and an index beyond its size
        // throws.
        val orientationMode = HVEOrientationMode.values()[selectedIndex]
        recordConfig.builder.setOrientationMode(orientationMode)

        val prefs = fragment.getContext2()
            .getSharedPreferences("tqyt_config", Context.MODE_PRIVATE)
        // commit writes the value synchronously on the calling thread.
        prefs.edit().putInt("SK_ORIEN", selectedIndex).commit()
    }
}
