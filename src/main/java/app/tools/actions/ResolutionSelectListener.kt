/*
 * Applies the picked screen-record resolution. It updates the label, sets the matching
 * HVEResolutionMode on the shared record config builder, and persists the index under SK_RESO in
 * tqyt_config.
 */
package app.tools.actions

import android.content.Context
import android.view.View
import app.ai.VideoEditorManager
import com.huawei.hms.videoeditor.screenrecord.enums.HVEResolutionMode
import com.yx.luping.ui.fragments.TabFragmentScreenRecord

class ResolutionSelectListener(
    private val fragment: TabFragmentScreenRecord
) : Function2<View, Int, Unit> {

    override fun invoke(view: View, selectedIndex: Int) {
        fragment.binding.tvResolutionValue.text = fragment.resolutionNames[selectedIndex]
        // The picker index must follow the enum's declaration order, and an index beyond its size
        // throws.
        val resolutionMode = HVEResolutionMode.values()[selectedIndex]
        val recordConfig = VideoEditorManager.getRecordConfig()
        recordConfig.builder.setResolutionMode(resolutionMode)

        val prefs = fragment.getContext2()
            .getSharedPreferences("tqyt_config", Context.MODE_PRIVATE)
        // commit writes the value synchronously on the calling thread.
        prefs.edit().putInt("SK_RESO", selectedIndex).commit()
    }
}
