/*
 * Click action that opens VideoPlayActivity for the video at the clicked position. It passes that
 * video's file as a URI string under IKEY_PATH and animates the clicked view as a shared element.
 * Nothing happens if the list or its entry at that position is null.
 */
package app.tools.actions

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.app.ActivityOptionsCompat
import com.yx.luping.ui.activity.VideoPlayActivity
import com.yx.luping.ui.fragments.TabFragmentMyVedio
import utils.FileProviderUtil

internal class VideoOpenAction(private val fragment: TabFragmentMyVedio) : Function2<Int, View, Unit> {
    override fun invoke(position: Int, view: View) {
        fragment.videoList?.get(position)?.let { vedio ->
            val extras = Bundle()
            val compat = ActivityOptionsCompat.makeSceneTransitionAnimation(
                fragment.requireActivity(),
                view,
                "shareElement"
            )
            val i = Intent(
                fragment.requireActivity(),
                VideoPlayActivity::class.java
            )
            // The path is converted through FileProviderUtil, and a null result leaves the extra
            // null.
            val url = FileProviderUtil.getUri(fragment.requireContext(), vedio.path)?.toString()
            extras.putString("IKEY_PATH", url)
            i.putExtras(extras)
            // The options bundle from makeSceneTransitionAnimation carries the shared-element name "shareElement".
            fragment.startActivity(i, compat.toBundle())
        }
    }
}
