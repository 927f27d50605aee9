/*
 * inflate uses the two-argument form with no parent, which does not attach the view. It keeps the
 * root as a plain View, so any root type works, and it finds videoView by id.
 */
package com.yx.luping.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.VideoView
import com.yx.luping.R

/** View binding of activity_video_play. */
class ActivityVideoPlayBinding(val root: View, val videoView: VideoView) {
    companion object {
        fun inflate(inflater: LayoutInflater): ActivityVideoPlayBinding {
            val root = inflater.inflate(R.layout.activity_video_play, null)
            return ActivityVideoPlayBinding(root, root.findViewById(R.id.videoView))
        }
    }
}
