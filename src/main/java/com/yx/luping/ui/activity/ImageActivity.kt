/*
 * Shows one image, taken from the base class's intentPath, below a title bar with a back arrow
 * that finishes the activity.
 */
package com.yx.luping.ui.activity

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.yx.luping.R
import com.yx.luping.databinding.ActivityImageBinding
import app.base.BaseActivity2 as BaseActivity
import util.TitleBarUtil

class ImageActivity : BaseActivity() {
    lateinit var binding: ActivityImageBinding
    var imageUri: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityImageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
    }

    private fun initView() {
        imageUri = intentPath
        TitleBarUtil.init(self)
        findViewById<View>(R.id.title_bar).apply {
            findViewById<ImageView>(R.id.iv_bar_back).apply {
                visibility = View.VISIBLE
                setImageResource(R.drawable.ic_back)
                setOnClickListener { finish() }
            }
        }

        // Uri.parse throws on a null string, so the activity must be launched with a path.
        binding.ivImage.setImageURI(Uri.parse(imageUri))
    }
}
