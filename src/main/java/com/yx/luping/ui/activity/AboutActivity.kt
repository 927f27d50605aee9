/*
 * Shows the About screen, with a fixed version label and a back arrow in the title bar that
 * finishes the activity.
 */
package com.yx.luping.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.yx.luping.R
import app.base.BaseActivity2 as BaseActivity
import util.TitleBarUtil

class AboutActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about)
        TitleBarUtil.init(self)
        // The version shown is a literal here and is not read from the package, so it does not
        // follow the build's version.
        findViewById<TextView>(R.id.app_ver).text = "1.0.1"
        findViewById<View>(R.id.title_bar).apply {
            findViewById<ImageView>(R.id.iv_bar_back).apply {
                visibility = View.VISIBLE
                setImageResource(R.drawable.ic_back)
                setOnClickListener { finish() }
            }
        }
    }


}
