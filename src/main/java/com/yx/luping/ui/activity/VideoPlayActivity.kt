/*
 * onCreate inflates the binding, sets it as the content and gives the VideoView its source. Only
 * then does it launch startVideoCoroutine in this activity's coroutine scope, so the URI is
 * already set when the coroutine runs.
 */
package com.yx.luping.ui.activity

import android.net.Uri
import android.os.Bundle
import app.base.BaseActivity2
import app.ui.startVideoCoroutine
import com.yx.luping.databinding.ActivityVideoPlayBinding
import kotlinx.coroutines.launch

/** Plays the video whose URI comes as IKEY_PATH. */
class VideoPlayActivity : BaseActivity2() {
    lateinit var binding: ActivityVideoPlayBinding

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        binding = ActivityVideoPlayBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.videoView.setVideoURI(Uri.parse(intentPath))
        launch { startVideoCoroutine(this@VideoPlayActivity) }
    }
}
