package com.yx.luping.databinding

import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView

/** View binding of fragment_my_video: the root and the video list. */
class FragmentMyVideoBinding(val root: LinearLayout, val recyclerView: RecyclerView)
