/*
 * A hand-written binding: inflate builds the layout with no parent and picks iv_image out of its
 * root. That root must be a LinearLayout, or the cast throws ClassCastException.
 */
package com.yx.luping.databinding

import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import com.yx.luping.R

/** View binding of layout/activity_image. */
class ActivityImageBinding(val root: LinearLayout, val ivImage: ImageView) {
    companion object {
        fun inflate(inflater: LayoutInflater): ActivityImageBinding {
            val root = inflater.inflate(R.layout.activity_image, null, false) as LinearLayout
            return ActivityImageBinding(root, root.findViewById(R.id.iv_image))
        }
    }
}
